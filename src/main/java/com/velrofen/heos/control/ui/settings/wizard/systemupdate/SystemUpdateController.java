/*
 * Drives firmware updates for the players reported by DeviceConfigProvider, and the controller-app
 * update check. Static state (importance, link, metadata, the saved bypass flag) is shared across
 * instances. globalPlayerListener and upgradeWatch recompute importance and call scanAll2, which
 * starts the player wizard through detectPlayerUpdate or falls back to startControllerUpdate. The
 * instance from ServiceLocator runs the wizard steps: startMonitoring registers a
 * DynamicPlayerListener, collects players into playersInProgress as their status changes, and
 * polls them on a background thread until a PlayerMonitorTask starts an extender pass or calls
 * finishUpdate. Refreshes and session callbacks are posted to UiThread, and playersInProgress is
 * guarded by its own monitor.
 */
package com.velrofen.heos.control.ui.settings.wizard.systemupdate;

import android.os.SystemClock;
import android.util.SparseBooleanArray;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.UpgradeService;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ActionButton;
import unnamed.ActiveListener;
import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.CheckUpdatePage;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.IntegerList;
import unnamed.DriveRegistry;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.UpdateChecker;
import unnamed.ForegroundMonitor;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.NetworkMonitor;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.PresenceController;
import unnamed.ReleaseChannel;
import unnamed.RemoteSettings;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import unnamed.ValueCallback;
import unnamed.WizardStep;

/**
 * Implements UpdateCallback because each SystemUpdateItem created here is given this controller
 * and reports finished updates back through onUpdateFinished.
 */
public class SystemUpdateController extends StepController implements SystemUpdateItem.UpdateCallback {
    /**
     * Static listener that globalPlayerListener attaches to each arriving device's update checker.
     * A progress change rescans immediately, while a status change is posted to the UI thread as
     * an importance recompute.
     */
    private static final UpdateChecker.UpdateListener upgradeWatch = new UpdateChecker.UpdateListener() {
        @Override
        public boolean isRegistered(int playerId) {
            return true;
        }

        @Override
        public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel level, int playerId) {
        }

        @Override
        public void onProgressChanged(int playerId, int progress) {
            SystemUpdateController.scanAll2();
        }

