/*
 * Configures the shared sign-in screen for an email login with the extra link hidden. Its
 * navigation target is NapsterSignInHelpPage.
 */
package com.velrofen.heos.control.ui.settings.rhapsody;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.NapsterSignInHelpPage;

public class SignInView extends BaseSignInServiceView {

    /**
     * Only the XML-inflation constructor exists, so this view cannot be created in code from a
     * Context alone.
     */
    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the base view's extra link, unlike the pandora variant.
     */
    @Override
    protected boolean isLinkVisible() {
        return false;
    }

    @Override
    public int getLogoResId() {
        return AppResources.ColorIds2.rhapsody_logo;
    }

    @Override
    public BaseFragmentPage getNavTarget() {
        return new NapsterSignInHelpPage();
    }

    @Override
    public boolean isEmailLogin() {
        return true;
    }

    /**
     * Uses the same generic sign-in hint and next-field keyboard action as the pandora sign-in
     * view.
     */
    @Override
    public void applyInputType(EditText edit) {
        edit.setHint(AppResources.StringIds.sign_in_hint);
        edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }
}
