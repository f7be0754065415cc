/*
 * Sets up the shared BaseSignInServiceView sign-in form for one service. It supplies the logo
 * drawable, gives the text field an email hint and email keyboard, and turns off the email-login
 * flag, the navigation target and the link by returning false or null.
 */
package com.velrofen.heos.control.ui.settings.tidal;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import unnamed.BaseFragmentPage;
import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.R;

public class SignInView extends BaseSignInServiceView {
    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLogoResId() {
        return R.drawable.musicsource_logo_tidal;
    }

    @Override
    public boolean isEmailLogin() {
        return false;
    }

    @Override
    public BaseFragmentPage getNavTarget() {
        return null;
    }

    @Override
    public void applyInputType(EditText editText) {
        editText.setHint(R.string.email);
        // Input type is a bit mask, so the text class and the email-address variation are OR'd
        // together; the variation alone would not pick a text keyboard.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // IME_ACTION_NEXT sets the keyboard action for the email field to move to the next field.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    protected boolean isLinkVisible() {
        return false;
    }
}
