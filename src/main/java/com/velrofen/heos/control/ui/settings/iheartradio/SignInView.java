/*
 * Configures the shared sign-in screen for iHeartRadio: email login with an email hint on the
 * input field, the iHeartRadio logo and title, a visible link that opens a URL from resources
 * through a VIEW intent, and no navigation target.
 */
package com.velrofen.heos.control.ui.settings.iheartradio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseSignInServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;

public class SignInView extends BaseSignInServiceView {
   public SignInView(Context context) {
      super(context);
   }

   public SignInView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void applyInputType(EditText text) {
      // The hint is given as a resource id.
      text.setHint(AppResources.StringIds.emailHint);
      // The keyboard action moves focus on to the next field.
      text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
   }

   @Override
   public int getLogoResId() {
      return AppResources.ColorIds2.iheartLogo;
   }

   @Override
   public BaseFragmentPage getNavTarget() {
      // Null means no navigation target page is supplied.
      return null;
   }

   @Override
   public int getTitleResId() {
      return AppResources.StringIds.iheartSignInTitle;
   }

   @Override
   public boolean isEmailLogin() {
      return true;
   }

   @Override
   protected boolean isLinkVisible() {
      return true;
   }

   @Override
   protected void onLinkClicked() {
      // The URL is read from app resources at click time and handed to ViewHandlerProvider as a
      // VIEW intent.
      String url = this.getResources().getString(AppResources.StringIds.iheartLinkUrl);
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      ViewHandlerProvider.dispatchIntent(intent);
   }
}