        @Override
        public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int playerId) {
            Logger4.log("Update", String.format(Locale.US, "UpgradeWatch.updateStatusChanged(%s)", status.name()));
            UiThread.post(importanceChangedRunnable);
        }
    };
    /**
     * Results of fetchControllerLink. metadata comes from the UpgradeService path and link from
     * the app-update manager path; either being non-null lets startControllerUpdate proceed past
     * its first check.
     */
    private static Metadata metadata = null;
    private static AppUpdateInfo link = null;
    /**
     * Listens for both arrival and departure events. Device id 0 is ignored; for any other id it
     * attaches upgradeWatch on arrival and, for arrivals and departures alike, posts an importance
     * recompute.
     */
    private static DeviceDetector globalPlayerListener = new DeviceDetector() {
        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getValue() | ConfigEventType.CONFIG_OUT.getValue();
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
        public void bind(int deviceId, ConfigEventType type) {
            DeviceConfigWrapper config;
            if (deviceId != 0) {
                UpdateChecker upgrade = null;
                // Only arrivals attach the watch; a departure just triggers the recompute below so
                // the device's status stops counting.
                if (type == ConfigEventType.CONFIG_IN && (config = DeviceConfigProvider.getDevice(deviceId)) != null) {
                    upgrade = config.getFirmwareUpdateConfig();
                    if (upgrade != null) {
                        Logger4.log("Update", String.format("%s.registerUpdateWatch()", config.getDeviceName()));
                        upgrade.addListener(SystemUpdateController.upgradeWatch);
                    }
                }
                UiThread.post(SystemUpdateController.importanceChangedRunnable);
            }
        }

        @Override
        public String getName() {
            return "Update.global";
        }
    };
    /**
     * Last computed importance, starting at NONE; it changes only inside
     * importanceChangedRunnable, which the shown code only ever posts to UiThread.
     */
    private static UpdateImportance importance = UpdateImportance.NONE;
    /**
     * Registered importance listeners, guarded by synchronizing on the list itself.
     */
    private static final List<UpdateImportanceListener> observers = new ArrayList();
    private static Runnable importanceChangedRunnable = new Runnable() {
        @Override
        public void run() {
            List<UpdateImportanceListener> copy;
            UpdateImportance current = computeImportance();
            // Listeners hear only real changes; repeated posts with the same outcome notify no
            // one.
            if (SystemUpdateController.importance != current) {
                SystemUpdateController.importance = current;
                Logger4.log("Update", String.format(Locale.US, "Optional changed: %s", SystemUpdateController.importance.name()));
                // Observers are copied under the lock and notified outside it, so a listener may
                // add or remove itself during the callback without a
                // ConcurrentModificationException.
                synchronized (SystemUpdateController.observers) {
                    copy = new ArrayList<>(SystemUpdateController.observers);
                }
                for (UpdateImportanceListener observer : copy) {
                    observer.onImportanceChanged(SystemUpdateController.importance);
                }
            }
            // The rescan runs on every post while any update is known, even when importance did
            // not change.
            if (SystemUpdateController.importance != UpdateImportance.NONE) {
                SystemUpdateController.scanAll2();
            }
        }
    };
    /**
     * Module types that needsVersionFix checks on devices older than its reference firmware.
     */
    private static final ConfigDevice.ModuleType[] affectedModuleTypes = {ConfigDevice.ModuleType.MT_60F, ConfigDevice.ModuleType.MT_60R, ConfigDevice.ModuleType.MT_60S, ConfigDevice.ModuleType.MT_60V};
    /**
     * Tri-state copy of the bypass preference: 0 means nothing is saved, 1 means bypass was on,
     * and -1 means it was off.
     */
    private static int savedAutoUpdateLevel = 0;
    /**
     * Device ids picked up and confirmed successful during monitoring. needsRetry compares their
     * sizes, UniqueIntegerList keeps each id once, and only restart clears them.
     */
    private UniqueIntegerList pickedUp = new UniqueIntegerList();
    private UniqueIntegerList succeeded = new UniqueIntegerList();
    /**
     * Set by startMonitoring. needsRetry treats a resumed run that picked up nothing as needing a
     * retry.
     */
    private boolean resumed = false;
    /**
     * Guards updateListener only.
     */
    private final Object lock = new Object();
    private UpdateSessionListener updateListener = null;
    private boolean hasSession = false;
    /**
     * Stop flag for the polling thread in startMonitoring. It is set by onClose, by the foreground
     * listener and by PlayerMonitorTask, and cleared when monitoring starts.
     */
    private boolean finished = false;
    /**
     * Player ids already reported by onUpdateFinished, so each player is reported at most once per
     * controller instance.
     */
    private final SparseBooleanArray seenPlayers = new SparseBooleanArray();
    /**
     * Pause and resume counts, attached as custom keys to each failure report.
     */
    private int foregroundCount = 0;
    private int backgroundCount = 0;
    private final List<BindableItem> playersInProgress = new ArrayList();
    /**
     * Per-session listener created in startMonitoring; DynamicPlayerListener reads this field when
     * attaching to devices.
     */
    UpdateChecker.UpdateListener playerWatch = null;
    private DeviceDetector dynamicListener = null;
    /**
     * Registered only in initial monitoring mode. onForeground sets finished, which ends the
     * polling loop and leads to releaseMonitoring.
     */
    private ForegroundMonitor.ForegroundListener deviceListener = new ForegroundMonitor.ForegroundListener() {
        @Override
        public void onForeground() {
            SystemUpdateController.this.markFinished();
        }
    };
    private NetworkMonitor.NetworkListener updateSubscription = null;
    // Refreshes every player item and notifies the session listener
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The list monitor and lock are taken one after the other, never nested.
            // onSessionReady is called only while the listener reports itself active.
            synchronized (SystemUpdateController.this.playersInProgress) {
                for (BindableItem item : SystemUpdateController.this.playersInProgress) {
                    ((SystemUpdateItem) item).tick();
                }
            }
            synchronized (SystemUpdateController.this.lock) {
                if (SystemUpdateController.this.updateListener != null && SystemUpdateController.this.updateListener.isActive()) {
                    SystemUpdateController.this.updateListener.onSessionReady();
                }
            }
        }
    };

    public enum UpdateImportance {
        NONE,
        OPTIONAL,
        TONIGHT_ONLY,
        ENFORCED
    }

    /**
     * Applies one action to the first non-extender whose status is UPDATE_OPTIONAL_AVAILABLE, then
     * stops the iteration. A failure code is shown as an error here, and success raises a Tracker
     * event.
     */
    public static class UpdateActionPerformer extends Callback3<DeviceConfigWrapper> {
        private FirmwareUpdateCapability.UpdateAction action;
        /**
         * Stays NO_RESULTS when no device qualified; performUpdateAction then reports that code.
         */
        private int resultCode = Status.Result.NO_RESULTS.getCode();

        public UpdateActionPerformer(FirmwareUpdateCapability.UpdateAction action) {
            this.action = null;
            this.action = action;
        }

        @Override
        public void accept(DeviceConfigWrapper device) {
            if (!device.isExtender()) {
                UpdateChecker config = device.getFirmwareUpdateConfig();
                if (config != null && config.getStatus() == FirmwareUpdateCapability.UpdateStatus.UPDATE_OPTIONAL_AVAILABLE) {
                    this.resultCode = config.setUpdateAction(this.action);
                    if (!ErrorController.isSuccessCode(this.resultCode)) {
                        ErrorController.showError(ErrorController.createErrorFromCode(this.resultCode));
                    } else {
                        Tracker.raise(new Tracker(16));
                    }
                    stop();
                }
            }
        }
    }

    public SystemUpdateController() {
        // Each construction refreshes the controller link in the background, with no completion
        // callback.
        fetchControllerLink(null);
    }

    public void startFromSession(CompletionAction action) {
        setCompletion(action);
        // A non-null action marks this as a session run, so resumeOrFinish later ends the session
        // instead of showing the finish step.
        this.hasSession = action != null;
        pushStep(new CheckStep());
    }

    public void showInfoStep() {
        pushStep(new InfoStep());
    }

    @Override
    public int getFlags() {
        // Matches the 8 passed to StepController.isActive by the scan, start and resume checks
        // below.
        return 8;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.backgroundCount++;
    }

    @Override
    protected void onResume() {
        this.foregroundCount++;
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalService.refreshWidget();
    }

    @Override
    public void onClose() {
        // Restores the saved bypass preference, and setting finished makes a running polling loop
        // stop on its next pass.
        restoreAutoUpdateLevel();
        this.finished = true;
        this.resumed = false;
        super.onClose();
    }

    public boolean isNotCheckStep() {
        return !(getCurrentStep() instanceof CheckStep);
    }

    public boolean isPlayersListEmpty() {
        synchronized (this.playersInProgress) {
            return this.playersInProgress.isEmpty();
        }
    }

    public void clearUpdateListener() {
        synchronized (this.lock) {
            this.updateListener = null;
        }
    }

    public void setUpdateListener(UpdateSessionListener listener) {
        // A null listener is ignored; clearUpdateListener is the way to remove one.
        if (listener != null) {
            synchronized (this.lock) {
                this.updateListener = listener;
            }
        }
    }

    private void markFinished() {
        this.finished = true;
    }

    /**
     * The listener is read under lock but called outside it, and only when it reports itself
     * active.
     */
    private void notifySessionUpdate() {
        UpdateSessionListener listener;
        synchronized (this.lock) {
            listener = this.updateListener;
        }
        if (listener != null && listener.isActive()) {
            listener.onSessionRefresh();
        }
    }

    public static boolean isUpdateNotRequired() {
        return computeImportance() == UpdateImportance.NONE;
    }

    /**
     * Only the first device that has an update config is read, so its level alone decides the
     * answer. Returns false when no device has a config.
     */
    public static boolean isAutoInstallLevel() {
        AutoInstallQuery query = new AutoInstallQuery();
        DeviceConfigProvider.forEachDevice(query);
        return query.autoInstall;
    }

    private static class AutoInstallQuery extends Callback3<DeviceConfigWrapper> {
        public boolean autoInstall;

        private AutoInstallQuery() {
            this.autoInstall = false;
        }

        @Override
        public void accept(DeviceConfigWrapper device) {
            UpdateChecker config = device.getFirmwareUpdateConfig();
            if (config != null) {
                this.autoInstall = config.getUpdateLevel() == FirmwareUpdateCapability.UpdateLevel.UL_AUTO_INSTALL;
                stop();
            }
        }
    }

    /**
     * Stores the current bypass preference as 1 or -1 and then turns bypass off, so scans and
     * controller-update checks are not skipped until restoreAutoUpdateLevel runs.
     */
    public static void saveAutoUpdateLevel() {
        savedAutoUpdateLevel = AppPreferences.isBypassUpdate() ? 1 : -1;
        AppPreferences.setBypassUpdate(false);
    }

    public static void restoreAutoUpdateLevel() {
        // Writes the flag back only when one was saved, then clears it, so a second call does
        // nothing. onClose calls this.
        if (savedAutoUpdateLevel != 0) {
            AppPreferences.setBypassUpdate(savedAutoUpdateLevel > 0);
        }
        savedAutoUpdateLevel = 0;
    }

    /** True while saveAutoUpdateLevel's value waits to be put back by restoreAutoUpdateLevel. */
    public static boolean hasSavedAutoUpdateLevel() {
        return savedAutoUpdateLevel != 0;
    }

    /**
     * True only when importance is NONE, no non-extender is pending, reminded or skipped, and no
     * controller link or metadata is held.
     */
    public static boolean canStartUpdate() {
        return isUpdateNotRequired() && !hasPendingUpdate() && !isLinked();
    }

    /**
     * Either an app-update result with availability code 2 or any metadata from the UpgradeService
     * path counts.
     */
    private static boolean isLinked() {
        AppUpdateInfo localLink = link;
        if (localLink != null && localLink.updateAvailability() == 2) {
            return true;
        }
        return metadata != null;
    }

    private static boolean hasPendingUpdate() {
        // Asks each non-extender for a fresh status with fetchUpdateStatus(true) and stops at the
        // first pending, remind or skipped one. forEachDevice's result is returned, and this class
        // treats that result as true when a callback called stop().
        return DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper deviceConfigWrapper) {
                if (!deviceConfigWrapper.isExtender()) {
                    UpdateChecker update = deviceConfigWrapper.getFirmwareUpdateConfig();
                    if (update != null) {
                        FirmwareUpdateCapability.UpdateStatus status = update.fetchUpdateStatus(true);
                        if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_PENDING || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_REMIND || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_SKIPPED) {
                            Logger4.log("Update", String.format(Locale.US, "%s has pending update later status: %s", deviceConfigWrapper.toString(), status.name()));
                            stop();
                        }
                    }
                }
            }
        });
    }

    /**
     * Linear scan under the list monitor. Every entry is cast to SystemUpdateItem, so only that
     * type may be added to playersInProgress.
     */
    boolean isPlayerInProgress(int deviceId) {
        synchronized (this.playersInProgress) {
            Iterator<BindableItem> it = this.playersInProgress.iterator();
            while (it.hasNext()) {
                BindableItem item = it.next();
                if (deviceId == ((SystemUpdateItem) item).getDeviceId()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs two passes: VersionCollector gathers the distinct firmware versions of all devices,
     * extenders included, and then UpdateCounter classifies non-extenders. Any mandatory or
     * in-progress update gives ENFORCED; otherwise an optional update on a player older than some
     * other device gives TONIGHT_ONLY. Example: players on 1.2.3 (optional available) and 1.3.0
     * give versions 1002003 and 1003000; since 1003000 > 1002003, the result is TONIGHT_ONLY.
     */
    private static UpdateImportance computeImportance() {
        VersionCollector versionCollector = new VersionCollector();
        DeviceConfigProvider.forEachDevice(versionCollector);
        UpdateCounter counter = new UpdateCounter(versionCollector.versions);
        DeviceConfigProvider.forEachDevice(counter);
        if (counter.availableCount > 0) {
            return UpdateImportance.ENFORCED;
        }
        if (counter.optionalCount > 0 && counter.hasNewerOptional) {
            return UpdateImportance.TONIGHT_ONLY;
        }
        if (counter.optionalCount > 0) {
            return UpdateImportance.OPTIONAL;
        }
        return UpdateImportance.NONE;
    }

    private static class VersionCollector extends Callback3<DeviceConfigWrapper> {
        private List<Long> versions;

        private VersionCollector() {
            this.versions = new ArrayList();
        }

        @Override
        public void accept(DeviceConfigWrapper device) {
            long version = SystemUpdateController.parseVersion(device.getFirmwareVersion());
            // contains keeps one entry per distinct parsed version.
            if (!this.versions.contains(Long.valueOf(version))) {
                this.versions.add(Long.valueOf(version));
            }
        }
    }

    private static class UpdateCounter extends Callback3<DeviceConfigWrapper> {
        private int availableCount;
        private boolean hasNewerOptional;
        private int optionalCount;
        private List<Long> versions;

        public UpdateCounter(List<Long> versions) {
            this.versions = null;
            this.optionalCount = 0;
            this.availableCount = 0;
            this.hasNewerOptional = false;
            this.versions = versions;
        }

        @Override
        public void accept(DeviceConfigWrapper device) {
            if (!device.isExtender()) {
                UpdateChecker config = device.getFirmwareUpdateConfig();
                if (config != null) {
                    FirmwareUpdateCapability.UpdateStatus status = config.getUpdateStatus();
                    Logger4.log("Update", String.format(Locale.US, "%s.getUpdateImportance() status:%s", device.toString(), status.name()));
                    if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_OPTIONAL_AVAILABLE) {
                        this.optionalCount++;
                        // Once a newer version is found the comparison is skipped for later
                        // devices, but optionalCount still grows.
                        if (!this.hasNewerOptional) {
                            long current = SystemUpdateController.parseVersion(device.getFirmwareVersion());
                            for (Long v : this.versions) {
                                long ver = v.longValue();
                                // Non-short-circuit OR keeps the flag set once any collected
                                // version exceeds this player's version.
                                this.hasNewerOptional = ver > current | this.hasNewerOptional;
                            }
                        }
                    } else if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_AVAILABLE || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS) {
                        this.availableCount++;
                    }
                }
            }
        }
    }

    public boolean isNotResumed() {
        return !this.resumed;
    }

    /**
     * Skipped in demo mode, without a controller, with the bypass preference set, or while
     * isActive(0) holds and isActive(8) does not. Otherwise returns true at the first device for
     * which detectPlayerUpdate returns true.
     */
    public static boolean scanPlayers(final boolean clientUpgrade) {
        boolean inWizard = false;
        if (DeviceControl.isDemoMode() || !DeviceControl.hasController()) {
            Logger4.log("Update", "Scan: Skip by Demo/Offline");
        } else if (AppPreferences.isBypassUpdate()) {
            Logger4.log("Update", "Scan: Skip by Dev setting");
        } else {
            boolean updateVisible = StepController.isActive(8);
            if (StepController.isActive(0) && !updateVisible) {
                Logger4.log("Update", "Scan: Skip by other wizard");
            } else {
                inWizard = DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
                    @Override
                    public void accept(DeviceConfigWrapper device) {
                        if (SystemUpdateController.detectPlayerUpdate(device, clientUpgrade)) {
                            Logger4.log("Update", String.format(Locale.US, "Scan: Detected for %s", device.toString()));
                            stop();
                        }
                    }
                });
            }
        }
        Logger4.log("Update", String.format(Locale.US, "%s", inWizard ? "Started" : "Not found"));
        return inWizard;
    }

    public static boolean scanAll2() {
        Logger4.log("Update", "scanAll()");
        // Player updates take priority: the controller-app update is tried only when no player
        // scan returned true. Passing false means a detection that cannot be shown does not stop
        // the scan.
        boolean inWizard = scanPlayers(false);
        if (!inWizard) {
            return startControllerUpdate();
        }
        return inWizard;
    }

    /**
     * Checks run in order: a link or metadata must exist, bypass must be off, the version code
     * must not be 10000, and at least 24 hours (86400000 ms) must have passed since
     * getSystemUpdateProposed. Only then does canStartUpdateCheck decide whether to push the
     * finish step.
     */
    public static boolean startControllerUpdate() {
        if (metadata == null && link == null) {
            Logger4.log("Update", "ControllerUpdate: No link");
            return false;
        } else if (AppPreferences.isBypassUpdate()) {
            Logger4.log("Update", "ControllerUpdate: Bypass setting");
            return false;
        } else if (AppInfo.getVersionCode() == 10000) {
            Logger4.log("Update", "ControllerUpdate: Bypass debug");
            return false;
        } else if (System.currentTimeMillis() - AppPreferences.getSystemUpdateProposed() < 86400000) {
            Logger4.log("Update", "ControllerUpdate: Bypass less than 24h since user skipped");
            return false;
        } else if (canStartUpdateCheck()) {
            ((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class)).showFinishStep();
            Logger4.log("Update", "ControllerUpdate: Starting ");
            return true;
        } else {
            Logger4.log("Update", "ControllerUpdate: Can't start");
            return false;
        }
    }

    /**
     * Sets the level on the first device with an update config and then stops. true selects
     * UL_AUTO_INSTALL and false selects UL_AUTO_DOWNLOAD; a failure is only logged.
     */
    public static void setAutoUpdateLevel(final boolean is) {
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper config) {
                UpdateChecker update = config.getFirmwareUpdateConfig();
                if (update != null) {
                    int result = update.setUpdateLevel(is ? FirmwareUpdateCapability.UpdateLevel.UL_AUTO_INSTALL : FirmwareUpdateCapability.UpdateLevel.UL_AUTO_DOWNLOAD);
                    if (!ErrorController.isSuccessCode(result)) {
                        Logger4.log("SystemUpdate", String.format(Locale.US, "Error %d setting update level for %s", Integer.valueOf(result), config.toString()));
                    }
                    stop();
                }
            }
        });
    }

    public static void performUpdateAction(FirmwareUpdateCapability.UpdateAction action) {
        UpdateActionPerformer update = new UpdateActionPerformer(action);
        // Shows an error when no device stopped the iteration, meaning no non-extender had an
        // optional update; resultCode is still NO_RESULTS in that case.
        if (!DeviceConfigProvider.forEachDevice(update)) {
            ErrorController.showError(ErrorController.createErrorFromCode(update.resultCode));
        }
    }

    /**
     * Returns whether a fetch was started. Production non-dev builds query the app-update manager
     * asynchronously and return true at once; the callback fires only for availability 2, so when
     * no update is available link is left unchanged. Other builds ask UpgradeService, which
     * delivers through MetadataLinkObserver.
     */
    private static boolean fetchLink(final LinkCallback callback) {
        boolean isFetching = false;
        if (RemoteSettings.isOsVersionSupported() || !RemoteSettings.isAppVersionSupported()) {
            if (isProductionEnv() && !AppInfo.isDevBuild()) {
                AppUpdateManagerFactory.create(AppContext.get()).getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo upgradeLink) {
                        if (upgradeLink.updateAvailability() == 2) {
                            Tracker.dismiss(8);
                            LinkCallback linkCallback = callback;
                            if (linkCallback != null) {
                                linkCallback.onLinkFound(upgradeLink);
                            }
                        }
                    }
                });
                return true;
            }
            UpgradeService upgradeService = DeviceControl.getUpgradeService();
            if (upgradeService != null) {
                isFetching = upgradeService.checkByAlias(AppPreferences.getDeviceNameOption(), AppInfo.getVersionName(), new MetadataLinkObserver(callback));
            }
            if (!isFetching) {
                Logger4.log("Update", "ControllerUpdate: Error getting link");
            }
            return isFetching;
        }
        // When neither version condition holds, no fetch is made.
        return false;
    }

    /**
     * Stores whichever kind of result arrives in the static link or metadata field, then runs
     * callback if one was given. After an UpgradeService error, metadata is stored as null.
     */
    public static boolean fetchControllerLink(final Runnable callback) {
        Logger4.log("Update", "ControllerUpdate: Fetch");
        return fetchLink(new LinkCallback() {
            @Override
            public void onLinkFound(AppUpdateInfo upgradeLink) {
                SystemUpdateController.link = upgradeLink;
                Logger4.log("Update", String.format(Locale.US, "ControllerUpdate: link %s", upgradeLink == null ? "NOT FOUND" : upgradeLink));
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onMetadataFound(Metadata data) {
                SystemUpdateController.metadata = data;
                Logger4.log("Update", String.format(Locale.US, "ControllerUpdate: link %s", data == null ? "NOT FOUND" : "FOUND"));
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public static boolean isProductionEnv() {
        return AppPreferences.getRegion() == ReleaseChannel.PRODUCTION && !AppPreferences.isInChina();
    }

    public static long parseVersion(String name) {
        return parseVersionParts(name, 3);
    }

    public static long parseVersionParts(String name, int part) {
        String flat = "";
        int parts = 1;
        String[] split = name.split("\\.");
        int length = split.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            String field = split[i];
            if (parts > part) {
                break;
            }
            // Only an underscore after the first character trims the field; a leading underscore
            // leaves it non-numeric and ends parsing.
            int pos = field.indexOf("_");
            if (pos > 0) {
                field = field.substring(0, pos);
            }
            try {
                // %03d pads but does not cap, so a field above 999 contributes more than three
                // digits.
                String nextFlat = String.format(Locale.US, "%s%03d", flat, Integer.valueOf(Integer.parseInt(field)));
                parts++;
                i++;
                flat = nextFlat;
            } catch (Exception e) {
                Logger4.log("Update.Version", String.format(Locale.US, "Parsing version: ignore non-numeric part '%s'", field));
                break;
            }
        }
        long result = 0;
        try {
            // Also fails, returning 0, when the digits exceed the long range.
            result = Long.parseLong(flat);
        } catch (Exception e2) {
            Logger4.log("Update.Version", String.format(Locale.US, "Error parsing version='%s'", name));
        }
        return result;
    }

    public static void removeImportanceListener(UpdateImportanceListener listener) {
        if (listener != null) {
            synchronized (observers) {
                observers.remove(listener);
            }
        }
    }

    /**
     * Duplicates are not added again, but the given listener is always told the current importance
     * at once, outside the lock.
     */
    public static void addImportanceListener(UpdateImportanceListener next) {
        if (next != null) {
            synchronized (observers) {
                if (!observers.contains(next)) {
                    observers.add(next);
                }
            }
            next.onImportanceChanged(importance);
        }
    }

    /**
     * With isActive(8), resuming is allowed only when the current step is neither UpdateStep nor
     * FinishStep. Otherwise resuming is allowed unless isActive(0) holds, and it is always refused
     * without a controller.
     */
    private static boolean canResumeUpdate() {
        if (DeviceControl.hasController()) {
            boolean updateVisible = StepController.isActive(8);
            if (updateVisible) {
                boolean onMain = ((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class)).isOnMainStep();
                Logger4.log("Update", String.format(Locale.US, "In Update resume check: %s", onMain ? "TRUE" : "FALSE"));
                return onMain;
            }
            boolean inWizard = StepController.isActive(0);
            Logger4.log("Update", String.format(Locale.US, "Resume check: %s", inWizard ? "FALSE, in Wizard" : "TRUE"));
            return !inWizard;
        }
        Logger4.log("Update", "Cannot resume: offline");
        return false;
    }

    private boolean isOnMainStep() {
        WizardStep currentStep = getCurrentStep();
        return !(currentStep instanceof UpdateStep) && !(currentStep instanceof FinishStep);
    }

    /**
     * With isActive(8), starting is allowed only from CheckStep. Otherwise isActive(0), active
     * playback or an enabled Tracker blocks it, and it is always refused without a controller.
     */
    private static boolean canStartUpdateCheck() {
        if (DeviceControl.hasController()) {
            boolean updateVisible = StepController.isActive(8);
            if (updateVisible) {
                boolean fromCheck = ((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class)).isOnCheckStep();
                Logger4.log("Update", String.format(Locale.US, "In Update start check: %s", fromCheck ? "TRUE" : "FALSE"));
                return fromCheck;
            }
            boolean inWizard = StepController.isActive(0);
            boolean canStart = (inWizard || PlayerManager.isPlaying() || Tracker.isEnabled()) ? false : true;
            Logger4.log("Update", String.format(Locale.US, "Start check: %s", canStart ? "TRUE" : "FALSE, in Wizard"));
            return canStart;
        }
        Logger4.log("Update", "Cannot start: offline");
        return false;
    }

    private boolean isOnCheckStep() {
        return getCurrentStep() instanceof CheckStep;
    }

    public void resumeUpdateFlow() {
        endUpdateSession();
    }

    public void resumeOrFinish() {
        // Session runs end the session, while standalone runs go to the finish step.
        if (this.hasSession) {
            endUpdateSession();
        } else {
            showFinishStep();
        }
    }

    /**
     * Null, extender, not fully discovered or configless devices are ignored. An available or
     * optional update pushes IntroStep when canStartUpdateCheck allows, and an in-progress update
     * starts monitoring when canResumeUpdate allows. When the wizard cannot be shown it still
     * returns clientUpgrade, so a caller passing true learns that an update exists.
     */
    public static boolean detectPlayerUpdate(DeviceConfigWrapper device, boolean clientUpgrade) {
        UpdateChecker config;
        if (device == null || device.isExtender() || !device.isFullyDiscovered() || (config = device.getFirmwareUpdateConfig()) == null) {
            return false;
        }
        FirmwareUpdateCapability.UpdateStatus status = config.getStatus();
        String version = device.getFirmwareVersion();
        Object[] objArr = new Object[3];
        objArr[0] = device;
        objArr[1] = status.name();
        objArr[2] = version;
        Logger4.log("Update", String.format("Detect for player [%s,%s,%s]", objArr));
        if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_AVAILABLE || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_OPTIONAL_AVAILABLE) {
            Logger4.log("Update", String.format("Detected start [%s]", device.toString()));
            if (canStartUpdateCheck()) {
                ((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class)).startUpdateStep();
                return true;
            } else if (clientUpgrade) {
                return true;
            } else {
                return false;
            }
        } else if (status != FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS && status != FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS) {
            return false;
        } else {
            Logger4.log("Update", String.format("Detected resume [%s]", device.toString()));
            if (canResumeUpdate()) {
                ((SystemUpdateController) ServiceLocator.get(SystemUpdateController.class)).startMonitoring(true);
                return true;
            } else if (clientUpgrade) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void endUpdateSession() {
        finish();
        PresenceController.onPresenceEvent(false);
    }

    /**
     * A retry is needed when some picked-up device did not succeed, or when a resumed run picked
     * up nothing. Example: 3 picked up and 2 succeeded gives true; 0 and 0 gives true only if
     * resumed.
     */
    public boolean needsRetry() {
        int success = this.succeeded.size();
        int picked = this.pickedUp.size();
        Logger4.log("Update", String.format(Locale.US, "Devices summary: Picked up: %d, Succeeded: %d", Integer.valueOf(picked), Integer.valueOf(success)));
        return success != picked || (picked == 0 && this.resumed);
    }

    private void startUpdateStep() {
        Logger4.log("Update", "START");
        pushStep(new IntroStep());
        LocalService.refreshWidget();
    }

    /**
     * initialMode true watches non-extenders, registers the foreground listener and pushes
     * UpdateStep; false is the follow-up pass for extenders that PlayerMonitorTask starts. Each
     * call clears playersInProgress but keeps pickedUp and succeeded.
     */
    public void startMonitoring(final boolean initialMode) {
        Logger4.log("Update", "RESUME");
        this.resumed = true;
        this.finished = false;
        synchronized (this.playersInProgress) {
            this.playersInProgress.clear();
        }
        if (initialMode) {
            ForegroundMonitor.register(this.deviceListener);
        }
        // One listener shared by every device this session attaches to. A status of in-progress or
        // done adds the player to playersInProgress.
        this.playerWatch = new UpdateChecker.UpdateListener() {
            @Override
            public boolean isRegistered(int playerId) {
                return true;
            }

            @Override
            public void onLevelChanged(FirmwareUpdateCapability.UpdateLevel level, int playerId) {
            }

            // A plain player gets a SystemUpdateItem. A compound device is represented by its
            // parent drive, created through the drive's first member with module id 1.
            // isPlayerInProgress keeps an id from being added twice, and the session listener is
            // notified after each addition.
            private void handlePlayer(int playerId) {
                IntegerList drive;
                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(playerId);
                if (device != null && device.isFullyDiscovered()) {
                    if (!device.isCompoundDevice()) {
                        if (!SystemUpdateController.this.isPlayerInProgress(playerId)) {
                            Logger4.log("Update", String.format(Locale.US, "dynamicPlayerHost:pickUpPlayer [%d]", Integer.valueOf(playerId)));
                            SystemUpdateItem item = new SystemUpdateItem(playerId, "", SystemUpdateController.this);
                            SystemUpdateController.this.pickedUp.add(Integer.valueOf(playerId));
                            synchronized (SystemUpdateController.this.playersInProgress) {
                                SystemUpdateController.this.playersInProgress.add(item);
                                Logger4.log("Update", String.format(Locale.US, "playersInProgress size=%d", Integer.valueOf(SystemUpdateController.this.playersInProgress.size())));
                            }
                            SystemUpdateController.this.notifySessionUpdate();
                            return;
                        }
                        return;
                    }
                    final int driveId = device.getParentId();
                    if (!SystemUpdateController.this.isPlayerInProgress(driveId)) {
                        Logger4.log("Update", String.format(Locale.US, "dynamicPlayerHost:pickUpDrive [%d]", Integer.valueOf(driveId)));
                        drive = DriveRegistry.findDrive(driveId);
                        if (drive != null) {
                            drive.forEachUntil(new Callback3<Integer>() {
                                @Override
                                public void accept(Integer playerId2) {
                                    DeviceConfigWrapper host = DeviceConfigProvider.getDevice(playerId2);
                                    if (host != null && host.getModuleId() == 1) {
                                        DriveGroupListView item2 = new DriveGroupListView(driveId, host.getDeviceId(), SystemUpdateController.this);
                                        SystemUpdateController.this.pickedUp.add(Integer.valueOf(driveId));
                                        synchronized (SystemUpdateController.this.playersInProgress) {
                                            SystemUpdateController.this.playersInProgress.add(item2);
                                            Logger4.log("Update", String.format(Locale.US, "playersInProgress size=%d", Integer.valueOf(SystemUpdateController.this.playersInProgress.size())));
                                        }
                                        SystemUpdateController.this.notifySessionUpdate();
                                        stop();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(int playerId, int progress) {
                handlePlayer(progress);
            }

            @Override
            public void onStatusChanged(FirmwareUpdateCapability.UpdateStatus status, int playerId) {
                if (status == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE) {
                    handlePlayer(playerId);
                }
            }
        };
        // playerWatch is assigned above before this listener exists because setupPlayer attaches
        // controller.playerWatch. bind(0) then sweeps the devices already present.
        this.dynamicListener = new DynamicPlayerListener(this, initialMode);
        DetectorRegistry.register(this.dynamicListener);
        this.dynamicListener.bind(0, ConfigEventType.NEUTRAL);
        // This session's detector and watch are captured, so a release that runs after a later
        // startMonitoring has replaced the fields removes only this session's listeners.
        final DeviceDetector sessionDetector = this.dynamicListener;
        final UpdateChecker.UpdateListener sessionWatch = this.playerWatch;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger4.log("Update", "start monitoring players currently updating");
                Thread.currentThread().setName("AcmeController:Update");
                long start = SystemClock.elapsedRealtime();
                boolean playersReady;
                boolean empty;
                // Poll until all players are ready, monitoring is finished, or no player showed up within the timeout
                do {
                    // Each pass refreshes the items on the UI thread, roughly every 500 ms.
                    UiThread.post(SystemUpdateController.this.refreshRunnable);
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        Logger4.logError("Update", "Error in Thread.sleep for progress tracking loop", e);
                    }
                    playersReady = SystemUpdateController.this.arePlayersReady();
                    synchronized (SystemUpdateController.this.playersInProgress) {
                        empty = SystemUpdateController.this.playersInProgress.isEmpty();
                    }
                } while ((!empty || SystemClock.elapsedRealtime() - start <= (initialMode ? 30000L : 15000L)) && !playersReady && !SystemUpdateController.this.finished);
                // On a normal end, PlayerMonitorTask collects results after a further 5 s. When
                // finished was set instead, listeners are removed on the UI thread and no results
                // are collected.
                if (!SystemUpdateController.this.finished) {
                    UiThread.postDelayed(new PlayerMonitorTask(initialMode), 5000L);
                    UiThread.post(SystemUpdateController.this.refreshRunnable);
                } else {
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            SystemUpdateController.this.releaseMonitoring(sessionDetector, sessionWatch);
                        }
                    });
                }
            }
        }).start();
        // Pushed after the thread starts and only in initial mode; the extender pass keeps the
        // current step.
        if (initialMode) {
            pushStep(new UpdateStep());
        }
    }

    /**
     * An empty list counts as not ready; otherwise every item must be ready. The loop does not
     * break early, so every item's state is logged.
     */
    private boolean arePlayersReady() {
        boolean completed;
        synchronized (this.playersInProgress) {
            completed = !this.playersInProgress.isEmpty();
            for (BindableItem i : this.playersInProgress) {
                boolean ready = ((SystemUpdateItem) i).isReady();
                Object[] objArr = new Object[2];
                objArr[0] = ((SystemUpdateItem) i).getName();
                objArr[1] = ready ? "READY" : "NOT READY";
                Logger4.log("Update", String.format(Locale.US, "%s is %s", objArr));
                if (completed && ready) {
                    completed = true;
                } else {
                    completed = false;
                }
            }
        }
        return completed;
    }

    /**
     * Removes the watch from all devices and unregisters the detector. The controller's fields are
     * cleared only if they still hold this session's detector.
     */
    private void releaseMonitoring(DeviceDetector detector, final UpdateChecker.UpdateListener watch) {
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper d) {
                UpdateChecker config = d.getFirmwareUpdateConfig();
                if (config != null) {
                    config.removeListener(watch);
                }
            }
        });
        DetectorRegistry.unregister(detector);
        if (this.dynamicListener == detector) {
            this.dynamicListener = null;
            this.playerWatch = null;
            ForegroundMonitor.unregister(this.deviceListener);
        }
    }

    /**
     * Starts a fresh initial pass with empty picked-up and succeeded lists, so needsRetry counts
     * only the new run.
     */
    public void restart() {
        this.pickedUp.clear();
        this.succeeded.clear();
        startMonitoring(true);
    }

    public void finishUpdate() {
        // Each item is released before the list is cleared, and FinishStep is pushed last.
        NetworkMonitor.unregister(this.updateSubscription);
        this.updateSubscription = null;
        synchronized (this.playersInProgress) {
            Iterator<BindableItem> it = this.playersInProgress.iterator();
            while (it.hasNext()) {
                BindableItem item = it.next();
                ((SystemUpdateItem) item).release();
            }
            this.playersInProgress.clear();
        }
        showFinishStep();
    }

    /**
     * Returns the live list, not a copy; code in this class synchronizes on it before iterating.
     */
    public List<BindableItem> getPlayersList() {
        return this.playersInProgress;
    }

    private void showFinishStep() {
        pushStep(new FinishStep());
    }

    public static Metadata getMetadata() {
        return metadata;
    }

    public static AppUpdateInfo getLink() {
        return link;
    }

    public static DeviceDetector getGlobalPlayerListener() {
        return globalPlayerListener;
    }

    /**
     * Only the first finish per player id is reported to Crashlytics, with the pause and resume
     * counts and the given details as custom keys.
     */
    @Override
    public void onUpdateFinished(int playerId, String versionOnScreen, FirmwareUpdateCapability.UpdateStatus status, String deviceState, String errorCode) {
        if (!this.seenPlayers.get(playerId)) {
            this.seenPlayers.put(playerId, true);
            FirebaseCrashlytics.getInstance().setCustomKey("Number.Backgrounded", this.backgroundCount);
            FirebaseCrashlytics.getInstance().setCustomKey("Number.Foregrounded", this.foregroundCount);
            FirebaseCrashlytics.getInstance().setCustomKey("initial_firmware_version", versionOnScreen);
            FirebaseCrashlytics.getInstance().setCustomKey("FirmwareUpdateCapability.UpdateStatus", status.name());
            FirebaseCrashlytics.getInstance().setCustomKey("Screen.DeviceState", deviceState);
            FirebaseCrashlytics.getInstance().setCustomKey("reason", errorCode);
            FirebaseCrashlytics.getInstance().recordException(new UpdateFailureException());
        }
    }

    public interface LinkCallback {
        void onLinkFound(AppUpdateInfo updateLink);

        void onMetadataFound(Metadata metadata);
    }

    public interface UpdateImportanceListener {
        void onImportanceChanged(UpdateImportance updateImportance);
    }

    public interface UpdateSessionListener extends ActiveListener {
        void onSessionReady();

        void onSessionRefresh();
    }

    // ArrayList that silently ignores values it already contains
    private static class UniqueIntegerList extends ArrayList<Integer> {
        @Override
        public void add(int index, Integer value) {
            Iterator<Integer> it = iterator();
            while (it.hasNext()) {
                int existing = it.next().intValue();
                if (existing == value.intValue()) {
                    return;
                }
            }
            super.add(index, value);
        }

        /**
         * Returns true even for a duplicate, unlike Set.add; a null value throws on intValue.
         */
        @Override
        public boolean add(Integer value) {
            Iterator<Integer> it = iterator();
            while (it.hasNext()) {
                int existing = it.next().intValue();
                if (existing == value.intValue()) {
                    return true;
                }
            }
            return super.add(value);
        }
    }

    /**
     * Runs on the UI thread after polling ends normally. It records succeeded ids, marks the run
     * finished, detaches the watch from every device and unregisters listeners before choosing
     * between another pass and finishUpdate.
     */
    private class PlayerMonitorTask implements Runnable {
        private boolean restartOnReady;

        public PlayerMonitorTask(boolean restartOnReady) {
            this.restartOnReady = false;
            this.restartOnReady = restartOnReady;
        }

        @Override
        public void run() {
            synchronized (SystemUpdateController.this.playersInProgress) {
                for (BindableItem i : SystemUpdateController.this.playersInProgress) {
                    if (((SystemUpdateItem) i).isReadyAndSucceeded()) {
                        SystemUpdateController.this.succeeded.add(Integer.valueOf(((SystemUpdateItem) i).getDeviceId()));
                    }
                }
            }
            SystemUpdateController.this.markFinished();
            // The checker must run before playerWatch is cleared, because it removes that watch
            // from each device.
            PlayerUpdateChecker checker = new PlayerUpdateChecker();
            DeviceConfigProvider.forEachDevice(checker);
            SystemUpdateController.this.playerWatch = null;
            DetectorRegistry.unregister(SystemUpdateController.this.dynamicListener);
            SystemUpdateController.this.dynamicListener = null;
            ForegroundMonitor.unregister(SystemUpdateController.this.deviceListener);
            // Only the initial pass can chain, because the follow-up is started with false and so
            // always ends in finishUpdate.
            if (this.restartOnReady && checker.isAllPlayersDone()) {
                SystemUpdateController.this.startMonitoring(false);
                SystemUpdateController.this.notifySessionUpdate();
            } else {
                SystemUpdateController.this.finishUpdate();
            }
        }
    }

    /**
     * allPlayersDone becomes true when any device that has an update config is an extender.
     */
    private class PlayerUpdateChecker extends Callback3<DeviceConfigWrapper> {
        private boolean allPlayersDone;

        private PlayerUpdateChecker() {
            this.allPlayersDone = false;
        }

        public boolean isAllPlayersDone() {
            return this.allPlayersDone;
        }

        @Override
        public void accept(DeviceConfigWrapper d) {
            UpdateChecker config = d.getFirmwareUpdateConfig();
            if (config != null) {
                config.removeListener(SystemUpdateController.this.playerWatch);
                this.allPlayersDone |= d.isExtender();
            }
        }
    }

    private static class InfoStep extends WizardStep {
        @Override
        public String getName() {
            return "Update: Info";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new InfoView.InfoViewDescriptor());
        }
    }

    /**
     * Its single fixed stack frame gives every report the same trace, wherever it is created.
     */
    private static class UpdateFailureException extends RuntimeException {
        public UpdateFailureException() {
            setStackTrace(new StackTraceElement[]{new StackTraceElement("Class", "Method", "heos_software_update_failure", 0)});
        }
    }

    private class IntroStep extends WizardStep {
        private IntroStep() {
        }

        @Override
        public String getName() {
            return "Update: Intro";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new IntroView.IntroPage() {
                @Override
                public void onRemindTonight() {
                    // When the level is not auto-install and an affected old player is found, a
                    // dialog offers to switch to auto-install, and dismissing it still schedules
                    // UA_TONIGHT. Otherwise UA_TONIGHT is sent at once.
                    if (!SystemUpdateController.isAutoInstallLevel() && SystemUpdateController.this.needsVersionFix()) {
                        ErrorMessage err = new ErrorMessage(StringResources.resolve(AppResources.StringIds.updateTitle), StringResources.resolve(AppResources.StringIds.updateMessage));
                        err.addButton(new ActionButton(StringResources.resolve(AppResources.StringIds.installNow), new ActionButton.ButtonAction() {
                            @Override
                            public void onConfirmed() {
                                super.onConfirmed();
                                SystemUpdateController.setAutoUpdateLevel(true);
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                        err.addButton(new ActionButton(StringResources.resolve(AppResources.StringIds.cancel), new ActionButton.ButtonAction(), ActionButton.ButtonType.NEGATIVE));
                        err.setDismissAction(new PendingTasks.Task() {
                            @Override
                            public void run() {
                                SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_TONIGHT);
                            }
                        });
                        ErrorController.showError(err);
                        return;
                    }
                    SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_TONIGHT);
                }

                @Override
                public void onLaterSelected() {
                    // For affected old players a dialog comes first. With OPTIONAL or TONIGHT_ONLY
                    // importance it has a positive button and a not-now button that schedules
                    // UA_TONIGHT; otherwise it has only an acknowledgement. The positive button
                    // opens InfoStep.
                    if (SystemUpdateController.this.needsVersionFix()) {
                        UpdateImportance importance = computeImportance();
                        boolean shouldRemind = importance == UpdateImportance.OPTIONAL || importance == UpdateImportance.TONIGHT_ONLY;
                        ErrorMessage err = new ErrorMessage(StringResources.resolve(AppResources.StringIds.updateTitle), StringResources.resolve(shouldRemind ? AppResources.StringIds.updateAvailableMessage : AppResources.StringIds.noUpdateMessage));
                        err.addButton(new ActionButton(StringResources.resolve(shouldRemind ? AppResources.StringIds.remindTonight : AppResources.StringIds.okay), new ActionButton.ButtonAction() {
                            @Override
                            public void onConfirmed() {
                                super.onConfirmed();
                                SystemUpdateController.this.showInfoStep();
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                        if (shouldRemind) {
                            err.addButton(new ActionButton(StringResources.resolve(AppResources.StringIds.notNow), new ActionButton.ButtonAction() {
                                @Override
                                public void onConfirmed() {
                                    super.onConfirmed();
                                    SystemUpdateController.performUpdateAction(FirmwareUpdateCapability.UpdateAction.UA_TONIGHT);
                                }
                            }, ActionButton.ButtonType.NEGATIVE));
                        }
                        ErrorController.showError(err);
                        return;
                    }
                    SystemUpdateController.this.showInfoStep();
                }

                @Override
                public Navigation.NavigationScreen getMode() {
                    return Navigation.NavigationScreen.Settings;
                }
            });
        }
    }

    /**
     * Unless the prompt was already seen, looks for a device older than 1.583.301 (parsed as
     * 1583301) whose module type is in affectedModuleTypes. A match marks the prompt seen and
     * returns true, so later calls return false, as they do when no device matches.
     */
    private boolean needsVersionFix() {
        if (!AppPreferences.isUpdatePartitionPromptSeen()) {
            final long referenceVersion = parseVersion("1.583.301");
            return DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
                @Override
                public void accept(DeviceConfigWrapper device) {
                    long devVer = parseVersion(device.getFirmwareVersion());
                    Logger4.log("Update", String.format(Locale.US, "DMS-85615 comparing device version %d to reference %d", Long.valueOf(devVer), Long.valueOf(referenceVersion)));
                    if (devVer < referenceVersion) {
                        ConfigDevice.ModuleType moduleType = device.getModuleType();
                        Logger4.log("Update", String.format(Locale.US, "DMS-85615 checking device module %s", moduleType.name()));
                        for (ConfigDevice.ModuleType module : SystemUpdateController.affectedModuleTypes) {
                            if (moduleType == module) {
                                AppPreferences.setUpdatePartitionPromptSeen(true);
                                stop();
                                return;
                            }
                        }
                    }
                }
            });
        }
        return false;
    }

    private static class UpdateStep extends WizardStep {
        @Override
        public String getName() {
            return "Update:update";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new UpdateView.UpdateViewDescriptor());
        }
    }

    private static class FinishStep extends WizardStep {
        @Override
        public String getName() {
            return "Update: FinishStep";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new FinishView.FinishPage());
        }
    }

    private static class CheckStep extends WizardStep {
        @Override
        public String getName() {
            return "Update: Check";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new CheckUpdatePage());
        }
    }
}
