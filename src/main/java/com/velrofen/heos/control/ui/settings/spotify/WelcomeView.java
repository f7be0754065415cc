/*
 * Welcome screen for a streaming service that gives the base welcome view its title and logo from
 * fixed resource ids.
 */
package com.velrofen.heos.control.ui.settings.spotify;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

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
		return StringIds.spotify_welcome_title;
	}

	@Override
	public int getIconResId()
	{
		return ColorIds2.spotify_logo;
	}

	@Override
	public int getSubtitleResId()
	{
		// Zero is never a valid Android resource id, so no subtitle string resource is named here.
		return 0;
	}

	@Override
	public void onSignInRequested()
	{
	}

	@Override
	public void onHelpRequested()
	{
	}
} // end of class WelcomeView
