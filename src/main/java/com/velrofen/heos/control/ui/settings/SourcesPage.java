package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import unnamed.AppPreferences;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.BasePage2;
import unnamed.CompletionAction;
import unnamed.ServiceListPage;
import unnamed.SubtitledItem;
import unnamed.UserSessionManager;
import unnamed.MediaServerController;
import unnamed.StringResources;
import unnamed.SwitchItem;

/**
 * Music sources settings (SettingsMainScreen.openMainSettings, ServiceLocator.openServicesPage).
 *
 * Written small: the first-commit page (src/pending st/SourcesPage.java with SourcesView.java:
 * services, music sources, network shares, Google Cast, this phone, source info) needs a chain not
 * yet in the build (SourceManager, MusicSourcesPage, ServiceListPage, SourceInfoPage,
 * NetworkSharesPage, GoogleCastSettingsModel, ScreenEvent). Until it is brought in, this page
 * keeps the one row whose parts all stand in the build: the "this phone" toggle, which shares the
 * phone's music through the local media server (MediaServerController) and stores the choice
 * (AppPreferences.setThisPhone), as the first-commit toggle does; and, above it, the first-commit
 * services row (once the account gate passes it opens the music-service accounts list,
 * ServiceListPage).
 */
public class SourcesPage extends BasePage2 {
   private SwitchItem sourcesToggle;

   public SourcesPage() {
      SubtitledItem serviceItem = new SubtitledItem(StringResources.getString(AppResources.StringIds.serviceTitle), "");
      serviceItem.setEndIconVisible(true);
      serviceItem.setItemAction(new Runnable() {
         @Override
         public void run() {
            UserSessionManager.runWhenLoggedIn(new CompletionAction() {
               @Override
               public int complete() {
                  ViewHandlerProvider.pushView(new ServiceListPage());
                  return 1;
               }
            }, -1);
         }
      });
      this.addItem(serviceItem);
      this.sourcesToggle = new SwitchItem(StringResources.getString(AppResources.StringIds.sourcesToggleLabel), AppPreferences.isThisPhone());
      this.sourcesToggle.setToggleAction(new Runnable() {
         @Override
         public void run() {
            SourcesPage.this.setThisPhone(!AppPreferences.isThisPhone());
         }
      });
      this.addItem(this.sourcesToggle);
   }

   /**
    * Turning off stops the local server only when it runs and is not exposed; turning on starts it
    * only when it is not running. The choice is stored once the server action is done.
    */
   private void setThisPhone(final boolean on) {
      boolean started = LocalService.isServerStarted();
      MediaServerController.Action action = MediaServerController.Action.NONE;
      if (!on && started && !AppPreferences.isLocalMediaServerExposed()) {
         action = MediaServerController.Action.STOP;
      } else if (on && !started) {
         action = MediaServerController.Action.START;
      }

      Runnable store = new Runnable() {
         @Override
         public void run() {
            AppPreferences.setThisPhone(on);
            if (SourcesPage.this.sourcesToggle != null) {
               SourcesPage.this.sourcesToggle.setSwitchChecked(on);
            }
         }
      };
      if (action == MediaServerController.Action.NONE) {
         store.run();
      } else {
         MediaServerController.applyAction(action, store, true);
      }
   }

   @Override
   public void cancel() {
      if (this.sourcesToggle != null) {
         this.sourcesToggle.clearListeners();
      }
      this.sourcesToggle = null;
      super.cancel();
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.pageTitle);
   }
}
