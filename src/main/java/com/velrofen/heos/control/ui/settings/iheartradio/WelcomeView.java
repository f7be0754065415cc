/*
 * Configures the shared welcome screen for iHeartRadio with its icon, title and subtitle, and
 * handles its two actions. Help pushes the sign-in screen. Sign-in asks the service for an
 * activation code, which ActivationObserver and ActivationTask turn into a dialog.
 */
package com.velrofen.heos.control.ui.settings.iheartradio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ServiceProvider2;
import unnamed.SignInScreen;
import unnamed.Tracker;
import unnamed.WelcomeScreen;

public class WelcomeView extends BaseWelcomeServiceView {
   public WelcomeView(Context context) {
      super(context);
   }

   public WelcomeView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getIconResId() {
      return AppResources.ColorIds2.iheartLogo;
   }

   @Override
   public int getSubtitleResId() {
      return AppResources.StringIds.iheartActivationTitle;
   }

   @Override
   public int getTitleResId() {
      return AppResources.StringIds.iheartWelcomeTitle;
   }

   @Override
   public void onHelpRequested() {
      // The presenter must be a WelcomeScreen; its back-enabled flag is passed on so the sign-in
      // screen keeps the same back behaviour.
      ViewHandlerProvider.pushView(new SignInScreen(((WelcomeScreen)this.getPresenter()).isBackEnabled()));
   }

   @Override
   public void onSignInRequested() {
      // Nothing happens when the iHeartRadio service is unavailable.
      ContentServiceWrapper service = ServiceProvider2.getIHeart();
      if (service != null) {
         // The tracker is stopped in ActivationTask once the code has arrived, by the observer
         // when the request completes without one, and by the error dialog on failure.
         Tracker.raise(new Tracker(16));
         int result = service.getActivationCode(new ActivationObserver(this));
         // A rejected request is reported at once with the same error parameter that
         // ActivationObserver uses.
         if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorWithParam(result, -70000));
         }
      }

   }
}
