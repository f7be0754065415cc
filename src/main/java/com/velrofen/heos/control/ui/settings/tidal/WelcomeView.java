/*
 * Welcome screen for a service whose sign-up and sign-in happen outside the app. Sign-in first
 * shows a confirmation dialog; choosing Continue finds the service's home URL and hands it to the
 * platform as a view intent. Help asks the base view for an OAuth URL, and logOAuthUrl also opens
 * that URL outside the app through ViewHandlerProvider rather than in an in-app page.
 */
package com.velrofen.heos.control.ui.settings.tidal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.ActionButton;
import unnamed.ActionButton.ButtonAction;
import unnamed.ActionButton.ButtonType;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * WelcomeView for Tidal
 */

public class WelcomeView extends BaseWelcomeServiceView
{
	public WelcomeView(Context context)
	{
		super(context);
	}

	public WelcomeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public int getTitleResId()
	{
		return StringIds.tidal_welcome_title;
	}

	@Override
	public int getIconResId()
	{
		return ColorIds2.tidal_logo;
	}

	@Override
	public int getSubtitleResId()
	{
		return StringIds.tidal_welcome_subtitle;
	}

	@Override
	public void logOAuthUrl(final Metadata urlMetadata)
	{
		// ACTION_VIEW with a parsed URI lets the platform choose an external handler, such as a
		// browser, instead of an in-app web page.
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlMetadata.getMetadata(Metadata.MetadataKey.MD_URL)));
		ViewHandlerProvider.dispatchIntent(i);
	}

	@Override
	public void onSignInRequested()
	{
		// The dialog reuses the welcome subtitle as its heading. Cancel has a null action, so only
		// Continue leads anywhere, through openHomeUrl.
		ErrorMessage txt = new ErrorMessage(
				StringResources.getString(StringIds.tidal_welcome_subtitle),
				StringResources.getString(StringIds.tidal_sign_up_message))
		.addButton(
				new ActionButton(
						StringResources.getString(StringIds.button_continue),
						new ButtonAction()
						{
							@Override
							public void onClick()
							{
								openHomeUrl();
							}
						},
						ButtonType.POSITIVE))
		.addButton(
				new ActionButton(
						StringResources.getString(StringIds.button_cancel),
						null,
						ButtonType.NEGATIVE));

		ErrorController.showError(txt);
	}

	@Override
	public void onHelpRequested()
	{
		requestOAuthUrl();
	}

	/**
	 * Runs only from the dialog's Continue button.
	 */
	private void openHomeUrl()
	{
		final ContentServiceWrapper tidalService = ServiceProvider2.getTidal();
		// With no service wrapper available, nothing is opened and only an error line is logged.
		if (tidalService != null)
		{
			// fall back to the bundled home URL when the service reports none
			final String homeUrl = StringUtils.isEmpty(tidalService.getHomeUrl()) ? StringResources.getString(StringIds.tidal_home_url) : tidalService.getHomeUrl();
			Logger4.e("Tidal", "Home URL:" + homeUrl);
			final Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(homeUrl));
			ViewHandlerProvider.dispatchIntent(i);
		}
		else
		{
			Logger4.e("Tidal", "Tidal Service not Available");
		}
	}
} // end of class WelcomeView
