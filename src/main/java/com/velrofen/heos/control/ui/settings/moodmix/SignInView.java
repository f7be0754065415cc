package com.velrofen.heos.control.ui.settings.moodmix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BaseFragmentPage;

public class SignInView extends BaseSignInServiceView {
  public SignInView(Context context) {
    super(context);
  }


  @Override
  protected boolean isLinkVisible() {
    // No link is shown on this sign-in screen.
    return false;
  }


  @Override
  public int getLogoResId() {
    return DrawableIds.moodmix_logo;
  }


  @Override
  public BaseFragmentPage getNavTarget() {
    // Null means this screen has no navigation target.
    return null;
  }


  @Override
  public boolean isEmailLogin() {
    return true;
  }


  @Override
  public void applyInputType(EditText et) {
    et.setHint(StringIds.sign_in_email_hint);
    // IME options are passed as a raw integer flag value.
    et.setImeOptions(37);
  }


  public SignInView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
