/*
 * Shows a developer settings menu: most rows push a further settings page, and three switches
 * write flags directly to AppPreferences. Six rows live in fields, are created once with the view
 * and are added again on every attach. The other rows and the switches are created anew in each
 * onAttach. onDetach empties the list so the next attach starts from nothing.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.DeveloperOptionsPage;
import unnamed.ProtoSettingsPage;
import unnamed.BluetoothSettingsPage;
import unnamed.BaseFragmentPage;
import unnamed.CustomSettingsPage;
import unnamed.MenuItem2;
import unnamed.AnalyticsScreen;
import unnamed.AppPreferences;
import unnamed.ProductImagesMenu;
import unnamed.Page;
import unnamed.SubtitledItem;
import unnamed.CloudSettingsPage;
import unnamed.StringResources;
import unnamed.DiagnosticsPage;
import unnamed.ProtoAvsPage;
import unnamed.SwitchItem;
import unnamed.LoggingSettingsPage;

public class DevelopmentSettingsView extends BaseDataListView {
    /**
     * Field rows keep their actions across attaches. The action reads the data set's container id
     * when tapped, so the page opens in whatever container the view has at that moment.
     */
    private MenuItem2 loggingItem = (MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.logging), 0)).setEndIconVisible(true).setItemAction(new Runnable() {
        public void run() {
            ViewHandlerProvider.pushView((new LoggingSettingsPage()).setContainerId(DevelopmentSettingsView.this.getDataSet().getContainerId()));
        }
    });
    private MenuItem2 customItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.custom), 0)).setEndIconVisible(true)).setItemAction(new Runnable() {
        public void run() {
            BaseFragmentPage page = new CustomSettingsPage();
            page.setContainerId(DevelopmentSettingsView.this.getDataSet().getContainerId());
            ViewHandlerProvider.pushView(page);
        }
    });
    private MenuItem2 bluetoothItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.bluetooth), 0)).setEndIconVisible(true)).setItemAction(new Runnable() {
        public void run() {
            BaseFragmentPage page = new BluetoothSettingsPage();
            page.setContainerId(DevelopmentSettingsView.this.getDataSet().getContainerId());
            ViewHandlerProvider.pushView(page);
        }
    });
    private MenuItem2 cloudItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.cloud), 0)).setEndIconVisible(true)).setItemAction(new Runnable() {
        public void run() {
            BaseFragmentPage dataView = new CloudSettingsPage();
            dataView.setContainerId(DevelopmentSettingsView.this.getDataSet().getContainerId());
            ViewHandlerProvider.pushView(dataView);
        }
    });
    /**
     * The proto and log-level rows push their pages without setting a container id, unlike the
     * logging, custom, bluetooth and cloud rows.
     */
    private SubtitledItem protoItem = (SubtitledItem)((SubtitledItem)(new SubtitledItem(StringResources.getString(AppResources.StringIds.proto), "")).setEndIconVisible(true)).setItemAction(new Runnable() {
        public void run() {
            ViewHandlerProvider.pushView(new ProtoSettingsPage());
        }
    });
    /**
     * Opens CloudControlOptionsPage. Its subtitle starts empty and is filled from preferences in
     * onAttach.
     */
    private SubtitledItem logLevelItem = (SubtitledItem)((SubtitledItem)(new SubtitledItem(StringResources.getString(AppResources.StringIds.logLevel), "")).setEndIconVisible(true)).setItemAction(new Runnable() {
        public void run() {
            ViewHandlerProvider.pushView(new CloudControlOptionsPage());
        }
    });

    public DevelopmentSettingsView(Context context) {
        super(context);
    }

    @Override
    public void onDetach() {
        // Clearing is needed because onAttach adds every row again; without it each re-attach
        // would stack another copy of the list.
        this.clearItems();
        super.onDetach();
    }

    @Override
    public void onAttach(Page parent) {
        super.onAttach(parent);
        // Reports the advanced settings screen to host navigation before the rows are built.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAdvancedSettings);
        this.addItem(this.loggingItem);
        // Created on each attach, so a new row object and action replace the one removed by the
        // last onDetach.
        this.addItem((new MenuItem2(StringResources.getString(AppResources.StringIds.developerOptions), 0)).setEndIconVisible(true).setItemAction(new Runnable() {
            public void run() {
                BaseFragmentPage page = new DeveloperOptionsPage();
                page.setContainerId(DevelopmentSettingsView.this.getDataSet().getContainerId());
                ViewHandlerProvider.pushView(page);
            }
        }));
        this.addItem(this.customItem);
        this.addItem(this.bluetoothItem);
        this.addItem((new MenuItem2("Proto/AVS", 0)).setEndIconVisible(true).setItemAction(new Runnable() {
            public void run() {
                ViewHandlerProvider.pushView(new ProtoAvsPage());
            }
        }));
        this.addItem(this.protoItem);
        // The subtitle is read from preferences on every attach, so a level changed elsewhere
        // shows the next time this view is attached.
        logLevelItem.setSubtitle(AppPreferences.getLogLevelName(AppPreferences.getLogLevel()));
        this.addItem(this.logLevelItem);
        this.addItem(this.cloudItem);
        this.addItem((new MenuItem2(this.getResources().getString(AppResources.StringIds.diagnostics), 0)).setEndIconVisible(true).setItemAction(new Runnable() {
            public void run() {
                ViewHandlerProvider.pushView(new DiagnosticsPage());
            }
        }));
        this.addItem((new MenuItem2(this.getResources().getString(AppResources.StringIds.productImages), 0)).setEndIconVisible(true).setItemAction(new Runnable() {
            public void run() {
                ViewHandlerProvider.pushView(new ProductImagesMenu());
            }
        }));

        // Each switch starts from the stored preference and writes the new value as soon as it is
        // flipped. Nothing else in this view reads these flags.
        SwitchItem introduceMenuItem = new SwitchItem("Introduce HEOS 3.0", AppPreferences.isIntroduceNewVersion());
        introduceMenuItem.setCheckedChangeListener((btn, checked) -> AppPreferences.setIntroduceNewVersion(checked));
        this.addItem(introduceMenuItem);

        SwitchItem eulaMenuItem = new SwitchItem("China EULA Accepted", AppPreferences.isEulaAccepted());
        eulaMenuItem.setCheckedChangeListener((btn, checked) -> AppPreferences.setEulaAccepted(checked));
        this.addItem(eulaMenuItem);

        SwitchItem useNewNowPlayingItem = new SwitchItem("Enable New Now Playing", AppPreferences.isNewNowPlaying());
        useNewNowPlayingItem.setCheckedChangeListener((btn, checked) -> AppPreferences.setNewNowPlaying(checked));
        this.addItem(useNewNowPlayingItem);

        // One refresh after all rows are added redraws the complete list.
        this.onRefresh();
    }

    @Override
    public void initViews(int flags) {
        super.initViews(flags);
        this.addMenuButton();
    }

    /**
     * Two-argument constructor, the form Android uses when the view is inflated from a layout with
     * attributes.
     */
    public DevelopmentSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
