/*
 * Receives the result of an activation-code request. It keeps the metadata delivered and, on
 * completion, posts an ActivationTask to the UI thread, which reads the metadata back through
 * getMetadata. Errors are shown through ErrorController.
 */
package com.velrofen.heos.control.ui.settings.iheartradio;

import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.MetadataObserver;

import unnamed.ErrorController;
import unnamed.Tracker;
import unnamed.UiThread;

class ActivationObserver implements MetadataObserver {
   private Metadata metadata;
   final WelcomeView welcomeView;

   ActivationObserver(WelcomeView welcomeView) {
      this.welcomeView = welcomeView;
   }

   static Metadata getMetadata(ActivationObserver observer) {
      return observer.metadata;
   }

   @Override
   public void addMetadata(Metadata metadata) {
      // Each call replaces the previous value, so only the last metadata is kept.
      this.metadata = metadata;
   }

   @Override
   public void complete() {
      // Completion without any metadata shows nothing and only stops the tracker.
      if (this.metadata != null) {
         // ActivationTask relies on the metadata being non-null, which this branch guarantees.
         UiThread.post(new ActivationTask(this));
      } else {
         Tracker.dismiss(16);
      }

   }

   @Override
   public void error(int errorCode) {
      ErrorController.showError(ErrorController.createErrorWithParam(errorCode, -70000));
   }

   @Override
   public void numResults(int count, int total) {
   }
}
