package com.velrofen.heos.control.ui.settings.juke;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

/**
 * Web view for the Juke register screen; all behaviour comes from SimpleWebView.
 */
public class RegisterView extends SimpleWebView {
	public RegisterView(Context context) {
		super(context);
	}
	
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
