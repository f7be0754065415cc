/*
 * Shows a single toggle for installing updates automatically and keeps it in step with the
 * devices' update levels. initViews must run first: it finds the action button, fetches the
 * controller from the service locator and builds the device detector that onAttach registers.
 * onAttach reads the stored level into the toggle and attaches this view as a listener to each
 * device's update checker, and the detector adds devices that come in later. onDetach undoes both
 * registrations, and onCancel drops the remaining references.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnalyticsScreen;
import unnamed.BasePage2;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.ToggleRow;
import unnamed.UpdateChecker;

/** View to toggle automatic installation of updates. */
public class InfoView extends BaseDataListView implements UpdateChecker.UpdateListener {

    private InfoViewListener updateListener;
    private SystemUpdateController presenter;
    /**
     * Built during field initialisation, when autoInstallEnabled still holds its default false;
     * onAttach sets the real checked state.
     */
    private ToggleRow autoInstallSwitch = new ToggleRow(StringResources.text(AppResources.StringIds.autoInstallLabel), this.autoInstallEnabled);
    private AutoFitTextView actionButton;
    private boolean autoInstallEnabled;
    private boolean autoInstallSaved;

    public InfoView(Context context) {
        super(context);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onBackPressed() {
        presenter.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        presenter.goBack();
    }

    @Override
    public void onCancel() {
        actionButton.setOnClickListener(null);
        actionButton = null;
        if (autoInstallSwitch != null) autoInstallSwitch.release();
        autoInstallSwitch = null;
        presenter = null;
        updateListener = null;
        super.onCancel();
    }

    @Override
    public void onDetach() {
        // Mirrors onAttach: the detector and the per-device listeners added there are removed
        // here.
        DetectorRegistry.unregister(updateListener);
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper helper) {
                UpdateChecker cap = helper.getFirmwareUpdateConfig();
                if (cap != null) cap.removeListener(InfoView.this);
            }
        });
        super.onDetach();
    }

    @Override
    public boolean isRegistered(int playerId) {
        return true;
    }

    @Override
    public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int playerId) {
    }

    @Override
    public void onProgressChanged(int playerId, int percent) {
    }

    @Override
    public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel updateLevel, int playerId) {
        // Only UL_AUTO_INSTALL counts as enabled; any other level turns the toggle off, and an
        // unchanged value skips the redraw.
        boolean enabled = updateLevel == FirmwareUpdateCapability.UpdateLevel.UL_AUTO_INSTALL;
        if (autoInstallEnabled != enabled) applyAutoInstall(enabled);
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        autoInstallEnabled = SystemUpdateController.isAutoInstallLevel();
        autoInstallSaved = autoInstallEnabled;
        autoInstallSwitch.setOnToggle(new Runnable() {
            @Override
            public void run() {
                // Flips the local state and redraws first, then writes the new value to the
                // controller.
                InfoView.setAutoInstallEnabled(InfoView.this, !InfoView.isAutoInstallEnabled(InfoView.this));
                SystemUpdateController.setAutoUpdateLevel(InfoView.isAutoInstallEnabled(InfoView.this));
            }
        });
        autoInstallSwitch.setChecked(autoInstallEnabled);
        addItem(autoInstallSwitch);

        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper helper) {
                UpdateChecker cap = helper.getFirmwareUpdateConfig();
                if (cap != null) cap.addListener(InfoView.this);
            }
        });
        // updateListener must already exist, so initViews has to run before this.
        DetectorRegistry.register(updateListener);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        actionButton = findViewById(AppResources.ViewIds.infoActionButton);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is read when clicked, not when the listener is set, so the
                // assignment further down in initViews is in place by then.
                getPresenter(InfoView.this).restart();
            }
        });

        addMenuButton();

        presenter = (SystemUpdateController) ServiceLocator.get(SystemUpdateController.class);
        updateListener = new InfoViewListener();
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateAutoUpdate);
    }

    /**
     * Single path for changing the state: keeps field and toggle in agreement and refreshes the
     * list.
     */
    private void applyAutoInstall(boolean enabled) {
        autoInstallEnabled = enabled;
        autoInstallSwitch.setChecked(autoInstallEnabled);
        onRefresh();
    }

    /**
     * Static accessors used by the anonymous and inner classes.
     */
    private static boolean isAutoInstallEnabled(InfoView view) {
        return view.autoInstallEnabled;
    }

    private static void setAutoInstallEnabled(InfoView view, boolean enabled) {
        view.applyAutoInstall(enabled);
    }

    private static SystemUpdateController getPresenter(InfoView view) {
        return view.presenter;
    }

    /**
     * Reacts to devices coming in: when the controller reports no update required it resumes the
     * update flow, otherwise it attaches this view to the new device's checker so its level
     * changes reach the toggle.
     */
    private class InfoViewListener extends DeviceDetector {

        @Override
        public int getCount() {
            // Gives the CONFIG_IN mask alone, unlike the intro view's detector, which combines it
            // with CONFIG_OUT.
            return ConfigEventType.CONFIG_IN.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int handle, ConfigEventType type) {
            if (SystemUpdateController.isUpdateNotRequired()) {
                getPresenter(InfoView.this).resumeUpdateFlow();
            } else {
                DeviceConfigWrapper helper = DeviceConfigProvider.getDevice(handle);
                if (helper != null) {
                    UpdateChecker cap = helper.getFirmwareUpdateConfig();
                    if (cap != null) cap.addListener(InfoView.this);
                }
            }
        }

        @Override
        public boolean isActive() {
            // Stays active only while the base detector is active and this view is attached.
            return super.isActive() && InfoView.this.isAttached();
        }

        @Override
        public String getName() {
            return "Update.InfoView";
        }
    }

    public static class InfoViewDescriptor extends BasePage2 {

        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.systemUpdateInfoLayout;
        }

        @Override
        public int getIndex() {
            return 8;
        }

        @Override
        public String getTitle() {
            return StringResources.text(AppResources.StringIds.systemUpdateTitle);
        }

        @Override
        public InfoView getView() {
            // Inflates without a parent and calls initViews at once, which gives the ordering
            // onAttach relies on.
            InfoView view = (InfoView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
