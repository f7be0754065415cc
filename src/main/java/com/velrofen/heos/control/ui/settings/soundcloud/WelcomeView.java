/*
 * Welcome screen for a service whose sign-in runs as an OAuth flow inside the app. Title, icon and
 * subtitle come from fixed resource ids, and both sign-in and help ask the base view for an OAuth
 * URL. logOAuthUrl shows the URL it is given in an in-app web page and tells that page whether the
 * user was already signed in.
 */
package com.velrofen.heos.control.ui.settings.soundcloud;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.OAuthWebPage;
import unnamed.Page;

public class WelcomeView extends BaseWelcomeServiceView
{
	/**
	 * Read from the service in onAttach, and false until the first attach.
	 */
	private boolean signedIn;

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
		return StringIds.soundcloud_welcome_title;
	}

	@Override
	public int getIconResId()
	{
		return ColorIds2.soundcloud_logo;
	}

	@Override
	public int getSubtitleResId()
	{
		return StringIds.soundcloud_welcome_subtitle;
	}

	@Override
	public void logOAuthUrl(Metadata urlMetadata)
	{
		String url = urlMetadata.getMetadata(Metadata.MetadataKey.MD_URL);
		// The page gets the sign-in state from the most recent attach, not a fresh query.
		ViewHandlerProvider.pushView(new OAuthWebPage(signedIn, url));
	}

	@Override
	public void onSignInRequested()
	{
		requestOAuthUrl();
	}

	@Override
	public void onHelpRequested()
	{
		requestOAuthUrl();
	}

	@Override
	public void onAttach(Page fromPage)
	{
		super.onAttach(fromPage);
		signedIn = getPresenter().getService().isSignedIn();
	}
} // end of class WelcomeView
