/*
 * Supplies the logo for the shared password-recovery screen of one streaming service. Layout and
 * behaviour are inherited from BasePasswordRecoveryServiceView, and only the icon resource
 * returned by getRecoveryIconRes differs.
 */
package com.velrofen.heos.control.ui.settings.pandora;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.BasePasswordRecoveryServiceView;
import com.velrofen.heos.phone.AppResources;

public class PasswordRecoveryView extends BasePasswordRecoveryServiceView {

    public PasswordRecoveryView(Context context) {
        super(context);
    }

    public PasswordRecoveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRecoveryIconRes() {
        return AppResources.ColorIds2.pandora_logo;
    }
}
