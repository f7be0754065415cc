/*
 * Lists the model, name, IP address, firmware version and update state of each device whose
 * isPaired() is false, with a button that asks those devices to check for firmware updates. Rows
 * are built on attach and kept current by a registry listener: CONFIG_IN adds a row, CONFIG_OUT
 * removes one, and every event refreshes. onRefresh falls back to the default view when no devices
 * remain. It sorts into sections only when devices span more than one category. The update check
 * shows progress under tracker id 16, which onDetach also dismisses.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.R;

import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceCounts;
import unnamed.DeviceDetector;
import unnamed.DeviceStatusCounter;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UpdateChecker;

import java.util.Locale;

public class VersionsView extends BaseDataListView {
    /**
     * Set in initViews and nulled in onCancel, so it must not be touched after cancel.
     */
    private TextView checkButton;
    /** Hands the registry's config events to this view. */
    private final DeviceDetector configListener = new DeviceDetector() {
        // getCount reports the event mask this view wants, CONFIG_IN|CONFIG_OUT. The other getters
        // expose this view's type, title and dismissable flag.
        @Override public int getCount() { return getConfigFlags(); }
        @Override public int getPosition() { return getViewType(); }
        @Override public boolean isExpandable() { return isDismissable(); }
        @Override public void bind(int did, ConfigEventType eventType) { onConfigChanged(did, eventType); }
        @Override public String getName() { return getTitle(); }
    };

    public VersionsView(Context context) {
        super(context);
    }

    public VersionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(int flags) {
        super.initViews(flags);

        checkButton = findViewById(R.id.button_title);
        checkButton.setText(getResources().getString(R.string.check_for_update));
        checkButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        checkForUpdates();
                    }
                });

        addSettingsButton();
    }
    
    @Override
    public void onCancel() {
    	// Drops the click listener and the reference before the superclass cancels, so the button
    	// no longer holds a callback into this view.
    	checkButton.setOnClickListener(null);
    	checkButton = null;
    	super.onCancel();
    }

    @Override
    public void onAttach(Page context) {
        super.onAttach(context);

        // Clears before re-adding, so rows from an earlier attach are not doubled.
        clearItems();

        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper dev) {
                if (!dev.isPaired()) {
                    addDeviceItem(dev.getDeviceId());
                }
            }
        });

        onRefresh();
        // Registered after the initial rows are built, so events only adjust a populated list;
        // onDetach unregisters it.
        DetectorRegistry.register(configListener);
    }

    @Override
    public void onDetach() {
        //dismiss any check-for-update progress
        Tracker.dismiss(16);

        // Stops config events before the rows are cleared; the next onAttach rebuilds them.
        DetectorRegistry.unregister(configListener);
        clearItems();
        super.onDetach();
    }

    private void removeDeviceItem(int deviceId) {
        // Finds the row whose extra value 1 holds this device id and removes only the first match.
        // The break stops the loop right after the list shrinks. Example: ids [5, 9, 12] with 9
        // removed leave [5, 12].
        for (int i = 0; i < getDataSet().getItemCount(); i++) {
            BindableItem item = (BindableItem)getItems2().get(i);
            Integer devId = (Integer)item.getExtraValue(1);
            if (devId != null && devId == deviceId) {
                getItems2().remove(item);
                break;
            }
        }
    }

    private void addDeviceItem(int did) {
        final DeviceConfigWrapper dev = DeviceConfigProvider.getDevice(did);
        // Unknown ids and paired devices are skipped, so a CONFIG_IN for either adds nothing.
        if (dev != null && !dev.isPaired()) {
            String units = dev.getModelName();
            MenuItem2 deviceItem = new MenuItem2(String.format(Locale.getDefault(), "%s: %s", units, dev.getDeviceName()), 0);
            deviceItem.setItemCode(R.layout.item_device_version);
            // Key 1 holds the device id that removeDeviceItem matches on.
            deviceItem.putExtraValue(1, Integer.valueOf(did));
            deviceItem.putExtraValue(R.id.attachment_config_device, dev);
            deviceItem.putViewAttribute(2, String.format(Locale.US, "%s: %s", getResources().getString(R.string.about_ip_address), dev.getDeviceIp()), R.id.ip);
            deviceItem.putViewAttribute(3, String.format(Locale.US, "%s: %s", getResources().getString(R.string.about_version), dev.getFirmwareVersion()), R.id.version);

            UpdateChecker firmwareUpdater = dev.getFirmwareUpdateConfig();
            // A device without an update checker counts as UPDATE_STATUS_UNKNOWN.
            FirmwareUpdateCapability.UpdateStatus status = (firmwareUpdater != null) ?
                    firmwareUpdater.fetchUpdateStatus(true) : FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;

            // Only UPDATE_CURRENT and UPDATE_DONE get the good icon; any other status, unknown
            // included, shows the warning icon.
            int iconId = ((status == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT ||
                    status == FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE)) ?
                    R.drawable.icon_good_settings : R.drawable.icon_warning_settings;

            deviceItem.putViewResource(4, iconId, R.id.list_icon);

            addItem(deviceItem);
        }
    }

    public void onConfigChanged(int did, ConfigEventType eventType) {
        // Other event types change no rows but still trigger a refresh.
        if (eventType == ConfigEventType.CONFIG_IN) {
            addDeviceItem(did);
        }
        else if (eventType == ConfigEventType.CONFIG_OUT) {
            removeDeviceItem(did);
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // An inactive view skips all work, including the fallback to the default view.
        if (!isActive()) {
            return;
        }

        // With no devices left, the default view is posted to the UI thread, and super.onRefresh
        // is not reached.
        if (DeviceConfigProvider.hasNoDevices()) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    ViewHandlerProvider.showDefaultView();
                }
            });
            return;
        }

        DeviceCounts dc = new DeviceCounts();
        DeviceConfigProvider.forEachDevice(dc);

        DeviceStatusCounter dsc = new DeviceStatusCounter() {
            @Override
            public void onDevice(DeviceConfigWrapper dev) {
            }
        };
        DeviceConfigProvider.forEachDevice(dsc);

        // Counts the non-empty categories, with other and mini devices sharing one, plus one each
        // for a nonzero pending or failed count. Example: two AVRs and one sub give 2, so rows are
        // sorted and get headers. Three AVRs alone give 1, so rows stay in insertion order without
        // headers.
        int numSections = 0;

        if (dc.otherCount + dc.miniCount > 0) {
            numSections++;
        }

        if (dc.homeCinemaCount > 0) {
            numSections++;
        }

        if (dc.subCount > 0) {
            numSections++;
        }

        if (dc.ampCount > 0) {
            numSections++;
        }

        if (dc.linkCount > 0) {
            numSections++;
        }

        if (dc.avrCount > 0) {
            numSections++;
        }

        if (dc.avpCount > 0) {
            numSections++;
        }

        if (dc.hifiCount > 0) {
            numSections++;
        }

        if (dc.flaggedCount > 0) {
            numSections++;
        }

        if (dc.unknownCount > 0) {
            numSections++;
        }

        if (dsc.getPendingCount() > 0) {
            numSections++;
        }

        if (dsc.getFailedCount() > 0) {
            numSections++;
        }

        if (numSections > 1) {
            getDataSet().assignSortFields();
            getDataSet().sortItems();
            getDataSet().updateSectionHeaders();
        }

        super.onRefresh();
    }

    public int getConfigFlags() {
        return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
    }

    public int getViewType() {
        return 0;
    }

    public String getTitle() {
        return "Software Versions View";
    }

    public boolean isDismissable() {
        return false;
    }

    private void checkForUpdates() {
        // Saves the auto-update level before the checks start; it is restored below only when
        // scanAll2 returns false.
        SystemUpdateController.saveAutoUpdateLevel();

        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper dev) {
                if (!dev.isPaired()) {
                    UpdateChecker firmwareUpdater = dev.getFirmwareUpdateConfig();
                    if (firmwareUpdater != null) {
                        firmwareUpdater.checkUpdate();
                    }
                }
            }
        });

        Tracker progressTask = new Tracker(16);
        progressTask.setMessage(getResources().getString(R.string.progress_checking_for_update));
        Tracker.show(progressTask);

        // After 10 seconds, and only if the view is still active, the progress is dismissed and
        // scanAll2 decides the outcome. If it returns false, the saved level is restored and a
        // centered long toast says the system is up to date.
        UiThread.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               if (VersionsView.this.isActive()) {//View visible
                                   Tracker.dismiss(16);
                                   if (!SystemUpdateController.scanAll2()) {
                                       SystemUpdateController.restoreAutoUpdateLevel();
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
