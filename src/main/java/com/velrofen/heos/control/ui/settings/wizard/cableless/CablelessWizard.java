/*
 * Drives cable-less setup of a speaker. The phone leaves its home Wi-Fi for the device's own open
 * network, reads the device's access point list, writes the chosen home network profile to it,
 * then returns home and waits for the device to reappear before moving on to orientation,
 * placement or naming. Each network switch follows the same order: pauseSdk pauses the AIOS
 * controller, and 3 s later a PauseRunnable registers an InterruptWatcher and either switches
 * networks or asks the user to. The watcher runs its success action once NETWORK_UP arrives with
 * the expected SSID, and that action resumes the SDK. Device configuration chains through
 * ConfigObserver2 callbacks, and any failure code ends in cancelWithError, which reconnects home
 * and resumes the SDK before showing the error; reset clears the shared state and restores the
 * listener and detector removed at start.
 */
package com.velrofen.heos.control.ui.settings.wizard.cableless;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.AiosController;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.WirelessProfile;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.OrientationWizardSettings;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.speakerplacement.PlacementSettingsController;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccessPointInfo;
import unnamed.AnalyticsScreen;
import unnamed.AppContext;
import unnamed.CompletionAction;
import unnamed.Callback3;
import unnamed.ConfigEventType;
import unnamed.ConfigObserver2;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceControl;
import unnamed.DeviceDetector;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.NetworkMonitor;
import unnamed.NetworkStateHolder;
import unnamed.PendingTasks;
import unnamed.PresenceController;
import unnamed.ServiceLocator;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WizardStep;
import unnamed.StringUtils;

public class CablelessWizard extends StepController {
    private final static String TAG = "Cable-less";
    /**
     * Number of times an InterruptWatcher re-requests the switch to its expected network; a
     * mismatch with retries already at 4 ends in an error.
     */
    private final int WATCHER_RETRIES = 4;
    /**
     * Delay in milliseconds before each retry; the retry fires on a Timer thread and is posted
     * back to the UI thread.
     */
    private final long WATCHER_RETRY_DELAY = 1000;

    private AiosController aiosController;
    /**
     * Configuration handle of the device being set up. It is set by findDevice and cleared by
     * reset or cancelWithError, and it must be set before any config observer callback runs.
     */
    private DeviceConfigWrapper device;
    /**
     * Id of that device; ConnectedHomeRunnable matches the rediscovered device against it, and
     * showNextStep captures it.
     */
    private int deviceId;
    /**
     * Detector currently registered to wait for the device; it removes itself from
     * DetectorRegistry on its first bind.
     */
    private DeviceDetector deviceHost;
    private AccessPointInfo selectedNetwork;
    /**
     * Access points read from the device by StartRefreshObserver; entries are appended on each
     * refresh.
     */
    private List<AccessPointInfo> accessPoints = new ArrayList<>();

    /**
     * SSID of the network the phone was on when the wizard started, without quotes; while it is
     * empty, connectBackHome never reconnects.
     */
    private String homeSsid = "";
    /**
     * Configured-network id of the home SSID, or -1 when that SSID is not among the configured
     * networks.
     */
    private int homeNetworkId = -1;
    /**
     * Taken from an already known wireless device on the home network; stays empty when no device
     * matches.
     */
    private String passphrase = "";
    /**
     * Presence monitor removed from DetectorRegistry in startWizard and put back by reset.
     */
    private DeviceDetector searchHost;
    /**
     * Fails setup if the device is not seen again on the home network; cancelling it through
     * cancelTimeoutTimer also cancels retryTimer.
     */
    private Timer timeoutTimer;
    /**
     * String given to the last startConfiguring call, passed on to the WEP or WPA profile setter.
     */
    private String targetSsid = "";
    private boolean paused;                                 // is AIOS currently paused
    /**
     * Default network listener removed in startWizard and re-added by reset.
     */
    private NetworkMonitor.NetworkListener interruptListener;
    /**
     * The watcher currently registered with NetworkMonitor, or null; startWizard unregisters any
     * leftover one before a new run.
     */
    private InterruptWatcher interruptWatcher;

    /**
     * Set only by restartSetup; run after the cancel completes, to open the add-device step again.
     */
    private Runnable restartAction;
    private WifiManager wifiManager;
    /**
     * Configured-network id of the device's access point. When a SIM is ready it keeps its
     * previous value, initially -1, because the user then joins that network by hand.
     */
    private int deviceNetworkId = -1;
    /**
     * Model of the found device; selects the placement branch in showNextStep.
     */
    private ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
    /**
     * True for the model families tested in findDevice; sends the naming step on to screen 30 in
     * extra-steps mode.
     */
    private boolean needsExtraSteps;

