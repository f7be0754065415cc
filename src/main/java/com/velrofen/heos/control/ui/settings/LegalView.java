/*
 * Builds a settings list with three entries: privacy policy, user agreement and legal information.
 * Each one opens a page when tapped. The privacy and agreement entries read the current user's
 * country metadata and resolve it through CountryResolver to a URL. They then push an in-app web
 * view on that URL, or post an error dialog to the UI thread when there is no user. Each path sets
 * an analytics screen name before it navigates. Items are added on attach and cleared on detach,
 * so a later attach builds a fresh set rather than appending a second one.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.User;

import com.velrofen.heos.control.CountryResolver;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.AnalyticsScreen;
import unnamed.BaseFragmentPage;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.LegalInfoPage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.UiThread;
import unnamed.UserSessionManager;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

public class LegalView extends BaseSettingsListView {
  /**
   * Constructs the view.
   *
   * @param context reference to application context.
   */
  public LegalView(final Context context) {
    super(context);
  }

  public LegalView(final Context context, final AttributeSet set) {
    super(context, set);
  }

  @Override
  public void onDetach() {
    // The items are rebuilt by every onAttach. Clearing them here keeps a later attach from
    // showing each entry twice.
    clearItems();
    super.onDetach();
  }

  /**
   * Initializes view and pushes data to it.
   */
  @Override
  public void onAttach(final Page page) {
    super.onAttach(page);

    // The action runs on each tap and reads the user at that moment, not at attach time. Signing
    // in or out while the screen is open therefore changes what the tap does.
    addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.privacyPolicy), 0).setEndIconVisible(true)
        .setItemAction(new Runnable() {
          @Override
          public void run() {
            User user = fetchUser();
            if (user != null) {
              CountryResolver urls = new CountryResolver();
              String countryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);
              // A user without country metadata gets nothing: no page is pushed, no error is shown
              // and the analytics screen is left unchanged.
              if (countryCode != null) {
                CountryResolver.CountryInfo countryUrls = urls.resolve(countryCode);
                // The URL comes from passing the resolved entry's own privacyPolicy field to its
                // getPrivacyPolicyUrl. It is final so the anonymous callback below can return it
                // as the home page.
                final String url = countryUrls.getPrivacyPolicyUrl(countryUrls.privacyPolicy);
                WebViewItem dest = new WebViewItem() {
                  @Override
                  public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.privacyPolicy);
                  }

                  @Override
                  public BaseWebView.WebViewCallback getWebClient() {
                    // The web view opens url as its home page, shows no progress indicator and
                    // lets links leave for external pages.
                    return new BaseWebView.DefaultWebViewCallback() {
                      @Override
                      public String getHomeUrl() {
                        return url;
                      }

                      @Override
                      public boolean showsProgress() {
                        return false;
                      }

                      @Override
                      public boolean isExternalLinkAllowed() {
                        return true;
                      }
                    };
                  }
                };
                // The analytics screen is set before the push. The web view takes this view's
                // container id, so it opens in the same container as the legal list.
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalPrivacy);
                dest.setContainerId(getDataSet().getContainerId());
                ViewHandlerProvider.pushView(dest);
              }
            } else {
              // The dialog is built and shown on the UI thread through UiThread.post. The no-user
              // analytics screen below is set right away on the calling thread, so it may be
              // recorded before the dialog appears.
              UiThread.post(new Runnable() {
                @Override
                public void run() {
                  ErrorMessage m =
                      new ErrorMessage(StringResources.getString(AppResources.StringIds.privacyPolicy),
                                       StringResources.getString(AppResources.StringIds.privacyPolicyNoUser));
                  // The dialog has a single positive OK button with no action attached, so it only
                  // dismisses.
                  ErrorController.showError(m.addButton(new ActionButton(
                      StringResources.getString(AppResources.StringIds.ok), null,
                      ActionButton.ButtonType.POSITIVE)));
                }
              });
              ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalPrivacyNoUser);
            }
          }
        }));

    // Follows the same steps as the privacy entry, but uses the userAgreement URL, the EULA title
    // and the EULA analytics screens.
    addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.eula), 0).setEndIconVisible(true)
        .setItemAction(new Runnable() {
          @Override
          public void run() {
            User user = fetchUser();
            if (user != null) {
              CountryResolver urls = new CountryResolver();
              String countryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);
              if (countryCode != null) {
                CountryResolver.CountryInfo countryUrls = urls.resolve(countryCode);
                final String url = countryUrls.getUserAgreementUrl(countryUrls.userAgreement);
                WebViewItem dest = new WebViewItem() {
                  @Override
                  public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.eula);
                  }

                  @Override
                  public BaseWebView.WebViewCallback getWebClient() {
                    return new BaseWebView.DefaultWebViewCallback() {
                      @Override
                      public String getHomeUrl() {
                        return url;
                      }

                      @Override
                      public boolean showsProgress() {
                        return false;
                      }

                      @Override
                      public boolean isExternalLinkAllowed() {
                        return true;
                      }
                    };
                  }
                };

                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalEULA);
                dest.setContainerId(getDataSet().getContainerId());
                ViewHandlerProvider.pushView(dest);
              }
            } else {
              UiThread.post(new Runnable() {
                @Override
                public void run() {
                  ErrorMessage m =
                      new ErrorMessage(StringResources.getString(AppResources.StringIds.eula),
                                       StringResources.getString(AppResources.StringIds.eulaNoUser));
                  ErrorController.showError(m.addButton(new ActionButton(
                      StringResources.getString(AppResources.StringIds.ok), null,
                      ActionButton.ButtonType.POSITIVE)));
                }
              });
              ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegalEULANoUser);
            }
          }
        }));

    // The legal-information entry needs no user or country. It pushes a LegalInfoPage into the
    // same container.
    addItem(new MenuItem2(StringResources.getString(AppResources.StringIds.legalInfo), 0).setEndIconVisible(true)
        .setItemAction(new Runnable() {
          @Override
          public void run() {
            BaseFragmentPage dest = new LegalInfoPage();
            dest.setContainerId(getDataSet().getContainerId());
            ViewHandlerProvider.pushView(dest);
          }
        }));

    // The list is refreshed once, after all three items are added, so it shows them together.
    onRefresh();

    // The list screen is reported after the items are built. A tapped entry replaces it with its
    // own screen name.
    ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsLegal);
  }

  /**
   * Reads the user from UserSessionManager on every call. A null result sends both web entries to
   * their error dialog.
   */
  private User fetchUser() {
    return UserSessionManager.getUser();
  }

}
