/*
 * Sets up the shared sign-in base view through its overrides. There is no link and no navigation
 * target, and the logo is the juke logo. Login is by email, so the input field gets an email hint
 * and a next-field keyboard action.
 */
package com.velrofen.heos.control.ui.settings.juke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;

public class SignInView extends BaseSignInServiceView {
    public SignInView(Context context) {
        super(context);
    }

    /**
     * Returns false, so the base view's link stays hidden.
     */
    @Override
    protected boolean isLinkVisible() {
        return false;
    }

    @Override
    public int getLogoResId() {
        return AppResources.ColorIds2.juke_logo;
    }

    /**
     * Returns null, so this screen supplies no page to navigate to.
     */
    @Override
    public BaseFragmentPage getNavTarget() {
        return null;
    }

    @Override
    public boolean isEmailLogin() {
        return true;
    }

    @Override
    public void applyInputType(EditText view) {
        view.setHint(AppResources.StringIds.email_hint);
        // The keyboard action moves focus on to the next field.
        view.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
