/*
 * Tracks one device's firmware update as a list row. It turns status and progress events from the
 * device's update service, and periodic tick() calls, into a SeekBar value and a status string,
 * and reports failures through UpdateCallback. The constructor registers with DetectorRegistry and
 * DeviceConfigProvider, then initConfig finds the device and subscribes to its update service.
 * UPDATE_DONE starts the reboot timer. When the device is gone, the reboot start is reset. When it
 * returns, the new firmware version is read and setReady fixes the result. release() undoes all
 * three registrations.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.UpdateChecker;
import unnamed.BindableItem;
import unnamed.ConfigEventType;
import unnamed.Logger4;
import unnamed.MacHost;
import unnamed.StringResources;
import unnamed.StringUtils;

public class SystemUpdateItem extends BindableItem implements MacHost, UpdateChecker.UpdateListener {

    /**
     * Set to null by release().
     */
    protected   UpdateCallback                         callback;
    private     PoolListener                           poolListener;
    protected   DeviceConfigWrapper                    player;
    protected   UpdateChecker                  updateService;
    protected   String                                 displayName       = "";
    protected   int                                    deviceId          = 0;
    protected   FirmwareUpdateCapability.UpdateStatus  updateStatus      = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
    /**
     * Wi-Fi MAC first, then wired, with empty ones skipped; rebuilt by initConfig and exposed
     * through getSecondaryIds.
     */
    protected   List<String>                           secondaryIdPool   = new ArrayList<>();
    /**
     * Bar value from 0 to maxProgress, drawn by bindView.
     */
    protected   int                                    progress;
    /**
     * Last percentage (0 to 100) given to onProgressChanged, mapped onto the bar by tick().
     */
    protected   int                                    componentProgress;
    /**
     * Reset by every progress event; tick() ends the update once 10 minutes pass without one.
     */
    protected   long                                   downloadStartTime;
    protected   int                                    maxProgress;
    private     long                                   lastTickTime;
    /**
     * Estimated install time from the update service, used as the reboot time budget.
     */
    protected   long                                   baseDuration;
    /**
     * Zero means not rebooting; set by setRebootStart and cleared by onProgressChanged.
     */
    protected   long                                   rebootStartTime;
    /**
     * Greater than zero marks the update as finished; written only by setReady.
     */
    protected   long                                   readyTime;

    private     String                                 oldVersion       = "";
    private     String                                 newVersion       = "";
    private     long                                   oldFwVersion     = 0L;
    /**
     * Stays 0 until refreshPlayer reads the version after the reboot, so firmwareChanged compares
     * against 0 until then.
     */
    private     long                                   newFwVersion     = 0L;

    /**
     * Consumes every touch so the user cannot drag the progress bar.
     */
    private final View.OnTouchListener touchListener = (v, event) -> true;

    public SystemUpdateItem(int deviceId, String displayName, UpdateCallback callback) {
        super(AppResources.LayoutIds.systemUpdateItem);
        this.callback = callback;
        poolListener  = new PoolListener();

        DetectorRegistry.register(poolListener);
        DeviceConfigProvider.registerMacHost(this);
        // Read before initConfig because later progress math depends on it.
        maxProgress = StringResources.getResources().getInteger(AppResources.IntegerIds.updateProgressMax);
        initConfig(deviceId);

        // If the device is not known yet, the given name and id are kept, and the old version is
        // read later by refreshPlayer.
        DeviceConfigWrapper info = getPlayer();
        if (info == null) {
            this.displayName = displayName;
            this.deviceId = deviceId;
        } else {
            oldFwVersion = SystemUpdateController.parseVersion(oldVersion = info.getFirmwareVersion());
            Logger4.debug("Update", String.format(Locale.US, "FirmwareCheck: Old=%d", oldFwVersion));
        }
        // The reboot and download timers both start from construction time.
        lastTickTime = downloadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Receives config-in and config-out events from DetectorRegistry and refreshes the item only
     * when the event's id matches this device.
     */
    private class PoolListener extends DeviceDetector {
        @Override
        public int getCount() { return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask(); }

        @Override
        public String getName() {
            return this.toString();
        }

        @Override
        public int getPosition() {
            // This device id also serves as the value that onStatusChanged and isRegistered
            // compare errorCode against.
            return deviceId;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public void bind(int deviceId, ConfigEventType action) {
            if (SystemUpdateItem.this.deviceId == deviceId) {
                refreshPlayer(deviceId);
            }
        }
    }

    /**
     * Looks the device up again. A missing device counts as rebooting. A device that returns
     * during a reboot finishes the update. A device seen for the first time only records its old
     * firmware version.
     */
    private void refreshPlayer(int deviceId) {
        initConfig(deviceId);
        long now = SystemClock.elapsedRealtime();
        DeviceConfigWrapper player = getPlayer();
        if (player == null) {
            // Runs on every event where the device is missing, so each one restarts the reboot
            // timer.
            setRebootStart(now);
        } else if (isRebooting() && !isReady()) {
            newFwVersion = SystemUpdateController.parseVersion(newVersion = player.getFirmwareVersion());
            Logger4.debug("Update", String.format(Locale.US, "FirmwareCheck: New=%d", newFwVersion));
            // Status text is captured before setReady so the callback gets the rebooting or
            // finishing text, not the final one.
            String msg = getStatusText();
            setReady(now);
            if (isFailedText(getStatusText())) {
                callback.onUpdateFinished(this.deviceId, oldVersion, updateStatus, msg, getFailureReason());
            }
        } else if (StringUtils.isEmpty(oldVersion)) {
            oldFwVersion = SystemUpdateController.parseVersion(oldVersion = player.getFirmwareVersion());
            Logger4.debug("Update", String.format(Locale.US, "FirmwareCheck: Old=%d", oldFwVersion));
        }
        Logger4.debug("Update", String.format("[%s].found: %s", getName(), (getPlayer() != null) ? "Yes" : "No"));
    }

    /**
     * Advances the bar one step. It is meant to be called repeatedly, and it ends the update on
     * reboot overrun or download timeout.
     */
    public void tick() {
        long now = SystemClock.elapsedRealtime();
        if (!isReady()) {
            if (isRebooting()) {
                long elapsed = now - lastTickTime;
                // Reboot budget left, for example baseDuration 120000 with 130000 ms since reboot
                // start gives -10000 and ends the update.
                final long tRemain = getBaseDuration() - (now - rebootStartTime);
                if (tRemain < 0) {
                    String status = getStatusText();
                    setReady(now);
                    if (StringUtils.equalsExact(getStatusText(), StringResources.getString(AppResources.StringIds.updateFailed))) {
                        callback.onUpdateFinished(deviceId, oldVersion, updateStatus, status, "Update failed while rebooting");
                    }
                }
                // The bar closes the share of the remaining gap that this tick's interval takes of
                // the remaining time. With maxProgress 1000, progress 600, elapsed 1000 and
                // tRemain 9000, proportion is 11.1 and progress grows by floor(400*11.1/100)=44 to
                // 644.
                double proportion = (tRemain > elapsed) ? (double)(elapsed * 100) / (double)tRemain : 100.0;
                progress = (int)(progress + Math.floor(((double)(maxProgress - progress) * proportion) / 100.0));
                Logger4.debug("Update", String.format(Locale.US, "timeRemain:%d", tRemain));
            } else {
                // Download fills the first 40% of the bar, component install the next 20%.
                final int UPDATE_PROGRESS = maxProgress * 40 / 100;
                if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS) {
                    // With maxProgress 1000 and componentProgress 50, this gives 400*50/100 = 200.
                    progress = UPDATE_PROGRESS * componentProgress / 100;
                } else if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS) {
                    // Component install maps 0 to 100 onto 40 to 60 percent, for example 400 +
                    // (1000*20/100*50/100) = 500; integer division runs left to right.
                    progress = UPDATE_PROGRESS + (maxProgress * 20 / 100 * componentProgress / 100);
                }
                if (SystemClock.elapsedRealtime() - downloadStartTime > DateUtils.MINUTE_IN_MILLIS * 10L) {
                    String status = getStatusText();
                    setReady(now);
                    // Reports without checking the failure text, unlike the other endings.
                    callback.onUpdateFinished(deviceId, oldVersion, updateStatus, status, "Update failed - Download timeout");
                }
            }
        }
        // Updated on every call, ready or not, so the next reboot step measures only the time
        // since this call.
        lastTickTime = now;
    }

    @Override
    public void updateByMac(int deviceId, ConfigEventType action) {
        Locale locale = Locale.US;
        Logger4.debug("Update", String.format(locale,
                "[%s] updateByMAC RECEIVED \u2192 poolSize=%d pool=%s incomingId=%d expectedId=%d", getName(),
                secondaryIdPool.size(), secondaryIdPool, deviceId, this.deviceId));
        // Events for other devices are logged and dropped.
        if (deviceId != this.deviceId) {
            Logger4.debug("Update", String.format(locale,
                    "updateByMAC() \u2192 IGNORE (ID MISMATCH) - action:%s eventId=%d expectedDeviceId=%d", action.name(),
                    deviceId, this.deviceId));
            return;
        }
        refreshPlayer(deviceId);
    }

    @Override
    public void onProgressChanged(int progress, int errorCode) {
        String msg = String.format(Locale.US, "%s.updateProgress %d", getName(), progress);
        Logger4.debug("Update", msg);
        Logger4.logCrashlytics("Update", msg);
        // Any progress event takes the item out of the rebooting state.
        rebootStartTime = 0L;
        this.componentProgress = progress;
        downloadStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel updateLevel, int errorCode) { }

    @Override
    public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int errorCode) {
        String msg = String.format("%s.updateStatusChanged %s", getName(), status.name());
        Logger4.debug("Update", msg);
        Logger4.logCrashlytics("Update", msg);
        // Old text and status are saved before the change so callbacks describe the state that was
        // interrupted.
        String oldStatusText = getStatusText();
        FirmwareUpdateCapability.UpdateStatus oldStatus = updateStatus;

        long now = SystemClock.elapsedRealtime();
        updateStatus = status;
        if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_DOWNLOAD_FAILED) {
            setReady(now);
            if (isFailedText(getStatusText())) {
                callback.onUpdateFinished(deviceId, oldVersion, oldStatus, oldStatusText, "Update failed while downloading");
            }
        } else if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CHECK_FAILED) {
            setReady(now);
            if (isFailedText(getStatusText())) {
                callback.onUpdateFinished(deviceId, oldVersion, oldStatus, oldStatusText, "Update check failed");
            }
        } else if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT && errorCode == poolListener.getPosition()) {
            setReady(now);
            if (isFailedText(getStatusText())) {
                callback.onUpdateFinished(deviceId, oldVersion, oldStatus, oldStatusText, getFailureReason());
            }
        } else if (updateStatus == FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE) {
            // Completion only starts the reboot timer; the result is decided when the device
            // returns or tick() runs out the budget.
            setRebootStart(now);
        }
    }

    @Override
    public boolean isRegistered(int errorCode) {
        return errorCode == poolListener.getPosition();
    }

    public boolean isReady() {
        return readyTime > 0L;
    }

    public boolean isReadyAndSucceeded() {
        // Success needs the device present and a firmware version different from the one recorded
        // before the update.
        return isReady() && hasPlayer() && firmwareChanged();
    }

    /**
     * Hook for subclasses to skip subscribing to update events.
     */
    protected boolean shouldRegisterForUpdates() {
        return true;
    }

    /**
     * Removes this listener from the previous service first so switching devices never leaves a
     * double subscription. Name, duration and MAC pool change only when both the device and its
     * update service exist.
     */
    protected void initConfig(int deviceId) {
        if (updateService != null) {
            updateService.removeListener(this);
        }
        this.deviceId = deviceId;
        DeviceConfigWrapper player = this.player = DeviceConfigProvider.getDevice(this.deviceId);
        Logger4.debug("Update", String.format("PlayerItem.initConfig(%s)", player));
        if (player != null) {
            updateService = player.getFirmwareUpdateConfig();
            if (updateService != null) {

                if (shouldRegisterForUpdates()) {
                    updateService.addListener(this);
                }

                displayName = getPlayerName(player);
                baseDuration = updateService.getEstimatedInstallTime();
                secondaryIdPool.clear();
                String wifiManageId = player.getDeviceMac(true);
                String wiredManageId = player.getDeviceMac(false);
                if (!StringUtils.isEmpty(wifiManageId)) {
                    secondaryIdPool.add(wifiManageId);
                }
                if (!StringUtils.isEmpty(wiredManageId)) {
                    secondaryIdPool.add(wiredManageId);
                }
                Logger4.debug("Update", String.format(Locale.US, "[%s] secondaryIdPool(size=%d)=%s (wlan=%s lan=%s)",
                        getName(), secondaryIdPool.size(), secondaryIdPool, wifiManageId, wiredManageId));

            }
        }
    }

    protected void unregisterListener() {
        if (updateService != null) {
            updateService.removeListener(this);
        }
        // Clears the device, so later hasPlayer and success checks report failure.
        player = null;
    }

    /**
     * Resets status and detaches from the update service, the detector registry and the MAC host
     * registry; callback is null afterwards.
     */
    public void release() {
        updateStatus = FirmwareUpdateCapability.UpdateStatus.UPDATE_STATUS_UNKNOWN;
        unregisterListener();
        DetectorRegistry.unregister(poolListener);
        poolListener = null;
        callback = null;
        DeviceConfigProvider.unregisterMacHost(this);
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public int getEventMask() {
        // Only config-in events, whereas PoolListener also listens for config-out.
        return ConfigEventType.CONFIG_IN.getMask();
    }

    @Override
    public String getPrimaryText() {
        return displayName;
    }

    @Override
    public String getName() {
        return toString();
    }

    @Override
    public List<String> getSecondaryIds() {
        return secondaryIdPool;
    }

    protected String getPlayerName(DeviceConfigWrapper player) {
        return player.getDeviceName();
    }

    @Override
    public View resolveBackgroundView(View convertView) {
        return null;
    }

    /**
     * Redraws the status text and bar from current state on each bind.
     */
    @Override
    public View bindView(View convertView) {
        final TextView tv = convertView.findViewById(AppResources.ViewIds.statusText);
        if (tv != null) {
            tv.setText(getStatusText());
        }

        final SeekBar seekBar = convertView.findViewById(AppResources.ViewIds.progressBar);
        if (seekBar != null) {
            seekBar.setOnTouchListener(touchListener);
            seekBar.setProgress(progress);
        }
        return super.bindView(convertView);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    protected boolean isRebooting() {
        // Strict comparison, so rebooting starts only after the clock has moved past the recorded
        // start.
        return (rebootStartTime > 0L) && (SystemClock.elapsedRealtime() > rebootStartTime);
    }

    private String getStatusText() {
        String msg;
        if (isReady()) {
            // Success also requires that neither failure status was the last one received.
            int stringId = (isReadyAndSucceeded() &&
                    ((updateStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_CHECK_FAILED) &&
                            (updateStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_DOWNLOAD_FAILED) &&
                            firmwareChanged())
            ) ? AppResources.StringIds.updateSuccess : AppResources.StringIds.updateFailed;
            msg = StringResources.getString(stringId);
        } else if (isRebooting()) {
            long duration = getRebootDuration();
            // Shows the finishing text during the last 30 seconds of the estimate, for example
            // after 90000 ms when the duration is 120000. A duration under 30000 shows it from the
            // start.
            int stringId = (getRebootElapsed() > (duration - 30000L)) ? AppResources.StringIds.updateFinishing : AppResources.StringIds.updateRebooting;
            msg = StringResources.getString(stringId);
        } else {
            msg = StringResources.getString(AppResources.StringIds.updateInProgress);
        }
        return msg;
    }

    /**
     * Comparing strings means every failure decision depends on the exact resource text.
     */
    private boolean isFailedText(String text) {
        return StringUtils.equalsExact(text, StringResources.getString(AppResources.StringIds.updateFailed));
    }

    private boolean firmwareChanged() {
        // Any difference counts, including a lower version or a new version still at 0.
        boolean changed = (oldFwVersion != newFwVersion);
        Logger4.debug("Update", String.format(Locale.US, "fwChanged(%d vs %d)=%s", oldFwVersion, newFwVersion, changed));
        return changed;
    }

    protected long getRebootDuration() {
        return baseDuration;
    }

    protected long getBaseDuration() {
        return baseDuration;
    }

    private long getRebootElapsed() {
        return SystemClock.elapsedRealtime() - rebootStartTime;
    }

    protected boolean hasPlayer() {
        return getPlayer() != null;
    }

    /**
     * Empty only when the device is present and its version changed.
     */
    private String getFailureReason() {
        if (!hasPlayer()) {
            return "Update failed while rebooting";
        } else if (!firmwareChanged()) {
            return "Version did not change";
        } else {
            return "";
        }
    }

    protected DeviceConfigWrapper getPlayer() {
        return player;
    }

    protected void setReady(long now) {
        readyTime = now;
        // Finishing always fills the bar, whether the update succeeded or failed.
        progress = maxProgress;
        String msg = String.format("%s setReady as %s",
                getName(), (progress > 0) &&
                (updateStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_CHECK_FAILED) &&
                (updateStatus != FirmwareUpdateCapability.UpdateStatus.UPDATE_DOWNLOAD_FAILED) &&
                    firmwareChanged() && (hasPlayer()) ? "success" : "failed"
        );
        Logger4.debug("Update", msg);
        Logger4.logCrashlytics("Update", msg);
    }

    protected void setRebootStart(long now) {
        rebootStartTime = now;
    }

    @Override
    public String toString() {
        // Also serves as getName, so log lines carry the title and current status.
        return "PlayerItem[" + getTitle() + ":" + getStatusText() + "]";
    }

    /**
     * Receives the old version, the last status, the status text and a reason for each failed
     * update.
     */
    interface UpdateCallback {
        void onUpdateFinished(int deviceId, String oldVersion, FirmwareUpdateCapability.UpdateStatus status,
                String statusText, String reason);
    }
}
