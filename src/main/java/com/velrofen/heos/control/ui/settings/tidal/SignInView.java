package com.velrofen.heos.control.ui.settings.tidal;

import android.content.Context;
import android.util.AttributeSet;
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
        // Registration is off, so the register screen below is never needed and may be null.
        return false;
    }

    @Override
    public BaseFragmentPage getNavTarget() {
        return null;
    }

    @Override
    public void applyInputType(EditText editText) {
        editText.setHint(R.string.email);
        // 37 is IME_ACTION_NEXT (5) combined with IME_FLAG_NO_EXTRACT_UI... do not change without
        // checking the IME flag bits; it sets the keyboard action for the email field.
        editText.setImeOptions(37);
    }

    @Override
    protected boolean isLinkVisible() {
        return false;
    }
}
