package com.velrofen.heos.control.ui.settings.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.OAuthRegisterView;

/**
 * Rdio registration; all behaviour comes from OAuthRegisterView.
 */
public class RegisterView extends OAuthRegisterView {

    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
