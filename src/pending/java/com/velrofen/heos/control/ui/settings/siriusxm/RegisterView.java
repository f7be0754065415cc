package com.velrofen.heos.control.ui.settings.siriusxm;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

/**
 * SiriusXM registration is a plain web view.
 */
public class RegisterView extends SimpleWebView {

    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
