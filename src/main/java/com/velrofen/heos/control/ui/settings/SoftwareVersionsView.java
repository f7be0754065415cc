/*
 * Lists each fully discovered device that is not an extender, showing its model, name, IP address,
 * firmware version and a colored update status. A button checks those devices for updates.
 * onAttach builds the rows, refreshes, and registers a DeviceDetector that adds or removes a row
 * as devices arrive or leave, then refreshes again. onRefresh goes to the default view when no
 * devices remain, and otherwise sorts and regroups the data set before the base refresh.
 * checkForUpdates shows progress message 16 and handles the outcome ten seconds later.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.CollectionUtils;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UpdateChecker;

public class SoftwareVersionsView extends BaseDataListView {

    /**
     * Created in initViews and registered in onAttach; onDetach unregisters it and onCancel drops
     * it.
     */
    private DeviceDetector refreshTask; // Detects devices being added or removed
    /**
     * The check-for-updates button; onCancel removes its click listener.
     */
    private TextView titleView8;

    /**
     * Standard constructor.
     */
    public SoftwareVersionsView(Context context) {
        super(context);
    }

    public SoftwareVersionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // BaseDataListView methods
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRefresh() {

        // Refreshes while inactive are skipped; onAttach calls this again after building the rows.
        if (!isActive()) {
            return;
        }
        // With no devices the screen has nothing to show, so the default view is posted to the UI
        // thread and the list is not refreshed.
        if (DeviceConfigProvider.hasNoDevices()) {
            UiThread.post(ViewHandlerProvider::showDefaultView);
            return;
        }
        // The data set is sorted and regrouped only when the row list has rows.
        if (!CollectionUtils.isEmpty(getItems2())) {
            // Sort fields are assigned before sorting, and section headers are updated last so
            // they follow the sorted order.
            getDataSet().assignSortFields();
            getDataSet().sortItems();
            getDataSet().updateSectionHeaders();
        }
        super.onRefresh();
    }

    @Override
    public void onDetach() {
        // 16 identifies the update check progress message
        Tracker.dismiss(16);
        // The detector is unregistered before the rows are cleared, so no arrival or departure
        // event edits the list after clearing.
        DetectorRegistry.unregister(refreshTask);
        clearItems();
        super.onDetach();
    }

    @Override
    public void onCancel() {
        // Removing the listener releases the anonymous listener, which holds a reference to this
        // view.
        titleView8.setOnClickListener(null);
        titleView8 = null;
        refreshTask = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Add the subviews
        clearItems();
        // Uses the same filter as checkForUpdates: extenders and devices still being discovered
        // get no row.
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void call(DeviceConfigWrapper device) {
                if (!device.isExtender() && device.isFullyDiscovered()) {
                    addVersionRow(device.getDeviceId());
                }
            }
        });
        onRefresh();
        // Registered after the first rows are built, so its events only cover later changes.
        DetectorRegistry.register(refreshTask);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        titleView8 = findViewById(AppResources.ViewIds.CHECK_BUTTON);
        titleView8.setText(getResources().getString(AppResources.Strings.CHECK_FOR_UPDATES));
        // Set Click listener for check
        titleView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdates();
            }
        });

        addMenuButton();
        // Setup configuration events
        refreshTask = new DeviceDetector() {

            ///////////////////////////////////////////////////////////////////////////////////
            // DeviceDetector methods
            ///////////////////////////////////////////////////////////////////////////////////
            @Override
            public boolean isActive() {
                return super.isActive() && SoftwareVersionsView.this.isActive();
            }

            @Override
            public int getCount() {
                // Both the CONFIG_IN and CONFIG_OUT masks are set, so arrivals and departures both
                // reach bind.
                return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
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
            public void bind(int arg, ConfigEventType event) {
                // Here arg is a device id; any other event type only triggers a refresh.
                if(event == ConfigEventType.CONFIG_IN) {
                    addVersionRow(arg);
                } else if(event == ConfigEventType.CONFIG_OUT) {
                    removeVersionRow(arg);
                }
                SoftwareVersionsView.this.onRefresh();
            }

            @Override
            public String getName() {
                return "Software Versions View";
            }
        };
    }

    private void addVersionRow(int deviceId) {
        // Get the key device for the group
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        // A device the provider no longer knows produces no row.
        if (device != null) {
            String modelName = device.getModelName();
            // The title uses the default locale; model "M" with name "Kitchen" gives "M: Kitchen".
            String title = String.format(Locale.getDefault(), "%s: %s", modelName, device.getDeviceName());
            BindableItem item = new MenuItem2(title, 0);
            item.setItemCode(AppResources.Layouts.SOFTWARE_VERSION_ITEM);
            // removeVersionRow matches rows on the device id stored here.
            item.putExtraValue(AppResources.ViewIds.DEVICE_ID_KEY, deviceId);
            item.putExtraValue(AppResources.ViewIds.DEVICE_KEY, device);
            String name = String.format(Locale.US, "%s: %s", getResources().getString(AppResources.Strings.IP_ADDRESS_LABEL), device.getDeviceIp());
            item.putViewAttribute(AppResources.ViewIds.IP_ADDRESS_KEY, name, AppResources.ViewIds.IP_ADDRESS_VIEW);
            name = String.format(Locale.US, "%s: %s", getResources().getString(AppResources.Strings.VERSION_LABEL), device.getFirmwareVersion());
            item.putViewAttribute(AppResources.ViewIds.VERSION_KEY, name, AppResources.ViewIds.VERSION_VIEW);

            UpdateChecker fwu = device.getFirmwareUpdateConfig();
            // The status stays UNKNOWN when the device has no update checker.
            FirmwareUpdateCapability.UpdateStatus status = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
            if(fwu != null) {
                status = fwu.fetchUpdateStatus(true);
            }
            // Only UPDATE_CURRENT and UPDATE_DONE get the up-to-date color; UNKNOWN and every
            // other status get the pending color.
            int color = status == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT
                    || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE
                    ? AppResources.ColorIds2.UPDATE_CURRENT : AppResources.ColorIds2.UPDATE_PENDING;
            item.putViewResource(AppResources.ViewIds.STATUS_KEY, color, AppResources.ViewIds.STATUS_VIEW);
            addItem(item);
        }
    }

    private void removeVersionRow(int deviceId) {
        // Removes at most one row, the first whose stored device id matches, and stops right after
        // removing it; rows without a stored id are skipped.
        for(int arg=0;arg<getDataSet().getItemCount();++arg) {
            BindableItem item = (BindableItem)getItems2().get(arg);
            Integer val = (Integer)item.getExtraValue(AppResources.ViewIds.DEVICE_ID_KEY);
            if(val != null) {
                if(val.intValue() == deviceId) {
                    getItems2().remove(item);
                    break;
                }
            }
        }
    }

    /**
     * The level is saved before any device starts checking, because the delayed task may restore
     * it; only devices that qualify for a row are checked.
     */
    private void checkForUpdates() {
        // Save the update level
        SystemUpdateController.saveAutoUpdateLevel();

        // Check for updates
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void call(DeviceConfigWrapper device) {
                if (!device.isExtender() && device.isFullyDiscovered()) {
                    UpdateChecker fwu = device.getFirmwareUpdateConfig();
                    if (fwu != null) {
                        fwu.checkUpdate();
                    }
                }
            }
        });

        // Show a progress message while checking
        Tracker tracker = new Tracker(16);
        tracker.setMessage(getResources().getString(AppResources.Strings.CHECKING_FOR_UPDATES));
        Tracker.show(tracker);

        // After 10 * 1000 ms, ten seconds, the message is dismissed if the view is still active;
        // the level is restored and a completion snackbar shown only when scanAll2 returns false
        // and a saved level exists.
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view has become inactive nothing happens here; onDetach dismisses message
                // 16 itself.
                if (SoftwareVersionsView.this.isActive()) {
                    Tracker.dismiss(16);
                    if (!SystemUpdateController.scanAll2()
                            && SystemUpdateController.hasSavedAutoUpdateLevel()) {
                        // Restore the saved update level
                        SystemUpdateController.restoreAutoUpdateLevel();
                        String message = StringResources.getString(AppResources.Strings.UPDATE_CHECK_DONE);
                        SnackbarProvider.showInfo(message);
                    }
                }
            }
        }, 10 * 1000);
    }
}
