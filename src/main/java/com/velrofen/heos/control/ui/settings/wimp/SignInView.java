/*
 * Configures the shared service sign-in form for this service. It supplies the logo, hides the
 * extra link and gives no navigation target. It also sets the input field to a username hint with
 * a next-field keyboard action and reports username rather than email login.
 */
package com.velrofen.heos.control.ui.settings.wimp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BaseFragmentPage;

public class SignInView extends BaseSignInServiceView {
    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLogoResId() {
        return ColorIds2.wimp_logo;
    }

    @Override
    public BaseFragmentPage getNavTarget() {
        // Null here means this form supplies no page of its own to navigate to.
        return null;
    }

    @Override
    protected boolean isLinkVisible() {
        return false;
    }

    @Override
    public void applyInputType(EditText editText) {
        editText.setHint(StringIds.wimp_username_hint);
        // The keyboard action moves focus on to the next field.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public boolean isEmailLogin() {
        // False tells the base form that the credential is a username, which matches the hint set
        // in applyInputType.
        return false;
    }

}
