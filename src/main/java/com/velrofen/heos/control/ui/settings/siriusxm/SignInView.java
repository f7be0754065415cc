/*
 * Configures the shared sign-in screen for a username login rather than email. The extra link is
 * hidden and there is no navigation target.
 */
package com.velrofen.heos.control.ui.settings.siriusxm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;

public class SignInView extends BaseSignInServiceView {

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLinkVisible() {
        return false;
    }

    @Override
    public int getLogoResId() {
        return AppResources.ColorIds2.siriusxm_logo;
    }

    /**
     * Returns null, so this sign-in screen offers no page to navigate to. Callers of getNavTarget
     * must handle null.
     */
    @Override
    public BaseFragmentPage getNavTarget() {
        return null;
    }

    /**
     * False marks the login field as a non-email username.
     */
    @Override
    public boolean isEmailLogin() {
        return false;
    }

    /**
     * Sets a service-specific hint. The IME options are given as the raw integer 37 rather than an
     * EditorInfo constant.
     */
    @Override
    public void applyInputType(EditText edit) {
        edit.setHint(AppResources.StringIds.siriusxm_sign_in_hint);
        edit.setImeOptions(37);
    }
}
