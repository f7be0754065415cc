/*
 * Shows the software update settings and keeps the data set's auto-update flag in step with the
 * firmware update level that devices report. onAttach copies the level from SystemUpdateController
 * into the SoftwareUpdateItem data set. It registers this view as a listener on each device's
 * UpdateChecker and on the data set, and registers a SoftwareUpdateTask that gives later-arriving
 * devices the same listener. onDetach undoes these registrations. Only level changes are acted on;
 * status and progress callbacks do nothing.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;

import unnamed.AnalyticsScreen;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.Page;
import unnamed.UpdateChecker;

public class SoftwareUpdateView extends BaseDataListView
        implements UpdateChecker.UpdateListener,
        SoftwareUpdateItem.UpdateListener {

    /**
     * Created in initViews, registered in onAttach and unregistered in onDetach, so initViews must
     * run before the first attach.
     */
    private SoftwareUpdateTask updateTask; // Device detector for software update

    /**
     * Holds the controller's auto-install state as read in onAttach.
     */
    private boolean autoInstall;

    /**
     * Constructor.
     */
    public SoftwareUpdateView(Context context) {
        super(context);
    }

    public SoftwareUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // UpdateListener implementations
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean isRegistered(int deviceId) {
        // The answer does not depend on the device: it is true for every device id while the view
        // is active.
        return isActive();
    }

    @Override
    public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int deviceId) {
        // Not handled here
    }

    @Override
    public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel level, int deviceId) {
        // Only UL_AUTO_INSTALL counts as auto-update; every other level maps to false.
        boolean autoStatus = (level == FirmwareUpdateCapability.UpdateLevel.UL_AUTO_INSTALL);
        // The list refreshes only when the flag actually changes, so several devices reporting the
        // same level cause one refresh per transition.
        if (autoStatus != getDataSet().isAutoUpdate()) {
            getDataSet().setAutoUpdate(autoStatus);
            onRefresh();
        }
    }

    @Override
    public void onProgressChanged(int step, int total) {
        // Not handled here
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public SoftwareUpdateItem getDataSet() {
        return (SoftwareUpdateItem) super.getDataSet();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // BaseDataView implementations
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDetach() {
        // Undoes onAttach before the base detach: the data set listener first, then the detector,
        // then the listener on each device's checker.
        getDataSet().setListener(null);
        DetectorRegistry.unregister(updateTask);
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void call(DeviceConfigWrapper device) {
                UpdateChecker fwu = device.getFirmwareUpdateConfig();
                if (fwu != null) {
                    fwu.removeListener(SoftwareUpdateView.this);
                }
            }
        });
        super.onDetach();
    }

    @Override
    public void onCancel() {
        updateTask = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Restore state from controller
        autoInstall = SystemUpdateController.isAutoInstallLevel();
        getDataSet().setAutoUpdate(autoInstall);

        // Register for update notification
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void call(DeviceConfigWrapper device) {
                UpdateChecker fwu = device.getFirmwareUpdateConfig();
                if (fwu != null) {
                    fwu.addListener(SoftwareUpdateView.this);
                }
            }
        });
        // Registered after the existing devices are wired up, so the task only has to cover
        // devices that arrive later.
        DetectorRegistry.register(updateTask);

        getDataSet().setListener(this);
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSystemUpdateSettings);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // Created here rather than in onAttach, so the same instance is registered on attach and
        // unregistered on detach.
        updateTask = new SoftwareUpdateTask();
        addMenuButton();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // SoftwareUpdateTask
    ///////////////////////////////////////////////////////////////////////////////////////
    private class SoftwareUpdateTask extends DeviceDetector {

        ///////////////////////////////////////////////////////////////////////////////////
        // DeviceDetector implementations
        ///////////////////////////////////////////////////////////////////////////////////
        @Override
        public boolean isActive() {
            // Events are handled only while both the detector and the view are active.
            return super.isActive() && SoftwareUpdateView.this.isActive();
        }

        @Override
        public int getCount() {
            // The returned value is an event mask, so only CONFIG_IN events, for arriving devices,
            // reach bind.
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
        public void bind(int deviceId, ConfigEventType event) {
            // A device that arrives after attach gets the same listener onAttach gave existing
            // devices; unknown ids and devices without a checker are skipped.
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
            if (device != null) {
                UpdateChecker fwu = device.getFirmwareUpdateConfig();
                if (fwu != null) {
                    fwu.addListener(SoftwareUpdateView.this);
                }
            }
        }

        @Override
        public String getName() {
            return "Settings:SoftwareUpdateView";
        }
    }

}
