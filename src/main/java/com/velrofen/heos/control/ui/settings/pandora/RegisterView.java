/*
 * Web view screen whose address is the Pandora account-creation link read from the app's string
 * resources; both constructors pass straight to BaseWebView.
 */
package com.velrofen.heos.control.ui.settings.pandora;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.phone.R;

public class RegisterView extends BaseWebView {

	public String getUrl() {
		return ResourceText.getString(R.string.create_pandora_link);
	}

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegisterView(Context context) {
		super(context);
	}
}
