/*
 * Configures the shared sign-in view for TuneIn: no link, a username-style login rather than
 * email, a fixed logo, a hinted input field, and a TuneInSignInPresenter as the navigation target.
 */
package com.velrofen.heos.control.ui.settings.tunein;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;

import unnamed.BaseFragmentPage;
import unnamed.TuneInSignInPresenter;

public class SignInView extends BaseSignInServiceView {

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLinkVisible() { return false; }

    @Override
    public boolean isEmailLogin() {
        return false;
    }

    @Override
    public int getLogoResId() {
        return com.velrofen.heos.phone.AppResources.ColorIds2.Z9;
    }

    @Override
    public void applyInputType(EditText input) {
        // The hint is set from a string resource id. IME_ACTION_NEXT makes the keyboard action key
        // move to the next field instead of submitting.
        input.setHint(com.velrofen.heos.phone.AppResources.StringIds.AT);
        input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public BaseFragmentPage getNavTarget() {
        // Returns a new presenter on every call, so no presenter state carries over between
        // navigations.
        return new TuneInSignInPresenter();
    }
}
