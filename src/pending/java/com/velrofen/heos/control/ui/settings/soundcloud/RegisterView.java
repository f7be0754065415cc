package com.velrofen.heos.control.ui.settings.soundcloud;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.OAuthRegisterView;

/**
 * RegisterView for SoundCloud
 */

public class RegisterView extends OAuthRegisterView
{
	/**
	 * All behaviour comes from OAuthRegisterView; these constructors only forward to it.
	 */
	public RegisterView(Context context)
	{
		super(context);
	}

	public RegisterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
} // end of class RegisterView
