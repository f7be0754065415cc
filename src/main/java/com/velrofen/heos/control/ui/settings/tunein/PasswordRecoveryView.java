/*
 * Supplies the TuneIn variant of the shared password recovery view; it differs from the base only
 * in the icon resource it returns.
 */
package com.velrofen.heos.control.ui.settings.tunein;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.BasePasswordRecoveryServiceView;

public class PasswordRecoveryView extends BasePasswordRecoveryServiceView {

    public PasswordRecoveryView(Context context) {
        super(context);
    }

    public PasswordRecoveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRecoveryIconRes() {
        return com.velrofen.heos.phone.AppResources.ColorIds2.Z9;
    }
}
