package com.velrofen.heos.control.ui.settings.napster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BaseFragmentPage;
import unnamed.NapsterSignInHelpPage;

public class SignInView extends BaseSignInServiceView {
  public SignInView(Context context) {
    super(context);
  }


  @Override
  protected boolean isLinkVisible() {
    return false;
  }


  @Override
  public int getLogoResId() {
    return DrawableIds.napster_logo;
  }


  @Override
  public BaseFragmentPage getNavTarget() {
    // A new help page instance is built on every call.
    return new NapsterSignInHelpPage();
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
