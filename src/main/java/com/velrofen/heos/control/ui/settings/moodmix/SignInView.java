/*
 * Sets up the shared sign-in view for this service. The login is by email, the link is hidden, and
 * the service logo is shown. It gives no navigation target page. The input field shows the email
 * hint and moves on to the next field.
 */
package com.velrofen.heos.control.ui.settings.moodmix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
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
    return false;
  }


  @Override
  public int getLogoResId() {
    return DrawableIds.moodmix_logo;
  }


  @Override
  public BaseFragmentPage getNavTarget() {
    // Returning null means this sign-in screen offers no page to navigate to.
    return null;
  }


  @Override
  public boolean isEmailLogin() {
    return true;
  }


  @Override
  public void applyInputType(EditText et) {
    // Only the hint and the keyboard action are set here; the input type is left as the base view
    // sets it.
    et.setHint(StringIds.sign_in_email_hint);
    // The keyboard action moves focus on to the next field.
    et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
  }


  public SignInView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
