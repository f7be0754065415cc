package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ProgressTask;
import com.velrofen.heos.control.UiThread;
import com.velrofen.heos.control.devices.Device;
import com.velrofen.heos.control.devices.DeviceChangeListener;
import com.velrofen.heos.control.devices.DeviceCounts;
import com.velrofen.heos.control.devices.DeviceEventType;
import com.velrofen.heos.control.devices.DeviceRegistry;
import com.velrofen.heos.control.devices.DeviceStatusCounter;
import com.velrofen.heos.control.devices.DeviceStatusRegistry;
import com.velrofen.heos.control.devices.FirmwareUpdater;
import com.velrofen.heos.control.devices.ListenerRegistry;
import com.velrofen.heos.control.model.Callback;
import com.velrofen.heos.control.model.items.ActionListItem;
import com.velrofen.heos.control.model.items.ListItem;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ScreenContext;
import com.velrofen.heos.control.ui.ScreenNavigator;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateHelper;
import com.velrofen.heos.phone_production_china.R;

import java.util.Locale;

public class VersionsView extends BaseDataListView implements DeviceChangeListener {
    private TextView checkButton;

    public VersionsView(Context context) {
        super(context);
    }

    public VersionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSetup(int flags) {
        super.onSetup(flags);

        checkButton = (TextView) findViewById(R.id.button_title);
        checkButton.setText(getResources().getString(R.string.check_for_update));
        checkButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        checkForUpdates();
                    }
                });

        showActionButton();
    }
    
    @Override
    public void onRelease() {
    	// Removing the listener before dropping the view reference means a late click cannot reach
    	// a released view.
    	checkButton.setOnClickListener(null);
    	checkButton = null;
    	super.onRelease();
    }

    @Override
    public void onResume(ScreenContext context) {
        super.onResume(context);

        // The list is rebuilt from the registry on each resume; secondary devices are left out.
        clearItems();

        DeviceRegistry.forEach(new Callback<Device>() {
            @Override
            public void accept(Device dev) {
                if (!dev.isSecondary()) {
                    addDeviceItem(dev.getId());
                }
            }
        });

        refreshItems();
        // Registering after the first fill means config events only change a list that already
        // exists.
        ListenerRegistry.register(this);
    }

    @Override
    public void onPause() {
        //dismiss any check-for-update progress
        ProgressTask.dismiss(16);

        ListenerRegistry.unregister(this);
        clearItems();
        super.onPause();
    }

    private void removeDeviceItem(int deviceId) {
        // Rows are matched by the device id stored in attachment 1, and only the first match is
        // removed.
        for (int i = 0; i < getDataPage().getItemCount(); i++) {
            ListItem item = (ListItem)getItems().get(i);
            Integer devId = (Integer)item.getAttachment(1);
            // Unboxing devId here compares values rather than Integer references.
            if (devId != null && devId == deviceId) {
                getItems().remove(item);
                break;
            }
        }
    }

    private void addDeviceItem(int did) {
        final Device dev = DeviceRegistry.get(did);
        if (dev != null) {
            String units = dev.getModelName();
            ActionListItem deviceItem = new ActionListItem(String.format(Locale.getDefault(), "%s: %s", units, dev.getName()), 0);
            deviceItem.setLayout(R.layout.item_device_version);
            deviceItem.putAttachment(1, Integer.valueOf(did));
            deviceItem.putAttachment(R.id.attachment_config_device, dev);
            deviceItem.putViewValue(2, String.format(Locale.US, "%s: %s", getResources().getString(R.string.about_ip_address), dev.getIpAddress()), R.id.ip);
            deviceItem.putViewValue(3, String.format(Locale.US, "%s: %s", getResources().getString(R.string.about_version), dev.getVersion()), R.id.version);

            FirmwareUpdater firmwareUpdater = dev.getFirmwareUpdater();
            // A device without an updater counts as status unknown, so its row shows the warning
            // icon.
            FirmwareUpdateCapability.UpdateStatus status = (firmwareUpdater != null) ?
                    firmwareUpdater.getUpdateStatus(true) : FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;

            // Only the current and done states get the good icon; every other status shows a
            // warning.
            int iconId = ((status == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT ||
                    status == FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE)) ?
                    R.drawable.icon_good_settings : R.drawable.icon_warning_settings;

            deviceItem.putViewValue(4, Integer.valueOf(iconId), R.id.list_icon);

            addItem(deviceItem);
        }
    }

    @Override
    public void onConfigChanged(int did, DeviceEventType eventType) {
        // Only CONFIG_IN and CONFIG_OUT are delivered, matching the mask from getConfigFlags.
        if (eventType == DeviceEventType.CONFIG_IN) {
            addDeviceItem(did);
        }
        else if (eventType == DeviceEventType.CONFIG_OUT) {
            removeDeviceItem(did);
        }

        refreshItems();
    }

    @Override
    public void refreshItems() {
        // Events that arrive while the view is hidden do not touch the layout.
        if (!isDisplayed()) {
            return;
        }

        // When no devices are left the screen closes itself; the back navigation is posted to the
        // UI thread.
        if (DeviceRegistry.isEmpty()) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    ScreenNavigator.back();
                }
            });
            return;
        }

        DeviceCounts dc = new DeviceCounts();
        DeviceRegistry.count(dc);

        DeviceStatusCounter dsc = new DeviceStatusCounter() {
            @Override
            public void onDevice(Device dev) {
            }
        };
        DeviceStatusRegistry.collect(dsc);

        // Each non-empty device category adds a section, and pending or failed status adds one
        // more. For example, speakers plus one failed device gives 2 sections, so headers are
        // turned on.
        int numSections = 0;

        if (dc.speakers > 0) {
            numSections++;
        }

        if (dc.soundbars > 0) {
            numSections++;
        }

        if (dc.subwoofers > 0) {
            numSections++;
        }

        if (dc.amplifiers > 0) {
            numSections++;
        }

        if (dc.links > 0) {
            numSections++;
        }

        if (dc.receivers > 0) {
            numSections++;
        }

        if (dc.homeCinemas > 0) {
            numSections++;
        }

        if (dc.drives > 0) {
            numSections++;
        }

        if (dc.extenders > 0) {
            numSections++;
        }

        if (dc.otherDevices > 0) {
            numSections++;
        }

        if (dsc.getPendingCount() > 0) {
            numSections++;
        }

        if (dsc.getFailedCount() > 0) {
            numSections++;
        }

        // A single section is shown as a flat list with no headers.
        if (numSections > 1) {
            getDataPage().enableSectionHeaders();
            getDataPage().groupBySection();
            getDataPage().sortSections();
        }

        super.refreshItems();
    }

    @Override
    public int getConfigFlags() {
        return DeviceEventType.CONFIG_IN.getMask() | DeviceEventType.CONFIG_OUT.getMask();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Software Versions View";
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    private void checkForUpdates() {
        // The manual check is started before each non-secondary device is asked to check for
        // updates.
        SystemUpdateHelper.startManualCheck();

        DeviceRegistry.forEach(new Callback<Device>() {
            @Override
            public void accept(Device dev) {
                if (!dev.isSecondary()) {
                    FirmwareUpdater firmwareUpdater = dev.getFirmwareUpdater();
                    if (firmwareUpdater != null) {
                        firmwareUpdater.checkForUpdate();
                    }
                }
            }
        });

        ProgressTask progressTask = new ProgressTask(16);
        progressTask.setMessage(getResources().getString(R.string.progress_checking_for_update));
        ProgressTask.show(progressTask);

        // The result is not awaited. After 10 seconds the dialog is closed, and if no update was
        // found the check is finished and the up-to-date toast is shown.
        UiThread.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               // If the view was left in the meantime, onPause has already closed
                               // the dialog and the manual check is not finished here.
                               if (VersionsView.this.isDisplayed()) {//View visible
                                   ProgressTask.dismiss(16);
                                   if (!SystemUpdateHelper.isUpdateFound()) {
                                       SystemUpdateHelper.finishManualCheck();
                                       Toast toast = Toast.makeText(VersionsView.this.getContext(),
                                               VersionsView.this.getResources().getString(R.string.your_heos_system_up_to_date), Toast.LENGTH_LONG);
                                       toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                       toast.show();
                                   }
                               }
                           }
                       }

                , 10000L);
    }
}
