/*
 * Builds the root settings menu. The constructor creates every item once, each with a tap action
 * that opens a page or starts a flow in the tapped item's container. buildItems() clears the list
 * and decides which items appear and in what order, using the region, feature flags and a resource
 * flag. updateAlexaItem() puts alexaItem right after miscItem when any device needs AVS setup, and
 * takes it out otherwise. updateVersion() and updateUserEmail() fill in subtitles.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrelor.aios.aci.User;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.tips.TipsMainStartView;
import com.velrofen.heos.control.ui.settings.whatsnew.WhatsNewStartView;
import com.velrofen.heos.phone.AppResources;

import unnamed.PlayersSettingsScreen;
import unnamed.DeviceConfigWrapper;
import unnamed.BaseFragmentPage;
import unnamed.WhatsNewContent;
import unnamed.MenuItem2;
import unnamed.AnalyticsScreen;
import unnamed.ServiceLocator;
import unnamed.UserSessionManager;
import unnamed.AppInfo;
import unnamed.FeatureFlags;
import unnamed.AppPreferences;
import unnamed.ReleaseChannel;
import unnamed.HelpPage;
import unnamed.VersionPage;
import unnamed.AboutPage;
import unnamed.AppSettingsPage;
import unnamed.BasePage2;
import unnamed.CompletionAction;
import unnamed.SubtitledItem;
import unnamed.SimpleItem;
import unnamed.StringResources;
import unnamed.Callback3;
import unnamed.ItemNode;
import unnamed.DeviceConfigProvider;

public class SettingsStartPage extends BasePage2 {
    private SimpleItem whatsNewItem;
    private SubtitledItem homeItem;
    private SubtitledItem passwordItem;
    private SubtitledItem miscItem;
    private SubtitledItem accountItem;
    private MenuItem2 optionsItem;
    private SubtitledItem aboutItem;
    private SubtitledItem versionItem;
    private SubtitledItem languageItem;
    private SubtitledItem helpItem;
    private SubtitledItem tipsItem;
    private SubtitledItem alexaItem;

    public SettingsStartPage() {
        whatsNewItem = (SimpleItem) new SimpleItem(StringResources.getString(AppResources.StringIds.whatsNew)).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ViewHandlerProvider.pushView(new WhatsNewStartView.WhatsNewStartPage().setContainerId(getContainerId()));
            }
        });
        homeItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.homeSettings), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.showHome();
            }
        });
        passwordItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.players), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                BaseFragmentPage page;

                // A restricted user first gets a password check shown with showView, for the
                // players view. Otherwise the players screen is pushed directly.
                if (AppPreferences.isUserRestricted()) {
                    page = new UserRestrictedCheckPasswordView.CheckPasswordParams(AppResources.ViewIds.players);
                    page.setContainerId(getContainerId());
                    ViewHandlerProvider.showView(page);
                } else {
                    page = new PlayersSettingsScreen();
                    page.setContainerId(getContainerId());
                    ViewHandlerProvider.pushView(page);
                }
            }
        });
        miscItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.misc), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ViewHandlerProvider.pushView(new AppSettingsPage().setContainerId(getContainerId()));
            }
        });
        accountItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.account), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Read before the deferred login flow, so the account page opens in the container
                // that was current at tap time.
                final int containerId = getContainerId();
                UserSessionManager.runWhenLoggedIn(new CompletionAction() {
                    @Override
                    public int perform() {
                        BaseFragmentPage page = new AccountView.AccountPage();
                        page.setContainerId(containerId);
                        ViewHandlerProvider.pushView(page);
                        return 1;
                    }
                }, containerId);
            }
        });
        optionsItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.options), 0).setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                BaseFragmentPage page = new CloudControlOptionsPage();
                page.setContainerId(SettingsStartPage.this.getContainerId());
                ViewHandlerProvider.pushView(page);
            }
        });
        aboutItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.about), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                BaseFragmentPage page = new AboutPage();
                page.setContainerId(SettingsStartPage.this.getContainerId());
                ViewHandlerProvider.pushView(page);
            }
        });
        versionItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.version), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // Pushed without a container id, unlike most other items.
                ViewHandlerProvider.pushView(new VersionPage());
            }
        });
        languageItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.language), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ViewHandlerProvider.pushView(new LanguagePage());
            }
        });
        helpItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.help), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                // The host navigation is set before the help page is pushed.
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsHelp);
                ViewHandlerProvider.pushView(new HelpPage().setContainerId(getContainerId()));
            }
        });
        tipsItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.tips), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ViewHandlerProvider.pushView(new TipsMainStartView.MainStartMenu().setContainerId(getContainerId()));
            }
        });
        alexaItem = (SubtitledItem) new SubtitledItem(StringResources.getString(AppResources.StringIds.alexa), "").setEndIconVisible(true).setItemAction(new Runnable() {
            @Override
            public void run() {
                ((com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard) ServiceLocator.get(com.velrofen.heos.control.ui.settings.wizard.avs.AvsSetupWizard.class)).start();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.settingsStart;
    }

    @Override
    public StartView getView() {
        StartView view = (StartView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public void buildItems() {
        clear();
        ReleaseChannel region = AppPreferences.getRegion();
        boolean isSpecial = ReleaseChannel.isSpecial(region);
        // Extras show for any non-special region, and for PRODUCTION_PRE1 even though it is
        // special.
        boolean showExtras = !isSpecial || region == ReleaseChannel.PRODUCTION_PRE1;
        // True if any one of the listed tip groups or single tips is available.
        boolean showTips = FeatureFlags.isTipAvailable(FeatureFlags.WHATS_NEW) || FeatureFlags.isAnyTipAvailable(FeatureFlags.generalTips) || FeatureFlags.isTipAvailable(FeatureFlags.TIPS_VIDEOS) || FeatureFlags.isTipAvailable(FeatureFlags.TIPS_SETUP) || FeatureFlags.isAnyTipAvailable(FeatureFlags.musicServiceTips) || FeatureFlags.isAnyTipAvailable(FeatureFlags.roomGroupTips) || FeatureFlags.isTipAvailable(FeatureFlags.TIPS_SOURCES);

        addItem(homeItem);
        // The what's-new item needs both a tip to be available and what's-new content to exist.
        if (showTips && WhatsNewContent.isAvailable()) {
            addItem(whatsNewItem);
        }
        addItem(passwordItem);
        addItem(accountItem);
        addItem(miscItem);
        // Must run after miscItem is added, because alexaItem is inserted just after miscItem.
        updateAlexaItem();

        if (StringResources.getResources().getBoolean(AppResources.BoolIds.showOptions)) {
            addItem(optionsItem);
        }
        addItem(versionItem);
        addItem(languageItem);
        addItem(helpItem);

        if (showTips) {
            addItem(tipsItem);
        }

        if (showExtras) {
            // A header row with the itemHeader item code goes before the about item.
            ItemNode wd = new MenuItem2(StringResources.getString(AppResources.StringIds.extras), 0);
            wd.setItemCode(AppResources.LayoutIds.itemHeader);
            addItem(wd);
            addItem(aboutItem);
        }
    }

    public void updateVersion() {
        String version = AppInfo.getVersionName();
        if (versionItem != null) {
            versionItem.setSubtitle(version);
        } else {
            // Sets a blank subtitle instead of the version name.
            versionItem.setSubtitle("");
        }
    }

    public void updateUserEmail() {
        User user = UserSessionManager.getUser();
        if (user != null) {
            accountItem.setSubtitle(user.getMetadata(User.UserAttrs.USER_EMAIL));
        } else {
            // A blank subtitle is shown when no user is logged in.
            accountItem.setSubtitle("");
        }
    }

    public void setPasswordEnabled(boolean checked) {
        passwordItem.setEnabled(checked);
    }

    public void updateAlexaItem() {
        // The callback stops the walk at the first device for which shouldSetupAvs(false) is true,
        // and the value returned by the walk decides whether the item is shown.
        boolean present = DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void onItem(DeviceConfigWrapper device) {
                if (device.shouldSetupAvs(false)) {
                    stop();
                }
            }
        });

        if (present) {
            // The contains check stops a second copy from being added. If miscItem is not in the
            // list, alexaItem is not added.
            if (!this.getItems().contains(alexaItem)) {
                for (int index = 0; index < getItemCount(); index++) {
                    if (getItem(index) == miscItem) {
                        getItems().add(index + 1, alexaItem);
                        break;
                    }
                }
            }
        } else {
            this.getItems().remove(alexaItem);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.settings);
    }
}
