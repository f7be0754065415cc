package com.velrofen.heos.control.ui.settings.iheartradio;

import com.velrelor.aios.aci.Metadata;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IHeartRadioSource;
import unnamed.PreferenceUtils;
import unnamed.RegionSettings;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.Tracker;

/**
 * Runs on the UI thread after the activation code arrives and shows a dialog that offers to open
 * the browser.
 */
class ActivationTask implements Runnable {
   final ActivationObserver observer;

   ActivationTask(ActivationObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      // The observer only posts this task when metadata is present, so it is not null here.
      String activationCode = ActivationObserver.getMetadata(this.observer).getMetadata(Metadata.MetadataKey.MD_ACTIVATION_CODE);
      // Stops the tracker started in WelcomeView.onSignInRequested.
      Tracker.stop(16);
      IHeartRadioSource source = ServiceProvider2.getIHeart();
      if (source != null) {
         PreferenceUtils region = RegionSettings.getRegion();
         String defaultMessage = String.format(StringResources.getString(AppResources.StringIds.activationMessageFormat), source.getName());
         String message = defaultMessage;
         // Some regions replace the formatted default message with an alternate text.
         if (PreferenceUtils.usesAlternateText(region)) {
            message = StringResources.getString(AppResources.StringIds.activationMessageAlternate);
         }

         // The positive button opens the browser with the code; the negative button has no action
         // and only closes the dialog.
         ErrorController.showError((new ErrorMessage(StringResources.getString(AppResources.StringIds.iheartActivationTitle), message)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.activateButton), new ActivationBrowserAction(this, source, activationCode), ActionButton.ButtonType.POSITIVE)).addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelButton), (ActionButton.ButtonAction)null, ActionButton.ButtonType.NEGATIVE)));
      }

   }
}
