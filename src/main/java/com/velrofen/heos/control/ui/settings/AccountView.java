/*
 * Builds the account settings screen: a list of country, marketing preferences, legal, delete
 * account and sign out rows, plus the signed-in user's email. The AccountPage constructor binds
 * each row to a Runnable. A row either pushes a page or shows a confirmation dialog whose positive
 * button posts the follow-up Runnable to the UI thread. Deletion runs verifyPassword, then
 * deleteDialog, then deleteAccount; a country change runs countrySelect, then the EULA presenter,
 * then showAccountBrief. Sign-out and deletion both clear stored login state and the session user,
 * call resetAccountState and restart StartupController.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.marketingpreferences.MarketingPreferencesPage;
import com.velrofen.heos.control.ui.settings.wizard.welcome.AccountBriefView;
import com.velrofen.heos.control.ui.settings.wizard.welcome.AccountEulaView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.AnalyticsScreen;
import unnamed.AppPreferences;
import unnamed.BaseFragmentPage;
import unnamed.BasePage2;
import unnamed.NavigationFilter;
import unnamed.Page;
import unnamed.CountryList;
import unnamed.CountryPickerPage;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.FeatureFlags;
import unnamed.LegalFragment;
import unnamed.Logger;
import unnamed.StartupController;
import unnamed.StringResources;
import unnamed.SubtitledItem;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;
import unnamed.WhatsNewUtils;

public class AccountView extends BaseDataListView {
  public static class AccountPage extends BasePage2 {
    /**
     * Lookup table shared by refreshCountry and the country picker; cancel releases it and sets
     * the field to null.
     */
    private CountryList mCountryList = new CountryList();
    /**
     * Empty until refreshCountry runs; it then holds either the matched country name or the
     * "country not set" text.
     */
    private String mCountryName = "";
    /**
     * The user's stored country code, passed to the picker as its current selection.
     */
    private String mCountryCode = "";
    private SubtitledItem mCountryItem;

    /**
     * Only the sign-out button has an action, which posts signOut; the cancel button is built with
     * a null action.
     */
    private Runnable signOutDialog = new Runnable() {
      @Override
      public void run() {
        ErrorController.show(new ErrorMessage(StringResources.getString(StringIds.signOutConfirmMessage))
            .addButton(new ActionButton(StringResources.getString(StringIds.signOut), new ActionButton.ButtonAction() { public void onConfirmed() { UiThread.post(signOut); }}, ActionButton.ButtonType.POSITIVE))
            .addButton(new ActionButton(StringResources.getString(StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE)));
      }
    };

    private Runnable signOut = new Runnable() {
      @Override
      public void run() {
        // Raised before logout; Tracker.dismiss(16) is reached only after a successful logout,
        // because both early returns skip it.
        Tracker.raise(new Tracker(16));

        User user = UserSessionManager.getUser();
        if (user == null) {
          return;
        }

        // logout returns an error code, and ErrorController.isSuccess decides whether local state
        // is cleared.
        int error = user.logout();

        if (!ErrorController.isSuccess(error)) {
          ErrorController.show(ErrorController.createError(error));
          return;
        }

        // Local state is cleared only after logout succeeded, in this order: token, logged-in
        // flag, session user, cached pages and flags, then all preferences.
        AppPreferences.setTokenFor("", false);
        AppPreferences.setLoggedIn(false);
        UserSessionManager.setUser(null);

        resetAccountState();

        AppPreferences.clearAll();
        Tracker.dismiss(16);
        // The default view is shown before StartupController.restart runs.
        ViewHandlerProvider.showDefaultView();

        StartupController.restart();
      }
    };

    /**
     * Shared by signOut, the deleteAccount success path and a successful country change; it
     * re-requests WhatsNew pages and resets feature flags.
     */
    private void resetAccountState() {
      WhatsNewUtils.requestPages();
      FeatureFlags.reset();
    }

    /**
     * Reached only from verifyPassword's onVerified, so the dialog appears after the password
     * check.
     */
    private Runnable deleteDialog = new Runnable() {
      @Override
      public void run() {
        ErrorController.show(new ErrorMessage(StringResources.getString(StringIds.deleteAccount), StringResources.getString(StringIds.deleteAccountMessage))
            .addButton(new ActionButton(StringResources.getString(StringIds.deleteAccountConfirm), new ActionButton.ButtonAction() { public void onConfirmed() { UiThread.post(deleteAccount); }}, ActionButton.ButtonType.POSITIVE))
            .addButton(new ActionButton(StringResources.getString(StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE)));
      }
    };

    /**
     * Errors are reported from two places: the code removeUser returns directly and the observer's
     * failure callback. Both use the same message format with the numeric code.
     */
    private Runnable deleteAccount = new Runnable() {
      @Override
      public void run() {
        User user = UserSessionManager.getUser();
        if (user == null) {
          Logger.e("User", "Delete account: user could not be found");
          ErrorController.show(new ErrorMessage(StringResources.getString(StringIds.genericError)));
          return;
        }

        // Raised only once a user exists; success dismisses it.
        Tracker.raise(new Tracker(8));

        int error = user.removeUser(new UserRequestObserver() {
          @Override
          public void failure(User user, int error) {
            ErrorController.show(new ErrorMessage(String.format(StringResources.getString(StringIds.deleteAccountErrorCode), error), StringResources.getString(StringIds.deleteAccountFailed)));
          }

          @Override
          public void success(User user) {
            Tracker.dismiss(8);
            // Clears the stored user name as well as the login flag and token, which signOut does
            // not do here.
            AppPreferences.setUserName("", false);
            AppPreferences.setLoggedIn(false);
            AppPreferences.setTokenFor("", false);

            resetAccountState();

            // logout is called inside the format arguments, so it runs for its effect and its
            // result code is only logged.
            Logger.e("User", String.format(Locale.US, "User.logout()=%d", user.logout()));
            // Clearing the session user, changing the view and restarting are posted together so
            // they run in order on the UI thread.
            UiThread.post(new Runnable() {
              public void run() {
                UserSessionManager.setUser(null);
                ViewHandlerProvider.showDefaultView();

                StartupController.restart();
              }
            });
          }
        });

        if (!ErrorController.isSuccess(error)) {
          ErrorController.show(new ErrorMessage(String.format(StringResources.getString(StringIds.deleteAccountErrorCode), error), StringResources.getString(StringIds.deleteAccountFailed)));
        }
      }
    };

    /**
     * A missing user shows a generic error instead of the verification page.
     */
    private Runnable verifyPassword = new Runnable() {
      @Override
      public void run() {
        if (UserSessionManager.getUser() == null) {
          Logger.e("User", "Verify password: user could not be found");
          ErrorController.show(new ErrorMessage(StringResources.getString(StringIds.genericError)));
          return;
        }

        PasswordVerificationView.VerificationPage host = new PasswordVerificationView.VerificationPage() {
          @Override
          public void onVerified() {
            // Returns to the default view first and then posts deleteDialog, so the dialog opens
            // after the navigation.
            ViewHandlerProvider.showDefaultView();
            UiThread.post(deleteDialog);
          }};
        ViewHandlerProvider.pushView(host);
      }
    };

    private Runnable marketingPreferences = new Runnable() {
      @Override
      public void run() {
        ViewHandlerProvider.pushView(new MarketingPreferencesPage(false, true, null));
      }
    };

    private Runnable legalDialog = new Runnable() {
      @Override
      public void run() {
        // The legal page is taken from LegalFragment at this page's position.
        ViewHandlerProvider.pushView(new LegalFragment().getChild(getPosition()));
      }
    };

    private Runnable showAccountBrief = new Runnable() {
      @Override
      public void run() {
        // Dismisses the Tracker(8) raised in the EULA presenter's onAccept.
        Tracker.dismiss(8);

        AccountBriefView.AccountBriefPresenter presenter = new AccountBriefView.AccountBriefPresenter() {
          @Override
          public void onAction() {
            // The filter accepts only AccountPage instances, so the action returns the user to
            // this account screen.
            ViewHandlerProvider.showViewWithFilter(new NavigationFilter() {
              @Override
              protected boolean accepts(Page page) {
                return page instanceof AccountPage;
              }});
          }

          @Override
          public String getTitle() {
            return StringResources.getString(StringIds.accountBriefTitle);
          }

          @Override
          public String getSummaryText() {
            return StringResources.getString(StringIds.accountBriefSummary);
          }};

        ViewHandlerProvider.pushView(presenter);
      }
    };

    /**
     * Opens the picker with mCountryCode preselected. The picker cannot be skipped, and closing it
     * returns to the default view. Picking a country pushes a EULA presenter, and declining that
     * also returns to the default view.
     */
    private final Runnable countrySelect = new Runnable() {
      @Override
      public void run() {
        BaseFragmentPage countryPage = new CountryPickerPage(mCountryCode, mCountryList) {
          @Override
          public String getTitle() {
            return StringResources.getString(StringIds.country);
          }

          @Override
          public boolean isSkippable() {
            return false;
          }

          @Override
          public void onClose() {
            ViewHandlerProvider.showDefaultView();
          }

          @Override
          public void onCountrySelected(CountryList.Entry country) {
            AccountEulaView.AccountEulaPresenter eulaPresenter = new AccountEulaView.AccountEulaPresenter(country) {
              @Override
              public String getTitle() {
                return StringResources.getString(StringIds.country);
              }

              @Override
              public void onAccept() {
                final User currentUser = UserSessionManager.getUser();
                if (currentUser != null) {
                  // The new code is set locally and then sent with applyMetadata, whose boolean
                  // result reports whether the request started.
                  currentUser.setMetadata(User.UserAttrs.USER_COUNTRY, country.code);

                  boolean success = currentUser.applyMetadata(new UserRequestObserver() {
                    public void failure(User user, int error) { ErrorController.show(ErrorController.createError(error)); }
                    public void success(User user) {

                      UiThread.post(showAccountBrief);
                      resetAccountState();
                      // The cache is read back from the user metadata and upper-cased with
                      // Locale.US, so "de" becomes "DE" whatever the device locale is.
                      AppPreferences.setUserCountryCache(currentUser.getMetadata(User.UserAttrs.USER_COUNTRY).toUpperCase(Locale.US));
                    }
                  });

                  // Raised whether or not applyMetadata returned true.
                  Tracker.raise(new Tracker(8));
                  if (!success) {
                    ErrorController.show(new ErrorMessage(StringResources.getString(StringIds.genericError)));
                  }
                }
              }

              @Override
              public int getIndex() { return 0; }

              @Override
              public void onDecline() {
                ViewHandlerProvider.showDefaultView();
              }
            };

            ViewHandlerProvider.pushView(eulaPresenter);
          }
        };

        countryPage.getChild(getPosition());
        ViewHandlerProvider.pushView(countryPage);
      }
    };

    /**
     * Falls back to the "country not set" text when there is no user or when the stored code has
     * no entry in mCountryList. For example, an unknown code "xx" gives find a null result and
     * leaves that text. mCountryItem must already exist, which is why the constructor assigns it
     * first.
     */
    public void refreshCountry() {
      mCountryName = StringResources.getString(StringIds.countryNotSet);
      User user = UserSessionManager.getUser();
      if (user != null) {
        mCountryCode = user.getMetadata(User.UserAttrs.USER_COUNTRY);
        CountryList.Entry e = mCountryList.find(mCountryCode);
        if (e != null) {
          mCountryName = e.name;
        }
      }
      mCountryItem.setSubtitle(mCountryName);
    }

    /**
     * Rows are added in display order: country, marketing preferences, legal, delete account, sign
     * out. Only the sign-out row is left without an end icon.
     */
    public AccountPage() {
      mCountryItem = (SubtitledItem)new SubtitledItem(StringResources.getString(StringIds.country), mCountryName).setEndIconVisible(true).setItemAction(countrySelect);
      refreshCountry();

      addItem(mCountryItem);

      SubtitledItem clientPrefs = (SubtitledItem)new SubtitledItem(StringResources.getString(StringIds.marketingPreferences), "").setEndIconVisible(true).setItemAction(marketingPreferences);
      addItem(clientPrefs);

      SubtitledItem legal = (SubtitledItem)new SubtitledItem(StringResources.getString(StringIds.legal), "").setEndIconVisible(true).setItemAction(legalDialog);
      addItem(legal);

      SubtitledItem settings = new SubtitledItem(StringResources.getString(StringIds.deleteAccount), "");
      settings.setEndIconVisible(true).setItemAction(verifyPassword);
      addItem(settings);

      final SubtitledItem signOutItem = new SubtitledItem(StringResources.getString(StringIds.signOut), "");
      signOutItem.setItemAction(signOutDialog);
      addItem(signOutItem);
    }

    @Override
    public String getTitle() {
      return StringResources.getString(StringIds.accountTitle);
    }

    @Override
    public void cancel() {
      // Releases the country list before the base class cancels.
      if (mCountryList != null) {
        mCountryList.release();
      }
      mCountryList = null;

      super.cancel();
    }

    @Override
    public int getLayoutId() {
      return LayoutIds.accountView;
    }

    @Override
    public AccountView getView() {
      // The inflated layout's root is cast to AccountView, and initViews binds its child views
      // before the view is returned.
      AccountView view = (AccountView)createLayoutInflater().inflate(getLayoutId(), null);
      view.initViews(getLayoutId());
      return view;
    }
  }

  /**
   * Bound in initViews and cleared in onCancel, so onAttach depends on initViews having run first.
   */
  private TextView mEmailView;

  public AccountView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AccountView(Context context) {
    super(context);
  }

  @Override
  public AccountPage getDataSet() {
    return (AccountPage)super.getDataSet();
  }

  public void onCancel() {

    mEmailView = null;
    super.onCancel();
  }

  @Override
  public void onAttach(Page contentController) {
    super.onAttach(contentController);
    // Updates the country subtitle, and onRefresh then redraws the list so the new subtitle shows.
    getDataSet().refreshCountry();

    onRefresh();

    User user = UserSessionManager.getUser();
    if (user != null) {
      // The email is set only when a user is signed in; otherwise the text stays as it was.
      mEmailView.setText(user.getMetadata(User.UserAttrs.USER_EMAIL));
    }

    ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsHEOSAccount);
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);
    addMenuButton();
    mEmailView = findViewById(ViewIds.accountEmail);
  }
}