    public CablelessWizard() {
        super();
        // wifiManager is cleared in onClose, so currentWifiInfo treats a released wizard as
        // having Wi-Fi off.
        wifiManager = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
        // Only CDMA and GSM phones have their SIM state read; any other phone type leaves the
        // state unknown, so simReady is false.
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_CDMA:
            case TelephonyManager.PHONE_TYPE_GSM:
                simState = telephonyManager.getSimState();
                break;
        }
        // Read once here. In PauseRunnable it decides whether a switch away from home is left to
        // the user (SIM ready) or done by the app.
        simReady = (simState == TelephonyManager.SIM_STATE_READY);
    }

    public void startWizard(){
        // Without a Wi-Fi connection there is no home network to return to, so setup stops before
        // anything is changed.
        WifiInfo wifiInfo = currentWifiInfo();
        if(wifiInfo == null)
        {
            // wifi is disabled
            cancelWithError(new ErrorMessage(StringResources.getString(AppResources.StringIds.wifi_disabled_error)));
            return;
        }

        // Remember home network ID and SSID
        String ssid = wifiInfo.getSSID();
        // Stored without quotes so it compares directly with the unquoted SSIDs from the device
        // and from findNetworkId.
        homeSsid = ssid == null ? "" : StringUtils.stripQuotes(ssid);
        homeNetworkId = findNetworkId(getHomeSsid());

        // Must run after homeSsid is set, because the visitor compares each device's profile SSID
        // with it.
        GetPassphraseRunnable getPassphrase = new GetPassphraseRunnable();
        DeviceConfigProvider.forEachDevice(getPassphrase);

        Logger4.e(TAG, String.format(Locale.US, "Read home network SSID:%s Id:%d", getHomeSsid(), homeNetworkId));

        // Stop the default network listener and presence detection while we leave the home network
        interruptListener = DeviceControl.networkObserver;
        NetworkMonitor.removeListener(interruptListener);

        // Restored by reset, like the network listener, so presence detection stays off for the
        // whole run.
        searchHost = PresenceController.getMonitor();
        DetectorRegistry.remove(searchHost);

        aiosController = DeviceControl.getController();

        // Shows the shared busy indicator, tracker 16, with a 190 s timeout that cancels setup;
        // later steps dismiss it by the same id.
        showRetryPrompt();

        // Without a ready SIM card the app joins the device network itself;
        // otherwise the user is asked to join it manually (see PauseRunnable).
        if (!isSimReady()) {
            // Reuses an existing configured entry for the device network, otherwise adds an open
            // one; a failed add leaves -1, and switchToNetwork ignores negative ids.
            deviceNetworkId = findNetworkId("HEOS Device");
            if (deviceNetworkId < 0) {
                deviceNetworkId = addNetwork("HEOS Device");
            }
        }

        // Wait until AIOS is paused before switching our network.
        if (interruptWatcher != null) {
            NetworkMonitor.removeListener(interruptWatcher);
            interruptWatcher = null;
        }
        // Trace without a SIM: pause AIOS; 3 s later register a watcher for SSID HEOS Device and
        // switch to deviceNetworkId; on NETWORK_UP with that SSID, ConnectedApRunnable looks for
        // the device and resumes the SDK. With a ready SIM the manual step is shown instead of
        // switching.
        pauseSdk(new PauseRunnable(
                deviceNetworkId,
                new InterruptWatcher(
                        NetworkMonitor.NetworkEvent.NETWORK_UP,
                        "HEOS Device",
                        new ConnectedApRunnable(),
                        deviceNetworkId
                )
        ));
    }

    @Override
    public int getFlags() {
        // Also returned by the orientation view's getFlags.
        return -1;
    }

    public void onStepHidden() {
    }

    public void onStepShown() {
    }

    @Override
    public void onDestroy(){
        // Dismisses any busy indicator and undoes startWizard's changes before the base class
        // tears down.
        Tracker.dismiss(16);
        reset();
        super.onDestroy();
    }

    @Override
    protected void onClose(){
        // After this, connectBackHome returns false, so a cancel no longer reconnects home.
        wifiManager = null;
        super.onClose();
    }

    protected void onNetworkDown(){
        // Overrides without calling super, so a network drop while moving between networks is only
        // logged; arrival on a network is judged by the InterruptWatcher on NETWORK_UP.
        Logger4.e(TAG, "Default onNetworkDown() is disabled");
    }

    public void cancelSetup(Runnable action){
        Logger4.e(TAG, "cancel");

        // Cancel runs in up to three passes. From the device network, pass 1 starts the reconnect
        // and returns. Once home, CancelRunnable calls this again; connectBackHome now returns
        // false and, because AIOS is still paused, the SDK is resumed and a third pass is posted 3
        // s later. That pass sees paused false, runs the action and finishes.
        if (!connectBackHome(new CancelRunnable(action))) {
            if(paused) {
                Tracker.show(new Tracker(16));
                UiThread.postDelayed(new CancelRunnable(action), 3000);
                resumeSdk();
            } else {
                if (action != null)
                    action.run();
                finish();

                // The restart is posted 1 s after finish, with the busy indicator shown in the
                // meantime.
                if (restartAction != null) {
                    Tracker.show(new Tracker(16));
                    UiThread.postDelayed(restartAction, 1000);
                }
            }
        }
    }

    public void restartSetup(){
        // The action clears itself before it runs, so a later cancel does not restart again. It
        // looks up the wizard through ServiceLocator rather than using this instance.
        restartAction = new Runnable(){
            public void run(){
                restartAction = null;
                Logger4.e(TAG, "cancel.restart");
                Tracker.dismiss(16);
                CablelessWizard controller = (CablelessWizard) ServiceLocator.get(CablelessWizard.class);
                controller.showAddDeviceStep();
            }
        };
        // Cancels with no action; cancelSetup posts restartAction in its final pass.
        cancelSetup(null);
    }

    // Helper functions

    public void setSelectedNetwork(AccessPointInfo network){
        selectedNetwork = network;
    }

    public AccessPointInfo getSelectedNetwork(){
        return selectedNetwork;
    }

    // Get the Encryption type for the selected network.
    public ConfigDevice.Encryption getEncryption() {
        // Precondition: a network must have been selected.
        return getSelectedNetwork().getEncryption();
    }

    public String getHomeSsid(){
        return homeSsid;
    }

    public String getPassphrase(){
        return passphrase;
    }

    private void pauseSdk(Runnable action){
        Logger4.e(TAG, "Pause SDK");
        aiosController.pause();
        // The action is delayed 3 s to give the pause time. paused is set at once, so a resumeSdk
        // during the delay makes PauseRunnable drop the switch.
        UiThread.postDelayed(action, 3000);
        paused = true;
    }

    private void resumeSdk(){
        Logger4.e(TAG, "Resume SDK");
        // Clearing paused makes a pending PauseRunnable drop out and tells the cancel paths that
        // no resume is due.
        aiosController.resume();
        paused = false;
    }

    private void reset(){
        // Undoes startWizard and the detection state: the watcher and device detector are
        // unregistered, the default listener and presence monitor are registered again, timers are
        // cancelled and the device handle is dropped. paused, homeSsid and the SDK's pause state
        // are left as they are; exitWizard reports paused separately.
        cancelInterruptWatcher();
        if(deviceHost != null)
            DetectorRegistry.remove(deviceHost);
        deviceHost = null;
        if(interruptListener != null)
            NetworkMonitor.addListener(interruptListener);
        interruptListener = null;
        if(searchHost != null)
            DetectorRegistry.add(searchHost);
        searchHost = null;
        cancelTimeoutTimer();
        device = null;
        deviceId = 0;
        aiosController = null;
        selectedNetwork = null;
        NetworkStateHolder.clearNetworkUp();
    }

    private void cancelInterruptWatcher(){
        if(interruptWatcher != null)
            NetworkMonitor.removeListener(interruptWatcher);
        interruptWatcher = null;
    }

    private void cancelRetryTimer(){
        // retryTimer is null whenever no retry is pending, and InterruptWatcher relies on that to
        // schedule only one retry at a time.
        if(retryTimer != null)
            retryTimer.cancel();
        retryTimer = null;
    }

    private void cancelTimeoutTimer(){
        if(timeoutTimer != null)
            timeoutTimer.cancel();
        timeoutTimer = null;
        // A timeout cancel also stops any pending watcher retry.
        cancelRetryTimer();
    }

    private void startRefreshNetworks(){
        // Opens a refresh session on the device; StartRefreshObserver reads the access points and
        // closes the session. A failure code returned right away cancels setup with that code.
        int result = device.startConfiguring(new StartRefreshObserver(), true, false);
        if(!ErrorController.isSuccessCode(result))
            cancelWithErrorCode(result);
    }

    private WifiInfo currentWifiInfo(){
        // Returns null when the manager is released, Wi-Fi is off or there is no connection info;
        // every caller treats null as Wi-Fi off.
        if(wifiManager != null && wifiManager.isWifiEnabled()){
            WifiInfo info = wifiManager.getConnectionInfo();
            if(info != null) return info;
        }
        return null;
    }

    private DeviceConfigWrapper findDevice(int deviceId){
        // The id is stored even when no device is found; in that case deviceModel and
        // needsExtraSteps keep their old values.
        this.deviceId = deviceId;
        device = DeviceConfigProvider.getDevice(deviceId);
        if(device != null){
            Logger4.e(TAG, String.format(Locale.US, "Found %s", device.getDisplayName()));
            needsExtraSteps = device.isMarantzAvp() || device.isAvrFamily() || device.isLsAvr() ||
                            device.isFy20AvrOrFy21d() || device.isFy22OrFy23();
            deviceModel = device.getDeviceModel();
        }
        return device;
    }

    private void exitWizard() {
        // Used after a failed reconnect, once the user dismisses the error. The wizard closes
        // without resuming AIOS and hands the current paused flag to DeviceControl instead.
        reset();
        DeviceControl.setPausedState(paused);
        finish();
    }

    private int addNetwork(String ssid){
        // Builds an open network entry: the SSID is wrapped in quotes, as WifiConfiguration
        // expects for plain-text names, with no key management and no pairwise cipher.
        // WifiManager.addNetwork returns -1 on failure.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = String.format(Locale.US, "\"%s\"", ssid);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);
        int networkId = wifiManager.addNetwork(config);
        Logger4.e(TAG, String.format(Locale.US, "add Network = %d", networkId));

        return networkId;
    }

    private void cancelWithErrorCode(int code){
        cancelWithError(ErrorController.createErrorFromCode(code));
    }

    private void cancelWithError(final ErrorMessage error){
        // Order: stop watching and timing, drop the device, go home if needed, resume AIOS, and
        // only then show the error. For example, an error on the device network with AIOS paused
        // first reconnects home, then resumes the SDK and pushes the error step 3 s later.
        Logger4.e(TAG, String.format(Locale.US, "cancelWithError(%d %s)", error.getCode(), error.getMessage()));
        cancelInterruptWatcher();
        cancelTimeoutTimer();
        device = null;
        deviceId = 0;
        if (deviceHost != null)
            DetectorRegistry.remove(deviceHost);
        deviceHost = null;

        // Held back until the network and the SDK are restored, and then pushed as a one-off error
        // step.
        final Runnable showError = new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(16);

                CablelessWizard.this.pushStep(new WizardStep() {
                    @Override
                    public String getName() {
                        return "Cable-less.ErrorStep";
                    }

                    @Override
                    public void show() {
                        ViewHandlerProvider.pushView(new ErrorView.ErrorViewParams() {
                            @Override
                            public String getMessage() {
                                return error.getMessage();
                            }
                        });
                    }
                });
            }
        };

        Runnable restore = new Runnable(){
            public void run(){
                if (paused) {
                    Tracker.show(new Tracker(16));
                    UiThread.postDelayed(showError, 3000); // give SDK some time to finish resume
                    resumeSdk();
                } else {
                    showError.run();
                }
            }
        };

        // connectBackHome returns false when the phone is already home, when no home SSID is known
        // or when Wi-Fi is off; restore then runs at once.
        if(!connectBackHome(restore))
            restore.run();
    }

    // Reconnect to the home network if we are on another one; returns false when nothing had to be done.
    private boolean connectBackHome(Runnable action){
        // Returns true only when Wi-Fi is on, a home SSID is known and the current SSID differs
        // from it; the action then runs later, from the watcher, once the home SSID is up.
        WifiInfo info = currentWifiInfo();
        if(info != null) {
            String homeSsid = getHomeSsid();
            String ssid = info.getSSID();
            ssid = ssid == null ? "" : StringUtils.stripQuotes(ssid);
            if (!StringUtils.isEmpty(homeSsid) && !StringUtils.areEqual(homeSsid, ssid)) {
                // Looked up again rather than taken from homeNetworkId; it is -1 when the SSID is
                // no longer configured, and switchToNetwork then does nothing.
                final int networkId = findNetworkId(homeSsid);
                final PauseRunnable reconnect = new PauseRunnable(
                        networkId,
                        new InterruptWatcher(
                                NetworkMonitor.NetworkEvent.NETWORK_UP,
                                homeSsid,
                                action,
                                networkId
                        )
                );

                // Busy indicator with a 190 s timeout. On timeout an error naming the home SSID is
                // shown, and dismissing that error exits the wizard.
                Tracker wifiTask = new Tracker(16){
                    @Override
                    public long getTimeoutMs(){
                        return 190000L;
                    }
                };

                wifiTask.setTimeoutAction(new PendingTasks.Task(){
                    public void run(){
                        String format = StringResources.getString(AppResources.StringIds.reconnect_failed_format);
                        String caption = String.format(Locale.US, format, getHomeSsid());
                        ErrorController.showError(
                                new ErrorMessage(caption)
                                        .setOnDismiss(new PendingTasks.Task(){
                                            public void run(){
                                                exitWizard();
                                            }
                                        })
                        );
                    }
                });

                Tracker.show(wifiTask);

                // If AIOS is running it is paused first and the switch follows 3 s later; if it is
                // already paused the switch starts now.
                if(!paused){
                    Logger4.e(TAG, "connectBackHome: pause and reconnect");
                    pauseSdk(reconnect);
                } else {
                    Logger4.e(TAG, "connectBackHome: reconnect");
                    reconnect.run();
                }
                return true;
            }
        }
        return false;
    }

    // Network watcher to verify the connected network is what we want.
    private class InterruptWatcher implements NetworkMonitor.NetworkListener{
        /**
         * Waits for one event type with a given SSID. On a match it unregisters itself and runs
         * its success action; on a mismatch it re-requests the switch one retry at a time, then
         * reports failure.
         */
        private NetworkMonitor.NetworkEvent interruptCondition;
        private Runnable onSuccess;
        private String expectedSsid;
        private int expectedNetworkId;
        /**
         * Never reset, so one watcher makes at most WATCHER_RETRIES retries.
         */
        private int retries;

        public InterruptWatcher(NetworkMonitor.NetworkEvent condition, String ssid, Runnable action, int networkId){
            interruptCondition = condition;
            onSuccess = action;
            expectedSsid = ssid;
            expectedNetworkId = networkId;
        }

        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent condition){
            if (condition == interruptCondition) {
                WifiInfo info = currentWifiInfo();
                if (info != null) {
                    String ssid = info.getSSID();
                    ssid = ssid == null ? "" : StringUtils.stripQuotes(ssid);
                    Logger4.e(TAG, String.format(Locale.US, "onInterruptConditionChanged %s SSID:%s ExpectedSSID:%s", condition.name(), ssid, expectedSsid));

                    // The retry timer and this registration are dropped before the action runs, so
                    // the action is free to register a new watcher.
                    if (StringUtils.areEqual(ssid, expectedSsid)) {
                        cancelRetryTimer();
                        NetworkMonitor.removeListener(this);
                        interruptWatcher = null;
                        if (onSuccess != null)
                            onSuccess.run();
                    } else {
                        // Trace: mismatches with retries at 0, 1, 2 and 3 each schedule a switch 1
                        // s later, and the next mismatch, with retries at 4, fails. Mismatches
                        // that arrive while a retry is pending are ignored and not counted. A
                        // negative expected id fails at the first mismatch.
                        if (expectedNetworkId >= 0 && retries < WATCHER_RETRIES) {
                            if (retryTimer == null) {
                                retries++;
                                retryTimer = new Timer();
                                // The TimerTask runs on the Timer's own thread, so the switch is
                                // posted to the UI thread.
                                retryTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        cancelRetryTimer();
                                        UiThread.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger4.e(TAG, "onInterruptConditionChanged RETRY ");
                                                switchToNetwork(expectedNetworkId);
                                            }
                                        });
                                    }
                                }, WATCHER_RETRY_DELAY);
                            }
                        } else {
                            String format = StringResources.getString(AppResources.StringIds.reconnect_failed_format);
                            String caption = String.format(Locale.US, format, expectedSsid);
                            // When already back home, cancelWithError does the cleanup and shows
                            // the error without reconnecting. On any other network the wizard
                            // exits once the user dismisses the error.
                            if (StringUtils.areEqual(ssid, getHomeSsid())) {
                                cancelWithError(new ErrorMessage(caption));
                            } else {
                                NetworkMonitor.removeListener(this);
                                interruptWatcher = null;
                                ErrorController.showError(
                                        new ErrorMessage(caption)
                                                .setOnDismiss(new PendingTasks.Task() {
                                                    public void run() {
                                                        exitWizard();
                                                    }
                                                })
                                );
                            }
                        }
                    }
                }
            }
        }

        @Override
        public boolean isActive(){
            // Reports active for its whole life; it stops only by removing itself or through
            // cancelInterruptWatcher.
            return true;
        }
    }

    /**
     * Second half of a network switch, run 3 s after pauseSdk. It registers the watcher before
     * switching, so the NETWORK_UP caused by the switch is not missed. A target other than the
     * home id with a ready SIM shows the manual step; the home id is always switched by the app.
     */
    private class PauseRunnable implements Runnable{
        private InterruptWatcher watcher;
        private int networkId;

        public PauseRunnable(int networkId, InterruptWatcher watcher){
            this.networkId = networkId;
            this.watcher = watcher;
        }

        public void run(){
            // A cancel during the pause delay has already resumed the SDK; the switch is dropped.
            if (!paused)
                return;
            Logger4.e(TAG, "Paused");
            NetworkMonitor.addListener(watcher);
            // Recorded so that cancelInterruptWatcher and reset can unregister it.
            interruptWatcher = watcher;
            if (networkId != homeNetworkId && isSimReady()) {
                Logger4.e(TAG, "PauseRun:manual");
                Tracker.dismiss(16);
                showManualStep();
            } else {
                switchToNetwork(networkId);
            }
        }
    }

    /**
     * Pending retry of an InterruptWatcher, shared by all watchers and null when none is pending.
     */
    private Timer retryTimer;
    /**
     * Set once in the constructor; true only when the phone has a ready SIM.
     */
    private boolean simReady;

    private boolean isSimReady() {
        return simReady;
    }

    /**
     * Re-enters cancelSetup with the same action, after the reconnect or after the post-resume
     * delay. Indicator 16 is dismissed first because cancelSetup may show it again.
     */
    private class CancelRunnable implements Runnable{
        Runnable next;

        public CancelRunnable(Runnable action){
            next = action;
        }

        public void run(){
            Tracker.dismiss(16);
            cancelSetup(next);
        }
    }

    /**
     * The WifiManager calls run on a new thread. Each failure is only logged, and success is
     * judged by the watcher on NETWORK_UP; a negative id does nothing.
     */
    private void switchToNetwork(final int networkId) {
        if (networkId >= 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!wifiManager.disconnect()) {
                        Logger4.e(TAG, "WiFi Disconnect FAIL");
                    }

                    // When leaving home, the home entry is disabled while the target is tried.
                    // enableNetwork with true also disables the other configured networks, and the
                    // same call re-enables home when switching back.
                    if (networkId != homeNetworkId && homeNetworkId > -1) {
                        if (!wifiManager.disableNetwork(homeNetworkId)) {
                            Logger4.e(TAG, "WiFi disableNetwork for Home connection FAIL");
                        }
                    }

                    Logger4.e(TAG, String.format(Locale.US, "WiFi enableNetwork: %d", networkId));

                    if (!wifiManager.enableNetwork(networkId, true)) {
                        Logger4.e(TAG, "WiFi enableNetwork FAIL");
                    }
                    if (!wifiManager.reconnect()) {
                        Logger4.e(TAG, "WiFi Reconnect FAIL");
                    }
                }
            }).start();
        }
    }

    private int findNetworkId(String ssid) {
        // Linear search of the configured networks, comparing each SSID with quotes stripped; the
        // first match wins and -1 means not found. It uses wifiManager, so it cannot be used after
        // onClose.
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

        for (WifiConfiguration i : list) {
            if(StringUtils.areEqual(StringUtils.stripQuotes(i.SSID), ssid)) {
                return i.networkId;
            }
        }
        return -1;
    }

    /**
     * Detector base for waiting on a device. bind unregisters it and clears deviceHost before
     * calling onDeviceFound, so it stops detecting after the first device it is bound to.
     */
    private abstract class DeviceHost extends DeviceDetector {
        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getValue();
        }

        @Override
        public void bind(int deviceId, ConfigEventType status){
            Logger4.e(TAG, "Found a device");
            DetectorRegistry.remove(this);
            deviceHost = null;
            onDeviceFound(deviceId);
        }

        public abstract void onDeviceFound(int deviceId);

        @Override
        public String getName(){
            return "Cable-less:DeviceHost";
        }
    }

    /**
     * Shown when a ready SIM means the user joins the device network by hand; the watcher
     * registered just before it still carries the flow on.
     */
    private class ManualStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new ManualView.ManualViewParams());
        }

        @Override
        public String getName() {
            return "Cable-less.Manual";
        }
    }

    /**
     * First step of a run, pushed by showAddDeviceStep.
     */
    private class PlugInStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new PlugInView.PlugInViewParams());
        }

        @Override
        public String getName() {
            return "Cable-less.PlugInStep";
        }
    }

    private class IdentifyStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new IdentifyView.IdentifyViewParams());
        }

        @Override
        public String getName() {
            return "Cable-less.Identify";
        }
    }

    /**
     * Progress step shown while the device is configured, for both open and secured networks.
     */
    private class SettingStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SettingView.SettingViewParams());
        }

        @Override
        public String getName() {
            return "Cable-less.Setting";
        }
    }

    /**
     * Pushed by FinishRefreshObserver when the selected network uses encryption.
     */
    private class PasswordStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new PasswordView.PasswordViewParams());
        }

        @Override
        public String getName() {
            return "Cable-less.Password";
        }
    }

    // Runs once we are connected to the device's access point.
    private class ConnectedApRunnable implements Runnable{
        /**
         * Runs with AIOS still paused. The host is registered before the SDK resumes, so a device
         * reported right after the resume is caught.
         */
        public void run(){
            // Look for the device and refresh its network list once it is found
            Logger4.e(TAG, "Connected to AP");
            deviceHost = new DeviceHost() {
                @Override
                public void onDeviceFound(int deviceId) {
                    // A null device cancels setup, and cancelWithError then takes the phone back
                    // home.
                    device = findDevice(deviceId);
                    if (device != null)
                        startRefreshNetworks();
                    else {
                        Logger4.e(TAG, "ACT device not found");
                        cancelWithError(new ErrorMessage(StringResources.getString(AppResources.StringIds.device_not_found_error)));
                    }
                }
            };
            DetectorRegistry.add(deviceHost);
            resumeSdk();
        }
    }

    // Runs once we are back on the home network after the device was configured.
    private class ConnectedHomeRunnable implements Runnable{
        /**
         * Runs with AIOS still paused, and both branches end by resuming it.
         */
        public void run(){
            Logger4.e(TAG, "Connected back home");
            String ssid = getSelectedNetwork().getSsid();
            // Detection is only attempted when the device was given the phone's own home network;
            // for any other network the wizard just finishes 3 s later.
            if (StringUtils.areEqual(ssid, getHomeSsid())) {
                deviceHost = new DeviceHost() {
                    @Override
                    public int getPosition() {
                        // Here the position is the device id, not the base DeviceHost's 0.
                        return CablelessWizard.this.deviceId;
                    }

                    @Override
                    public void onDeviceFound(int foundId) {
                        // Other ids are ignored; only the configured device cancels the timeout
                        // and moves on.
                        if (CablelessWizard.this.deviceId == foundId) {
                            cancelTimeoutTimer();
                            device = DeviceConfigProvider.getDevice(CablelessWizard.this.deviceId);
                            if (device != null) {
                                Logger4.e(TAG, String.format(Locale.US, "Found %s", device.getDisplayName()));
                                boolean blnHasOrientation = device.hasCapability(ConfigDevice.Capabilities.CAP_DEVICE_ORIENTATION);
                                if (blnHasOrientation) {
                                    // Devices with the orientation capability get the orientation
                                    // step first, and completing it calls showNextStep.
                                    getOuter().showOrientationStep();
                                } else {
                                    getOuter().showNextStep();
                                }
                            }
                        }
                    }
                };
                DetectorRegistry.add(deviceHost);

                // If the configured device does not reappear on home within 200 s, the wizard
                // cancels with a timeout. The timer is cancelled when the device is found, or by
                // reset or cancelWithError.
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timeoutTimer = null;
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelWithError(new ErrorMessage(StringResources.getString(AppResources.StringIds.setup_timeout_error)));
                            }
                        });
                    }
                }, 200000); // 200 sec
            } else {
                UiThread.postDelayed(new Runnable() {
                    @Override public void run() {
                        finish();
                    }}, 3000);
            }

            resumeSdk();
        }

        private CablelessWizard getOuter(){
            return CablelessWizard.this;
        }
    }

    private class OrientationStep extends WizardStep {
        @Override
        public void show() {
            // Cancelling from the orientation view cancels the whole setup. There is no confirm
            // listener, and completion moves on to naming or placement.
            OrientationWizardSettings view = new OrientationWizardSettings(deviceId) {
                @Override
                public int getFlags() {
                    return CablelessWizard.this.getFlags();
                }

                @Override
                public OrientationWizardSettings.OrientationWizardListener createCancelListener() {
                    return new OrientationWizardSettings.OrientationWizardListener() {
                        @Override
                        public void onAction() {
                            cancelSetup(null);
                        }
                    };
                }

                @Override
                public OrientationWizardSettings.OrientationWizardListener createConfirmListener() {
                    return null;
                }

                @Override
                public void onWizardComplete() {
                    showNextStep();
                }

                @Override
                public String getTitle() {
                    return StringResources.getString(AppResources.StringIds.setup_title);
                }
            };
            ViewHandlerProvider.pushView(view);
        }

        @Override
        public String getName() {
            return "Cable-less.Orientation";
        }
    }

    private void showNextStep() {
        // deviceId and needsExtraSteps are copied now, because the completion action may run
        // later, after reset has cleared the fields.
        final int id = deviceId;
        final boolean extra = needsExtraSteps;
        final CompletionAction nameAction = new CompletionAction() {
            @Override
            public int perform() {
                // Naming item for the device, marked as coming from setup, with no back or skip;
                // with extra steps its next screen is 30 and its mode is EXTRA_STEPS_MODE.
                NameEditPresenter.NameWizardItem item = new NameEditPresenter.NameWizardItem(id) {
                    @Override
                    public int getNextScreen() {
                        if (extra) {
                            return 30;
                        }
                        return super.getNextScreen();
                    }

                    @Override
                    public boolean isFromSetup() {
                        return true;
                    }

                    @Override
                    public boolean showBack() {
                        return false;
                    }

                    @Override
                    public boolean showSkip() {
                        return false;
                    }

                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.setup_title);
                    }
                };

                if(extra)
                    item.setMode(NameEditPresenter.EXTRA_STEPS_MODE);

                NameEditPresenter editPresenter = (NameEditPresenter) ServiceLocator.get(NameEditPresenter.class);
                editPresenter.setData(AppResources.ViewIds.wizard_flag, true);
                editPresenter.setItem(item);
                return 2;
            }
        };

        // Bars and some models go through speaker placement before naming
        if (deviceModel != ConfigDevice.DeviceModel.DEVICE_HEOS_BAR && !device.isHomeCinema40() && !device.isDenonHomeSeries()) {
            // Needs device to be set; it is, since this is only reached after
            // ConnectedHomeRunnable found the device.
            setCompletion(nameAction);
        } else {
                // Placement runs first, with nameAction handed over as its completion, so naming
                // follows placement.
                setCompletion(new CompletionAction() {
                    @Override
                    public int perform() {
                        PlacementSettingsController psc = (PlacementSettingsController) ServiceLocator.get(PlacementSettingsController.class);
                        psc.setData(AppResources.ViewIds.wizard_flag, true);
                        psc.setData(AppResources.ViewIds.completion_action, nameAction);
                        psc.loadDevice(id);
                        psc.advance();
                        return 2;
                    }
                });
        }
        // The completion is registered before finish.
        finish();
    }

    /**
     * First device session: reads the device's access point list, preselects the home network,
     * then closes the session so that FinishRefreshObserver can choose the next step.
     */
    private class StartRefreshObserver extends ConfigObserver2 {
        @Override
        public String getName() {
            return "Cable-less:StartRefreshNetworksObserver";
        }

        @Override
        public void onError(int result) {
            cancelWithErrorCode(result);
        }

        @Override
        public void onComplete() {
            // With a count of 0 nothing is selected here; unless a network was selected earlier,
            // FinishRefreshObserver then cancels with no network selected.
            int count = device.getAccessPointCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    AccessPoint point = device.getAccessPoint(i);
                    accessPoints.add(new AccessPointInfo(point));
                    String ssid = point.getSsid();
                    // Preselect the access point of the home network
                    if (!StringUtils.isEmpty(point.getSsid()) && StringUtils.areEqual(getHomeSsid(), ssid)) {
                        Logger4.e(TAG, String.format(Locale.US, "Found access point: %s", ssid));
                        // A separate AccessPointInfo from the list entry; if several access points
                        // share the home SSID, the last one is kept.
                        setSelectedNetwork(new AccessPointInfo(point));
                    }
                }
            }
            // Ends the refresh session, and its observer continues the flow; a failure code
            // returned here cancels at once.
            int result = device.cancelConfiguration(new FinishRefreshObserver());
            Logger4.e(TAG, String.format(Locale.US, "releaseToken(): %d", result));
            if(!ErrorController.isSuccessCode(result))
                cancelWithErrorCode(result);
        }
    }

    /**
     * Session for an open network: set the open profile for the selected SSID, then commit. result
     * is reused, so a failure from either call reaches the single check at the end.
     */
    private class StartOpenAuthObserver extends ConfigObserver2 {
        @Override
        public String getName() {
            return "Cable-less:StartOpenAuthObserver";
        }

        @Override
        public void onComplete() {
            String ssid = getSelectedNetwork().getSsid();
            int result = device.setOpenWirelessProfile(ssid);
            Logger4.e(TAG, String.format(Locale.US, "setOpenWirelessProfile(): %d", result));
            if(ErrorController.isSuccessCode(result)){
                result = device.commitConfiguration(new FinishAuthObserver());
                Logger4.e(TAG, String.format(Locale.US, "commit(): %d", result));
            }
            if(!ErrorController.isSuccessCode(result))
                cancelWithErrorCode(result);
        }

        @Override
        public void onError(int result) {
            cancelWithErrorCode(result);
        }
    }

    /**
     * Session for a secured network: WEP types use setWepProfile and TKIP or AES types use
     * setWpaProfile, both given targetSsid; then the configuration is committed.
     */
    private class StartSecureAuthObserver extends ConfigObserver2 {
        @Override
        public String getName() {
            return "Cable-less:StartSecureAuthObserver";
        }

        @Override
        public void onComplete() {
            // Starts as NO_QUERY, so an encryption type not listed below sets no profile, and that
            // code goes through the success check unchanged.
            int result = Status.Result.NO_QUERY.getCode();
            AccessPointInfo info = getSelectedNetwork();
            switch(info.getEncryption()) {
                case ENC_WEP:
                case ENC_WEP64:
                case ENC_WEP128:
                    result = device.setWepProfile(info.getSsid(), info.getEncryption(), targetSsid, 0);
                    Logger4.e(TAG, String.format(Locale.US, "setWepWirelessProfile(%s): %d", info.getSsid(), result));
                    break;
                case ENC_TKIP:
                case ENC_AES:
                case ENC_TKIP_AES:
                case ENC_AES_TKIP:
                    result = device.setWpaProfile(info.getSsid(), info.getAuthMode(), info.getEncryption(), targetSsid);
                    Logger4.e(TAG, String.format(Locale.US, "setWpaWirelessProfile(%s): %d", info.getSsid(), result));
                    break;
            }
            if(ErrorController.isSuccessCode(result)){
                result = device.commitConfiguration(new FinishAuthObserver());
                Logger4.e(TAG, String.format(Locale.US, "commit(): %d", result));
            }
            if(!ErrorController.isSuccessCode(result))
                cancelWithErrorCode(result);
        }

        @Override
        public void onError(int result) {
            cancelWithErrorCode(result);
        }
    }

    /**
     * After a successful commit the phone returns home with the same pause-then-switch sequence as
     * startWizard, and ConnectedHomeRunnable is the success action. The home id normally equals
     * homeNetworkId, so PauseRunnable switches by itself instead of showing the manual step.
     */
    private class FinishAuthObserver extends ConfigObserver2 {
        @Override
        public String getName() {
            return "Cable-less:FinishAuthObserver";
        }

        @Override
        public void onComplete() {
            final int networkId = findNetworkId(getHomeSsid());
            pauseSdk(
                new PauseRunnable(
                    networkId,
                    new InterruptWatcher(
                        NetworkMonitor.NetworkEvent.NETWORK_UP,
                        getHomeSsid(),
                        new ConnectedHomeRunnable(),
                        networkId
                    )
                )
            );
        }

        @Override
        public void onError(int result) {
            cancelWithErrorCode(result);
        }
    }

    /**
     * Picks the next step from the selected network: an open network starts configuring at once
     * and shows the setting step, an encrypted one shows the password step, and no selection
     * cancels with an error.
     */
    private class FinishRefreshObserver extends ConfigObserver2 {
        @Override
        public String getName() {
            return "Cable-less:FinishRefreshNetworksObserver";
        }

        @Override
        public void onError(int result) {
            cancelWithErrorCode(result);
        }

        @Override
        public void onComplete() {
            AccessPointInfo info = getSelectedNetwork();
            if(info != null){
                if(info.getEncryption() == ConfigDevice.Encryption.ENC_NONE){
                    int result = device.startConfiguring(new StartOpenAuthObserver(), false, true);
                    Logger4.e(TAG, String.format(Locale.US, "startConfiguring.open: %d", result));
                    if(!ErrorController.isSuccessCode(result))
                        cancelWithErrorCode(result);
                    else {
                        // The indicator is dismissed only after startConfiguring accepted the
                        // request.
                        Tracker.dismiss(16);
                        showSettingStep();
                    }
                } else {
                    // Enter passphrase
                    Tracker.dismiss(16);
                    showPasswordStep();
                }
            } else {
                cancelWithError(new ErrorMessage(StringResources.getString(AppResources.StringIds.network_not_selected_error)));
            }
        }
    }

    public void showOrientationStep(){
        pushStep(new OrientationStep());
    }

    public void showAddDeviceStep(){
        // Entry point of a new run; the analytics screen is set before the plug-in step is pushed.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice);
        pushStep(new PlugInStep());
    }

    public void showIdentifyStep(){
        pushStep(new IdentifyStep());
    }

    public void showPasswordStep(){
        pushStep(new PasswordStep());
    }

    public void showSettingStep(){
        pushStep(new SettingStep());
    }

    public void showRetryPrompt() {
        // Busy indicator for joining the device network. When its 190 s timeout fires, the cancel
        // is posted to the UI thread rather than run inside the timeout task.
        Tracker wifiTask = new Tracker(16){
            @Override
            public long getTimeoutMs(){
                return 190000L;
            }
        };

        wifiTask.setMessage(StringResources.getString(AppResources.StringIds.connecting_message)).setTimeoutAction(new PendingTasks.Task(){
            public void run(){
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelWithError(new ErrorMessage(StringResources.getString(AppResources.StringIds.setup_timeout_error)));
                    }
                });
            }
        });

        Tracker.show(wifiTask);
    }

    public void showManualStep(){
        pushStep(new ManualStep());
    }

    public void startConfiguring(String ssid){
        // An empty string does nothing. The setting step is shown before the request, and
        // targetSsid is stored before StartSecureAuthObserver can read it.
        if(!StringUtils.isEmpty(ssid)){
            showSettingStep();
            targetSsid = ssid;
            int result = device.startConfiguring(new StartSecureAuthObserver(), false, true);
            Logger4.e(TAG, String.format(Locale.US, "startConfiguring.secure: %d", result));
            if(!ErrorController.isSuccessCode(result))
                cancelWithErrorCode(result);
        }
    }

    // Takes the passphrase from a known wireless device that uses the home network
    private class GetPassphraseRunnable extends Callback3<DeviceConfigWrapper> {
        /**
         * Visits the known devices: the first wireless one whose stored profile SSID equals
         * homeSsid supplies the passphrase, and stop ends the walk.
         */
        @Override
        public void visit(DeviceConfigWrapper device)
        {
            if(device.isWireless()) {
                WirelessProfile profile = device.getWirelessProfile(false);
                if (StringUtils.areEqual(profile.getSsid(), homeSsid)) {
                    passphrase = profile.getPassphrase();
                    stop();
                }
            }
        }
    }
}
