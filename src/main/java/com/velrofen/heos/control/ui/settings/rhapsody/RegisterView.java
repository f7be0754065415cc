/*
 * Reuses SimpleWebView for registration. It offers only the XML constructor, so it can be inflated
 * from layouts but not built with a Context alone.
 */
package com.velrofen.heos.control.ui.settings.rhapsody;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

public class RegisterView extends SimpleWebView {

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
