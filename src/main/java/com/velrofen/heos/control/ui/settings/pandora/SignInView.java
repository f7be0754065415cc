/*
 * Configures the shared sign-in screen for an email-based account. It shows the extra link, uses
 * the service logo, and sets the username field's hint and keyboard action.
 */
package com.velrofen.heos.control.ui.settings.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.PandoraSignInNavPage;

public class SignInView extends BaseSignInServiceView {

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true keeps the base view's extra link shown. The rhapsody and siriusxm variants
     * return false.
     */
    @Override
    protected boolean isLinkVisible() {
        return true;
    }

    @Override
    public int getLogoResId() {
        return AppResources.ColorIds2.pandora_logo;
    }

    /**
     * A new PandoraSignInNavPage is built on every call, so callers get a fresh page and not a
     * shared instance.
     */
    @Override
    public BaseFragmentPage getNavTarget() {
        return new PandoraSignInNavPage();
    }

    @Override
    public boolean isEmailLogin() {
        return true;
    }

    /**
     * IME_ACTION_NEXT makes the keyboard's action key move focus to the next field rather than
     * submit.
     */
    @Override
    public void applyInputType(EditText edit) {
        edit.setHint(AppResources.StringIds.sign_in_hint);
        edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }
}
