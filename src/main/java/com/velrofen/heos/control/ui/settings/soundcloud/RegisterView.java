package com.velrofen.heos.control.ui.settings.soundcloud;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

/**
 * RegisterView for SoundCloud
 */

public class RegisterView extends SimpleWebView
{
	/**
	 * All behaviour comes from SimpleWebView; these constructors only forward to it.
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
