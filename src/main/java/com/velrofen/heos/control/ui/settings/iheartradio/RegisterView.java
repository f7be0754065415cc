/*
 * Web view screen that loads an iHeartRadio registration page built from the service's home URL
 * and the controller's code, and uses that controller as its screen context.
 */
package com.velrofen.heos.control.ui.settings.iheartradio;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.IHeartRadioSource;
import unnamed.Page;
import unnamed.ServiceProvider2;
import com.velrofen.heos.control.ui.settings.BaseWebView;

public class RegisterView extends BaseWebView {

	public String getClientName() {
		return "Android";
	}

	public String getUrl() {
		// Returned as the URL text when ServiceProvider2 has no iHeart service object.
		String result = "Error: No service object";
		IHeartRadioSource serviceObj = ServiceProvider2.getIHeart();
		if (serviceObj != null) {
			String urlPart = serviceObj.getHomeUrl();
			// A slash is added only when the home URL lacks one, so home "base" and "base/" with
			// code "abc" both give "base/?code=abc".
			result = String.format("%s%s?code=%s", urlPart, urlPart.endsWith("/") ? "" : "/", getController().getCode());
		}
		return result;
	}

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegisterView(Context context) {
		super(context);
	}

	public RegisterController getController() {
		// Assumes the attached page is a RegisterController; any other page type makes this cast
		// throw.
		return (RegisterController) super.getPlayable();
	}

	public Page getScreenContext() {
		return getController();
	}
}
