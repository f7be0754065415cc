/*
 * Subclasses SimpleWebView and adds only the two constructors, so the view can be built in code or
 * inflated from XML.
 */
package com.velrofen.heos.control.ui.settings.tidal;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

public class RegisterView extends SimpleWebView {
    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
