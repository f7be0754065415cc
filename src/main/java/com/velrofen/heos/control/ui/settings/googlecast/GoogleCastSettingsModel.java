/*
 * Builds the top-level Google Cast settings list: three rows that open web pages or a page of
 * legal links, and a switch that hides or shows the Google Cast service for the signed-in user.
 * Each web page is a WebViewItem whose title and home URL come from captured strings, pushed into
 * this page's container. Tapping the switch does not flip it; it starts an asynchronous service
 * request, and only a success callback, posted to the UI thread, sets the switch and notifies the
 * listener. cancel clears the listener and the switch, and those posted callbacks check both
 * before use.
 */
package com.velrofen.heos.control.ui.settings.googlecast;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.SwitchItem;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class GoogleCastSettingsModel extends BasePage2 {
   /**
    * A single listener, normally the attached view; it is set to null on detach and in cancel.
    */
   private Listener listener;
   /**
    * Checked means the service is currently hidden for the user; null after cancel.
    */
   private SwitchItem switchItem;

   public GoogleCastSettingsModel() {
      // Final so the anonymous classes can use it as the page title.
      final String overviewTitle = StringResources.getString(AppResources.StringIds.castOverviewTitle);
      SubtitledItem item = new SubtitledItem(overviewTitle, "");
      item.setItemAction(new Runnable() {
         @Override
         public void run() {
            WebViewItem page = new WebViewItem() {
               @Override
               public String getTitle() {
                  return overviewTitle;
               }

               @Override
               public BaseWebView.WebViewCallback getWebClient() {
                  return new BaseWebView.DefaultWebViewCallback() {
                     @Override
                     public String getHomeUrl() {
                        return StringResources.getString(AppResources.StringIds.castOverviewUrl);
                     }
                  };
               }
            };
            // The pushed page shares this page's container.
            page.setContainerId(GoogleCastSettingsModel.this.getContainerId());
            ViewHandlerProvider.pushView(page);
         }
      });
      this.addItem(item);
      final String helpTitle = StringResources.getString(AppResources.StringIds.castHelpTitle);
      item = new SubtitledItem(helpTitle, "");
      item.setItemAction(new Runnable() {
         @Override
         public void run() {
            WebViewItem page = new WebViewItem() {
               @Override
               public String getTitle() {
                  return helpTitle;
               }

               @Override
               public BaseWebView.WebViewCallback getWebClient() {
                  return new BaseWebView.DefaultWebViewCallback() {
                     @Override
                     public String getHomeUrl() {
                        return StringResources.getString(AppResources.StringIds.castHelpUrl);
                     }
                  };
               }
            };
            page.setContainerId(GoogleCastSettingsModel.this.getContainerId());
            ViewHandlerProvider.pushView(page);
         }
      });
      this.addItem(item);
      final String legalTitle = StringResources.getString(AppResources.StringIds.legalTitle);
      item = new SubtitledItem(legalTitle, "");
      item.setItemAction(new Runnable() {
         @Override
         public void run() {
            // The legal row opens a plain BasePage2 holding three link rows, each built by
            // buildLinkItem to open its own web page.
            BasePage2 linksPage = new BasePage2() {
               @Override
               public String getTitle() {
                  return legalTitle;
               }
            };
            linksPage.setContainerId(GoogleCastSettingsModel.this.getContainerId());
            // Rows are added directly to the item list in display order: terms, policy, open
            // source.
            linksPage.getItems().add(GoogleCastSettingsModel.this.buildLinkItem(StringResources.getString(AppResources.StringIds.castTermsTitle), StringResources.getString(AppResources.StringIds.castTermsUrl)));
            linksPage.getItems().add(GoogleCastSettingsModel.this.buildLinkItem(StringResources.getString(AppResources.StringIds.castPolicyTitle), StringResources.getString(AppResources.StringIds.castPolicyUrl)));
            linksPage.getItems().add(GoogleCastSettingsModel.this.buildLinkItem(StringResources.getString(AppResources.StringIds.openSourceTitle), StringResources.getString(AppResources.StringIds.castOpenSourceUrl)));
            ViewHandlerProvider.pushView(linksPage);
         }
      });
      this.addItem(item);
      // Created unchecked, then set from the service's current hidden state for the current user.
      this.switchItem = new SwitchItem(StringResources.getString(AppResources.StringIds.hideServiceLabel), false);
      this.switchItem.setSwitchChecked(ServiceProvider2.getGoogleCast().isHiddenForCurrentUser());
      this.switchItem.setToggleAction(new Runnable() {
         @Override
         public void run() {
            // Nothing happens when no user is signed in or the service is unavailable.
            User user = UserSessionManager.getUser();
            final ContentServiceWrapper googleCast = ServiceProvider2.getGoogleCast();
            if (googleCast != null && user != null) {
               int result;
               // A hidden service is shown and a visible one is hidden, so the switch ends
               // opposite to where it was: hidden (checked) becomes unchecked after show succeeds.
               if (googleCast.isHiddenForCurrentUser()) {
                  result = googleCast.show(user, new ServiceRequestObserver() {
                     @Override
                     public void failure(ContentService service, int errorCode, Metadata metadata) {
                        // A failure reports the error code together with the service id, and the
                        // switch keeps its old state.
                        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, googleCast.getId()));
                     }

                     @Override
                     public void success(ContentService service, Metadata metadata) {
                        // Stops the tracker that was raised when the request was accepted.
                        Tracker.dismiss(8);
                        // The switch and listener are touched only inside a UI-thread post; the
                        // null checks cover a page that was cancelled before the post runs.
                        UiThread.post(new Runnable() {
                           @Override
                           public void run() {
                              if (GoogleCastSettingsModel.this.switchItem != null) {
                                 GoogleCastSettingsModel.this.switchItem.setSwitchChecked(false);
                              }
                              if (GoogleCastSettingsModel.this.listener != null) {
                                 GoogleCastSettingsModel.this.listener.onRefresh();
                              }

                           }
                        });
                     }
                  });
               } else {
                  // Mirrors the show branch, except that success sets the switch checked.
                  result = googleCast.hide(user, new ServiceRequestObserver() {
                     @Override
                     public void failure(ContentService service, int errorCode, Metadata metadata) {
                        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, googleCast.getId()));
                     }

                     @Override
                     public void success(ContentService service, Metadata metadata) {
                        Tracker.dismiss(8);
                        UiThread.post(new Runnable() {
                           @Override
                           public void run() {
                              if (GoogleCastSettingsModel.this.switchItem != null) {
                                 GoogleCastSettingsModel.this.switchItem.setSwitchChecked(true);
                              }
                              if (GoogleCastSettingsModel.this.listener != null) {
                                 GoogleCastSettingsModel.this.listener.onRefresh();
                              }

                           }
                        });
                     }
                  });
               }

               // The returned code tells whether the request was accepted. A rejected request
               // shows an error at once, and the tracker is raised only for an accepted one, to be
               // dismissed in the success callback.
               if (!ErrorController.isSuccessCode(result)) {
                  ErrorController.showError(ErrorController.createErrorWithParam(result, googleCast.getId()));
               } else {
                  Tracker.raise(new Tracker(8));
               }

            }
         }
      });
      this.addItem(this.switchItem);
   }

   /**
    * Makes a row that, when tapped, pushes a web page titled with title and opened at url; both
    * are captured as final parameters.
    */
   private BindableItem buildLinkItem(final String title, final String url) {
      SubtitledItem linkItem = new SubtitledItem(title, "");
      linkItem.setItemAction(new Runnable() {
         @Override
         public void run() {
            WebViewItem page = new WebViewItem() {
               @Override
               public String getTitle() {
                  return title;
               }

               @Override
               public BaseWebView.WebViewCallback getWebClient() {
                  return new BaseWebView.DefaultWebViewCallback() {
                     @Override
                     public String getHomeUrl() {
                        return url;
                     }
                  };
               }
            };
            page.setContainerId(GoogleCastSettingsModel.this.getContainerId());
            ViewHandlerProvider.pushView(page);
         }
      });
      return linkItem;
   }

   @Override
   public int getLayoutId() {
      return AppResources.LayoutIds.googleCastSettings;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.googleCastTitle);
   }

   @Override
   public BaseDataView getView() {
      GoogleCastSettingsView view = (GoogleCastSettingsView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public void cancel() {
      this.listener = null;
      SwitchItem item = this.switchItem;
      if (item != null) {
         item.clearListeners();
      }

      this.switchItem = null;
      super.cancel();
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   public interface Listener {
      void onRefresh();
   }
}
