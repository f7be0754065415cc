/*
 * Runs the surround and subwoofer setup flow for one host player. Callers pick the host with
 * selectDevice and map the chosen players to channel indices in channelMap. startSurroundSetup
 * then sets each player's group channel, asks the host to create or extend a group, and waits for
 * group events under a three-minute timeout. A registered GroupEventHandler reacts to those
 * events. Once isGroupComplete2 finds a sub or both rear sides in the group, the flow offers
 * SwitchStep, asks the user to unplug Ethernet, or calls finishSetup, which ends in the wireless
 * crossover step or disconnectEthernetAndFinish. ethernetChannels, filled at start, picks each
 * prompt's wording, and cancelWithError3 stops the detector and timer before pushing an error
 * page.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.DeviceList;
import com.velrelor.aios.aci.GeneralConfigCapabilities;
import com.velrelor.aios.aci.GroupObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.common.SetupModel;
import com.velrofen.heos.control.ui.settings.wizard.ethernet.SwitchView;
import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionButton;
import unnamed.AiosDeviceHandle;
import unnamed.AnimationInfo;
import unnamed.Callback3;
import unnamed.CompletionAction;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DeviceRefreshTask;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.GeneralConfig;
import unnamed.GroupEventHandler;
import unnamed.GroupRegistry;
import unnamed.Logger4;
import unnamed.PendingTasks;
import unnamed.SpeakerGroupDescriber;
import unnamed.SpeakerSet;
import unnamed.StepController;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.WizardStep;

/**
 * Subclasses supply the first and second steps, the screen title, model support, Wi-Fi readiness
 * and the acceptance test in runStep.
 */
public abstract class SurroundWizard2 extends StepController {

    /**
     * 180000 ms is three minutes, the limit for the group to form and, after the user confirms
     * Ethernet is unplugged, for the restarted wait.
     */
    private static final long REFRESH_TIMEOUT = 180000L;
    /**
     * Set by selectDevice from the host's config. If the config is missing it keeps its earlier
     * value, which starts as DEVICE_UNKNOWN.
     */
    protected ConfigDevice.DeviceModel deviceModel = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
    /**
     * Player id of the host. getDeviceIdAt(-1) resolves to it, and the setup ends with
     * setChannel(-1) on it.
     */
    protected int deviceId;
    /**
     * Keys are channel indices (0 to 4) and values are player ids, as read by getDeviceIdAt,
     * buildDeviceList and findEthernetDevices. A missing key reads as 0.
     */
    protected SparseIntArray channelMap;
    /**
     * True when the host firmware parses at or below the threshold in selectDevice. In that case
     * the keep-Ethernet choice in onGroupChanged is never offered.
     */
    private boolean ethernetUnsupported;
    /**
     * Set in startSurroundSetup for an LS AVR host that gets rear speakers.
     * proceedWithWirelessCheck(false) then pushes the crossover step.
     */
    private boolean lsAvrPending;
    /**
     * Set for a non-LS AVR host that gets both rears and a sub. It makes proceedWithWirelessCheck
     * push the crossover step.
     */
    private boolean wifiCrossover;
    private String deviceName;
    private int step = 0;
    /**
     * The detector currently registered with DetectorRegistry. setDeviceHost2 and clearDeviceHost2
     * keep at most one registered at a time.
     */
    private DeviceDetector deviceHost;
    /**
     * Player id last passed as the first argument of assignChannel. getPrimaryName reads it for
     * prompt wording.
     */
    private int masterId;
    /**
     * Guarded by this object's monitor, which startTimer, cancelTimer2 and the expiry task all
     * take. Null means no timeout is pending.
     */
    private Timer timer;
    /**
     * Keys are channels whose player was on Ethernet when setup started, with -1 for the host.
     * Values are always 1. Callers test a channel with get(key) > 0.
     */
    private SparseIntArray ethernetChannels;
    private WirelessCrossoverStep wirelessStep;
    private int lastState = -1;
    protected boolean ready;

    /**
     * Pushed by proceedWithWirelessCheck when the new group needs the wireless crossover step.
     */
    private class WirelessCrossoverStep extends WizardStep {

        @Override
        public String getName() {
            return "SurroundWizard: Wireless Configure Crossover";
        }

        @Override
        public void show() {
        }
    }

    /**
     * Screen that asks the user to unplug Ethernet cables. Its wording depends on which channels
     * are listed in ethernetChannels.
     */
    private abstract class UnplugStep extends WizardStep {

        public UnplugStep() {
        }

        @Override
        public String getName() {
            return "SurroundCommon:Unplug.U26+";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SetupModel() {
                public int getWizardId() {
                    return SurroundWizard2.this.getFlags();
                }

                @Override
                public String getTitle() {
                    // The subwoofer entry takes priority: if the sub was on Ethernet, the title is
                    // the sub setup title even when rears were also on Ethernet.
                    if (ethernetChannels.get(3) > 0) {
                        return StringResources.getString(AppResources.StringIds.sub_setup_title);
                    }
                    return StringResources.getString(AppResources.StringIds.surround_setup_title);
                }

                @Override
                public Drawable getImage() {
                    return null;
                }

                @Override
                public AnimationInfo getAnimationSource() {
                    return new AnimationInfo(AppResources.SetupImageIdsAlt.unplug_animation, true);
                }

                @Override
                public String[] getDetails() {
                    // The second detail line stays empty when no channel from 0 to 3 is listed.
                    // For example, only the host's -1 entry leaves it empty.
                    String third = "";
                    if  (ethernetChannels.get(3) > 0)
                        third = StringResources.getString(AppResources.StringIds.unplug_sub_detail);
                    else if (ethernetChannels.get(2) > 0)
                        third = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.unplug_stereo_detail_format), getPrimaryName());
                    else if ( ethernetChannels.get(0) > 0 && ethernetChannels.get(1) > 0)
                        third = StringResources.getString(AppResources.StringIds.unplug_rears_detail);
                    else if (ethernetChannels.get(0) > 0)
                        third = StringResources.getString(AppResources.StringIds.unplug_left_detail);
                    else if (ethernetChannels.get(1) > 0)
                        third = StringResources.getString(AppResources.StringIds.unplug_right_detail);

                    // The first line comes from getSubtitle, which is empty unless a subclass
                    // overrides it.
                    return new String[]{
                            UnplugStep.this.getSubtitle(),
                            third
                    };
                }

                @Override
                public void onSecondaryAction() {
                    onRetry();
                }

                @Override
                public String[] getOptions() {
                    return new String[]{
                            StringResources.getString((ethernetChannels.get(0) > 0 && ethernetChannels.get(1) > 0) ? AppResources.StringIds.unplug_cables_option : AppResources.StringIds.unplug_cable_option)
                    };
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onOptionClick(int id) {
                    // Tapping the single option is how the user confirms. onConfirm does nothing
                    // here.
                    onUnplugConfirmed();
                }

                @Override
                public boolean isCloseable() {
                    // The screen cannot be closed, so the user must confirm the unplug or retry
                    // through the secondary action.
                    return false;
                }
            });
        }

        public String getSubtitle() {
            return "";
        }

        public abstract void onUnplugConfirmed();
    }

    /**
     * Runs the task given to askDisconnectEthernet once the user confirms the cables are
     * unplugged.
     */
    class UnplugConfirmStep extends UnplugStep {
        final PendingTasks.Task action;

        UnplugConfirmStep(PendingTasks.Task action) {
            this.action = action;
        }

        @Override
        public void onUnplugConfirmed() {
            action.run();
        }
    }

    // Channel indices: -1 host, 0 rear left, 1 rear right, 2 rear stereo, 3 subwoofer
    public static AiosDevice.GroupChannel toGroupChannel(int id) {
        // Any other index, including 4, maps to GC_UNKNOWN.
        switch (id) {
            case -1:
                return AiosDevice.GroupChannel.GC_NORMAL;
            case 0:
                return AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT;
            case 1:
                return AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT;
            case 2:
                return AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO;
            case 3:
                return AiosDevice.GroupChannel.GC_SUBWOOFER;
            default:
                return AiosDevice.GroupChannel.GC_UNKNOWN;
        }
    }

    /**
     * Returns the device list for the group request, or null after a failure. The group channels
     * are set only after every device is appended.
     */
    private DeviceList buildDeviceList() {
        DeviceList deviceList = DeviceList.create();
        // Players the registry cannot find are skipped without error. The host is included only if
        // its id is also a value in channelMap.
        for (int i = 0; i < channelMap.size(); i++) {
            AiosDeviceHandle player = GroupRegistry.getPlayerById(channelMap.valueAt(i));
            if (player != null) {
                int rc2 = deviceList.append(player.getDevice());
                // The first failed append stops the loop and pushes the error page.
                if (!EventBus.isSuccessCode(rc2)) {
                    cancelWithError3(EventBus.createErrorFromCode(rc2));
                    return null;
                }
            }
        }
        // A false result has already pushed an error page in every case except the missing-role
        // case, which only writes a log entry.
        if (!setChannelsSucceeded()) {
            Logger4.e("SurroundWizard", "Set channels failed");
            return null;
        }
        return deviceList;
    }

    /**
     * Sets channels in the order left, right, stereo, sub, then host, stopping at the first
     * failure. Example: only sub mapped: the rear calls return no 1, sub gives 1, host gives 1, so
     * it returns true.
     */
    private boolean setChannelsSucceeded() {
        int rc;
        boolean validSetup = true;
        boolean leftFound = false;
        boolean rightFound = false;
        boolean subFound = false;
        rc = setChannel(0);
        if (!EventBus.isSuccessCode(rc)) {
            cancelWithError3(EventBus.createErrorFromCode(rc));
            return false;
        } else {
            // setChannel returns 1 only when a mapped player was found and accepted the channel.
            // Any other success code means nothing was set.
            leftFound = (rc == 1);
            rc = setChannel(1);
            if (!EventBus.isSuccessCode(rc)) {
                cancelWithError3(EventBus.createErrorFromCode(rc));
                return false;
            } else {
                rightFound = (rc == 1);
                rc = setChannel(2);
                if (!EventBus.isSuccessCode(rc)) {
                    cancelWithError3(EventBus.createErrorFromCode(rc));
                    return false;
                } else {
                    // A stereo rear counts as both the left and the right side.
                    if (rc == 1) {
                        leftFound = true;
                        rightFound = true;
                    }
                    rc = setChannel(3);
                    if (!EventBus.isSuccessCode(rc)) {
                        cancelWithError3(EventBus.createErrorFromCode(rc));
                        return false;
                    } else {
                        subFound = (rc == 1);
                        // The host must be set last and must be found. If not, the wizard shows
                        // the device-not-found error naming the model.
                        rc = setChannel(-1);
                        if (!EventBus.isSuccessCode(rc)) {
                            cancelWithError3(EventBus.createErrorFromCode(rc));
                            return false;
                        } else if (rc != 1) {
                            String model = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.device_not_found_format), deviceModel);
                            cancelWithError3(new ErrorMessage(StringResources.getString(AppResources.StringIds.setup_error_title), model));
                            return false;
                        } else if (subFound || (leftFound && rightFound)) {
                            return validSetup;
                        } else {
                            // Example: only the left rear mapped gives leftFound true, so "RIGHT"
                            // is logged and false is returned without an error page.
                            String missingRole = leftFound ? "RIGHT" : rightFound ? "LEFT" : "SUB";
                            Logger4.e("SurroundWizard", String.format(Locale.US, "Error: selected devices are missing: %s", missingRole));
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Before asking to unplug, prompts to turn on Wi-Fi for each rear player on Ethernet whose
     * Wi-Fi is off, one at a time.
     */
    private void checkEthernetThenFinish() {
        // Re-enters this method after Wi-Fi is turned on successfully, so the checks start again
        // from channel 0 and skip players that now report Wi-Fi on.
        Runnable runnable = () ->
                checkEthernetThenFinish();

        if (ethernetChannels.get(0) > 0) {
            // A true result means a dialog is showing. This pass stops, and the dialog's enable
            // button resumes it.
            if (promptWifiEnable(getDeviceIdAt(0), runnable))
                return;
        }
        if (ethernetChannels.get(1) > 0) {
            if (promptWifiEnable(getDeviceIdAt(1), runnable))
                return;
        }
        if (ethernetChannels.get(2) > 0) {
            if (promptWifiEnable(getDeviceIdAt(2), runnable))
                return;
        }

        // Reached only when no dialog was shown. Unplugging is confirmed first, then finishSetup
        // runs.
        askDisconnectEthernet(new PendingTasks.Task() {
            @Override
            public void run() {
                finishSetup();
            }
        });
    }

    /**
     * Maps each selected player that its config reports as on Ethernet to its channel key, with -1
     * for the host.
     */
    private SparseIntArray findEthernetDevices() {
        final SparseIntArray result = new SparseIntArray();

        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper config) {
                if (config.isEthernet()) {
                    int id = config.getDeviceId();
                    if (id == deviceId) {
                        Logger4.e("SurroundWizard", String.format(Locale.US, "%s is found on Ethernet", config.toString()));
                        result.append(-1, 1);
                    }
                    else {
                        // A player id stored under several channel keys gets one entry for each
                        // key.
                        for (int i = 0; i < channelMap.size(); i++) {
                            if (id == channelMap.valueAt(i)) {
                                Logger4.e("SurroundWizard", String.format(Locale.US, "%s is found on Ethernet", config.toString()));
                                result.append(channelMap.keyAt(i), 1);
                            }
                        }
                    }
                }
            }
        });
        return result;
    }

    private boolean isTimerRunning() {
        return timer != null;
    }

    /**
     * Used by the unplug and switch screens to start the whole flow again for the same host.
     */
    public void onRetry() {
        restart(deviceId);
    }

    /**
     * finishSetup passes false, so lsAvrPending alone is enough to push the crossover step. If the
     * host is no longer in the registry, the step is skipped.
     */
    protected void proceedWithWirelessCheck(boolean lsAvr) {
        AiosDeviceHandle dev = GroupRegistry.getPlayerById(deviceId);
        // Example: an LS AVR host with rears gives lsAvrPending true and the crossover step. Any
        // other model needs both rears and a sub, which is wifiCrossover.
        if (dev != null && (wifiCrossover || (lsAvrPending && !lsAvr))) {
            wirelessStep = new WirelessCrossoverStep();
            pushStep(wirelessStep);
        } else {
            disconnectEthernetAndFinish();
        }
    }

    /**
     * Shares its monitor with startTimer and the expiry task, so clearing the field and creating a
     * new timer cannot interleave.
     */
    protected synchronized void cancelTimer2() {
        Logger4.e("SurroundWizard", "cancelTimer()");
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Does nothing when no detector is registered, so teardown paths can call it more than once.
     */
    protected void clearDeviceHost2() {
        if (deviceHost != null) {
            Logger4.e("SurroundWizard", String.format(Locale.US, "clearDeviceHost(%s)", deviceHost.getName()));
            DetectorRegistry.unregister(deviceHost);
            deviceHost = null;
        }
    }

    /**
     * Stops the detector and the timer first, so a late group event or timeout cannot act on a
     * wizard that is already showing this error.
     */
    protected void cancelWithError3(final ErrorMessage err) {
        clearDeviceHost2();
        cancelTimer2();
        Logger4.e("SurroundWizard", String.format(Locale.US, "cancelWithError(%s)", err.toString()));
        Tracker.dismiss(2);
        pushStep(new WizardStep() {

            @Override
            public String getName() {
                return "SurroundWizard: Chained error";
            }

            @Override
            public void show() {
                ViewHandlerProvider.pushView(new ErrorView.ErrorPage() {
                    public int getWizardId() {
                        return SurroundWizard2.this.getFlags();
                    }

                    @Override
                    public SurroundWizard2 getController() {
                        return SurroundWizard2.this;
                    }

                    @Override
                    public String getTitle() {
                        return getScreenTitle();
                    }
                });
            }
        });
    }

    protected abstract String getScreenTitle();

    public abstract boolean isModelSupported(ConfigDevice.DeviceModel model);

    /**
     * An embedded wizard finishes and returns to its parent flow. A standalone one aborts, and
     * abort also posts the device refresh.
     */
    public void continuation() {
        if (isEmbedded()) {
            disconnectEthernetAndFinish();
        } else {
            abort();
        }
    }

    protected abstract boolean runStep(WizardStep cs);

    protected abstract boolean isWifiReady();

    /**
     * Pushes the unplug screen. The task runs only when the user taps its option.
     */
    protected void askDisconnectEthernet(PendingTasks.Task onAction) {
        Logger4.e("SurroundWizard", "Asking to disconnect Ethernet");

        pushStep(new UnplugConfirmStep(onAction));
    }

    /**
     * Works on the host's speaker config. The enableSpeaker result is only logged, and nothing
     * happens if the config or speaker set is missing.
     */
    protected void enableSpeaker(SurroundSpeakerConfigCapability.Speaker speaker, boolean enable) {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(deviceId);

        if (config != null) {
            SpeakerSet sc = config.getSurroundSpeakerConfig();

            if (sc != null) {
                Logger4.e("SurroundWizard", String.format(Locale.US, "%s.enableSpeaker(%s, %s)=%d",
                        config.toString(), speaker, enable, sc.enableSpeaker(speaker, enable)));
            }
        }
    }

    /**
     * Records completion code 2 before finishing.
     */
    public void cancelWizard() {
        setCompletion(new CompletionAction() {
            @Override
            public int getCode() { return 2; }
        });

        finish();
    }

    /**
     * An embedded wizard skips the refresh and only finishes.
     */
    protected void disconnectEthernetAndFinish() {
        if (!isEmbedded())
            UiThread.post(new DeviceRefreshTask(deviceId, true, "SurroundWizard"));

        finish();
    }

    /**
     * Every finish path below the group step goes through here, with the LS AVR flag false.
     */
    protected void finishSetup() {
        proceedWithWirelessCheck(false);
    }

    public void showOtherOptions() {
        pushStep(new WizardStep() {
            @Override
            public String getName() {
                return "SurroundWizard: Other Option";
            }

            @Override
            public void show() {
                ViewHandlerProvider.pushView(new OtherOptionView.OtherOptionPage() {
                    public int getWizardId() {
                        return SurroundWizard2.this.getFlags();
                    }

                    @Override
                    public String getTitle() {
                        return getScreenTitle();
                    }

                    @Override
                    public SurroundWizard2 getController() {
                        return SurroundWizard2.this;
                    }
                });
            }
        });
    }

    /**
     * The first argument is stored as the map value and in masterId, and the second as the key.
     * Since keys are read as channels and values as player ids, the player id comes first. A
     * repeated key replaces its value.
     */
    public void assignChannel(int channel, int pid) {
        masterId = channel;
        channelMap.append(pid, channel);
    }

    public abstract void runFirstStep();
    /**
     * Steps 1 and 2 both run the first step, 3 runs the second, and 4 finishes. Step 0 and any
     * other value do nothing.
     */
    public void handleStep() {
        switch (step) {
            case 0x1:
            case 0x2:
                runFirstStep();
                break;
            case 0x3:
                runSecondStep();
                break;
            case 0x4:
                disconnectEthernetAndFinish();
                break;
        }
    }

    public abstract void runSecondStep();

    /**
     * Needs selectDevice and the channel assignments first, because the Ethernet scan, the flags
     * and the device list all read deviceId and channelMap.
     */
    public void startSurroundSetup() {

        // The tracker's 200000 ms timeout is longer than the 180000 ms group timeout.
        Tracker.raise(new Tracker(16) {
            @Override
            public long getTimeoutMs() {
                return 200000L;
            }
        });

        // Collect the selected devices that are currently on Ethernet.
        ethernetChannels = findEthernetDevices();

        AiosDeviceHandle host = GroupRegistry.getPlayerById(deviceId);
        if (host != null) {
            SpeakerGroupDescriber groupData = new SpeakerGroupDescriber(host);
            GroupRegistry.forEachPlayer(groupData);
            // A missing key reads as 0, so 0 means unassigned. Example: keys 0 and 1 set, or key 2
            // set, or a host already in a rear surround group, each give btr true.
            boolean btr = (channelMap.get(0) != 0 &&
                    channelMap.get(1) != 0) ||
                    channelMap.get(2) != 0 ||
                    groupData.isRearSurround();
            // The sub test includes channel 4, which canUseChannel allows only for an embedded
            // wizard.
            boolean bsu = channelMap.get(3) != 0 ||
                    channelMap.get(4) != 0 ||
                    groupData.isSubwoofer();
            lsAvrPending = btr && deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR;
            wifiCrossover = btr && bsu && deviceModel != ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR;
                // An already grouped host gets the new members added. Otherwise a new group is
                // created.
                final boolean modify = host.isGrouped();
                // Group channels are set inside buildDeviceList before the group request. A null
                // result means the failure was already handled, so nothing more runs.
                DeviceList deviceList = buildDeviceList();
                if (deviceList != null) {
                    GroupRequestObserver.Request request = new GroupRequestObserver.Request() {
                        @Override
                        public String describe() {
                            return String.format(Locale.US, modify ? "%s.addGroupMembers()" : "%s.createGroup()", host.toString());
                        }

                        @Override
                        public int start(GroupObserver observer) {
                            if (modify) {
                                return host.addGroupMembers(deviceList, observer);
                            }
                            return host.createGroup(deviceList, observer);
                        }

                        @Override
                        public void onError(ErrorMessage err) {
                            cancelWithError3(err);
                        }
                    };
                    int rc;
                    if (modify) {
                        rc = host.addGroupMembers(deviceList, new GroupRequestObserver(request));
                        Logger4.e("SurroundWizard", String.format(Locale.US, "%s.addGroupMembers()=%d", host.toString(), rc));
                    } else {
                        rc = host.createGroup(deviceList, new GroupRequestObserver(request));
                        Logger4.e("SurroundWizard", String.format(Locale.US, "%s.createGroup()=%d", host.getName(), rc));
                    }
                    // If the request is refused, the error page is shown before any detector or
                    // timer exists, so there is nothing to tear down.
                    if (!EventBus.isSuccessCode(rc)) {
                        cancelWithError3(EventBus.createErrorFromCode(rc));
                        return;
                    }
                    // Registered only after the request starts. It replaces any earlier detector,
                    // and its events drive the rest of the flow.
                    setDeviceHost2(new GroupEventHandler(deviceId, channelMap, false) {
                        @Override
                        public int getCount() {
                            // ORs the GROUP_UPDATED mask into the base value so that group updates
                            // reach bind.
                            return super.getCount() | ConfigEventType.GROUP_UPDATED.getMask();
                        }

                        @Override
                        public boolean isSurroundGroup() {
                            return true;
                        }

                        @Override
                        public boolean isExistingGroup() {
                            return modify || super.isExistingGroup();
                        }

                        @Override
                        public void bind(int ca, ConfigEventType t) {
                            // While any rear or sub channel is listed as on Ethernet, a group
                            // update shows the disconnect prompt instead of the normal handling.
                            if (t == ConfigEventType.GROUP_UPDATED &&
                                    (ethernetChannels.get(0) > 0 || ethernetChannels.get(1) > 0 || ethernetChannels.get(3) > 0 || ethernetChannels.get(2) > 0)) {
                                Logger4.e("SurroundWizard", "Asking to disconnect Ethernet by GroupUpdate");
                                Tracker.dismiss(16);
                                // keyAt(0) is the lowest key, so 3 means no rear channel is
                                // mapped. The cast then requires this instance to be a
                                // SubwooferWizard.
                                String welcomeMsg = channelMap.keyAt(0) == 3 ? String.format(Locale.US, StringResources.getString(AppResources.StringIds.disconnect_sub_ethernet_format), ((SubwooferWizard) SurroundWizard2.this).getDeviceName2()) :
                                        StringResources.getString(AppResources.StringIds.disconnect_ethernet_message);
                                EventBus.showError(new ErrorMessage(welcomeMsg)
                                        .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.ethernet_disconnected_button), new ActionButton.ButtonAction(), ActionButton.ButtonType.POSITIVE))
                                        .setOnDismiss(new PendingTasks.Task() {
                                    @Override
                                    public void run() {
                                        Logger4.e("SurroundWizard", "User indicated Ethernet disconnected");
                                        // The group timeout restarts only if it is still running
                                        // and the subclass reports Wi-Fi as ready. The tracker is
                                        // raised again with it.
                                        if (isTimerRunning() && isWifiReady()) {
                                            Tracker.raise(new Tracker(16) {
                                                @Override
                                                public long getTimeoutMs() {
                                                    return 200000L;
                                                }
                                            });
                                            startTimer(REFRESH_TIMEOUT);
                                        }

                                        // Clearing sends later updates to the base handler and
                                        // removes the Ethernet-specific wording, including the
                                        // host's -1 entry.
                                        ethernetChannels.clear();
                                    }
                                }));
                            }
                            else {
                                super.bind(ca, t);
                            }
                        }

                        @Override
                        public void onGroupChanged() {
                            // Ignored until a sub, or both rear sides, are members of the host's
                            // group.
                            if (isGroupComplete2()) {
                                cancelTimer2();
                                clearDeviceHost2();

                                Tracker.dismiss(16);

                                // Example: the host and a stereo rear both on Ethernet with
                                // supported firmware lead to SwitchStep. A single rear on Ethernet
                                // falls through to the unplug prompt.
                                if (isOnEthernet() && !isEthernetUnsupported(SurroundWizard2.this) &&
                                        (ethernetChannels.get(2) > 0 ||
                                        ethernetChannels.get(3) > 0 ||
                                        (ethernetChannels.get(0) > 0 && ethernetChannels.get(1) > 0))) {
                                    Logger4.e("SurroundWizard", "Asking to keep Ethernet or Move to Wi-Fi");
                                    SurroundWizard2.this.pushStep(new SwitchStep());
                                }
                                else {
                                    ethernetChannels.delete(-1); // drop the host's own Ethernet entry
                                    // After the host entry is removed, any remaining entry is a
                                    // selected player that must be unplugged before finishing.
                                    if (ethernetChannels.size() > 0) {
                                        Logger4.e("SurroundWizard", "Asking to disconnect Ethernet by Complete");
                                        askDisconnectEthernet(new PendingTasks.Task() {
                                            @Override
                                            public void run() {
                                                Logger4.e("SurroundWizard", "User indicated Ethernet disconnected");
                                                ethernetChannels.clear();
                                                finishSetup();
                                            }
                                        });
                                    }
                                    else {
                                        finishSetup();
                                    }
                                }
                            }
                        }
                    });

                    // Started last, so the three-minute timeout covers only the wait for group
                    // events.
                    startTimer(REFRESH_TIMEOUT);
                }
            }
            else {
                // No request is sent, and no timer or detector is started.
                Logger4.e("SurroundWizard", "Error: host not found");
                String model = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.device_not_found_format),
                        deviceModel);
                cancelWithError3(new ErrorMessage(StringResources.getString(AppResources.StringIds.setup_error_title), model));
            }
    }

    protected SpeakerSet getSpeakerConfig() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDeviceIdAt(-1));

        return config != null ? config.getSurroundSpeakerConfig() : null;
    }

    /**
     * Index -1 gives the host. An unmapped channel gives 0.
     */
    public int getDeviceIdAt(int index) {
        return index == -1 ? deviceId : channelMap.get(index);
    }

    /**
     * Clears the earlier detector first, so two detectors are never registered at once.
     */
    protected void setDeviceHost2(DeviceDetector host) {
        clearDeviceHost2();
        Logger4.e("SurroundWizard", String.format(Locale.US, "setDeviceHost(%s)", host.getName()));
        deviceHost = host;
        DetectorRegistry.register(deviceHost);
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Any earlier timer is cancelled first. Each task remembers its own Timer so it can tell
     * whether it was replaced.
     */
    protected synchronized void startTimer(long timeout) {
        cancelTimer2();

        Logger4.e("SurroundWizard", String.format(Locale.US, "setTimer(%d)", timeout));
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SurroundWizard2.this) {
                    // A task whose Timer is no longer current was replaced or cancelled, so it
                    // cancels its own Timer and shows nothing.
                    if (timer != current) {
                        current.cancel();
                        return;
                    }
                    Logger4.e("SurroundWizard", "Timer expired");
                    cancelTimer2();
                }
                // The expiry runs on the Timer's thread, so the error page is posted to the UI
                // thread.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelWithError3(new ErrorMessage(StringResources.getString(AppResources.StringIds.setup_error_title), StringResources.getString(AppResources.StringIds.setup_timeout_message)));
                    }
                });
            }
        }, timeout);
    }


    /**
     * Clears channelMap, so channels must be assigned again after each selection. The map must
     * already exist, which initialize ensures.
     */
    public void selectDevice(int did) {
        deviceId = did;
        channelMap.clear();
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(did);

        if (config != null) {
            deviceModel = config.getDeviceModel();
            deviceName = config.getModelName();
            long majorVersion = SystemUpdateController.parseVersionParts(config.getFirmwareVersion(), 2);
            // Both the firmware version and the threshold are parsed with the same parts argument
            // before they are compared.
            ethernetUnsupported = majorVersion <= SystemUpdateController.parseVersionParts("1.583.490", 2);

            if  (ethernetUnsupported)
                Logger4.e("SurroundWizard", String.format("Device does not support ethernet surrounds/sub (%s, version=%d)",
                        deviceModel.name(), majorVersion));

            if (!isEmbedded()) {
                UiThread.post(new DeviceRefreshTask(did, false, "SurroundWizard"));
            }
        } else {
            // With no config, only the name falls back. deviceModel and ethernetUnsupported keep
            // their earlier values.
            deviceName = StringResources.getString(AppResources.StringIds.unknown_device_name);
        }
    }

    public int getStep() {
        return step;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTitle() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(getDeviceIdAt(-1));
        String title = StringResources.getString(AppResources.StringIds.default_device_title);

        if (config != null) {
            title = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.device_title_format), config.getModelName());
        }

        return title;
    }

    /**
     * Returns 1 when the player accepted the channel and an error code on failure. With no player
     * mapped it returns the OK code, which is a success but not 1.
     */
    protected int setChannel(int channel) {
        int rc  = Status.Result.OK.getCode();
        // Index -1 sets the host's channel, which toGroupChannel maps to GC_NORMAL.
        AiosDeviceHandle dev = GroupRegistry.getPlayerById(getDeviceIdAt(channel));

        if (dev != null) {
            AiosDevice.GroupChannel channelArg = toGroupChannel(channel);

            rc = dev.setGroupChannel(channelArg);

            // Success is reported as 1 to the caller.
            if (EventBus.isSuccessCode(rc)) {
                rc = 1;
            }

            Logger4.e("SurroundWizard", String.format(Locale.US, "%s.setDesiredGroupChannel(%s)=%d",
                dev.toString(), channelArg.name(), rc));
        } else  {
            Logger4.e("SurroundWizard", String.format(Locale.US, "setChannel: No device found by index %d", channel));
        }

        return rc;
    }

    /**
     * Creates a fresh map and resets the step to 0. The other flags are kept until selectDevice or
     * startSurroundSetup sets them again.
     */
    protected void initialize() {
        channelMap = new SparseIntArray();
        step = 0;
    }

    public boolean isOnEthernet() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(deviceId);

        return config != null && config.isEthernet();
    }

    /**
     * Uses the model name of the player last passed to assignChannel, and falls back to the host's
     * name.
     */
    public String getPrimaryName() {
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(masterId);
        if (config != null) {
            return config.getModelName();
        } else {
            return getDeviceName();
        }
    }

    /**
     * True when the id is neither the host nor any channel's value. indexOfValue scans the whole
     * map.
     */
    public boolean isUnassigned(int id) {
        int idx = channelMap.indexOfValue(id);
        return idx < 0 && id != deviceId;
    }

    /**
     * Channel 4 is available only to an embedded wizard and channel 3 only to an LS AVR host.
     * Every other index is allowed.
     */
    public boolean canUseChannel(int channel) {
        if (channel == 4) {
            return isEmbedded();
        } else if (channel == 3) {
            return deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the detector and timer before the base teardown, so no event or expiry reaches a
        // destroyed wizard.
        clearDeviceHost2();
        cancelTimer2();
        super.onDestroy();
    }

    @Override
    protected void abort() {
        // Posts the refresh with true before the base abort, the same call that
        // disconnectEthernetAndFinish uses when not embedded.
        UiThread.post(new DeviceRefreshTask(deviceId, true, "SurroundWizard"));
        super.abort();
    }

    /**
     * Checks membership in the host's group. It returns false when the host is not in the
     * registry.
     */
    public boolean isGroupComplete2() {
        boolean result = false;
        AiosDeviceHandle dev = GroupRegistry.getPlayerById(deviceId);

        if (dev != null) {
            AiosDeviceHandle leftPlayer = GroupRegistry.getPlayerById(getDeviceIdAt(0));
            boolean left = dev.isGroupMember(leftPlayer);
            AiosDeviceHandle rightPlayer = GroupRegistry.getPlayerById(getDeviceIdAt(1));
            boolean right = dev.isGroupMember(rightPlayer);

            // The stereo player is checked only when neither single rear is a member. If it is a
            // member, it counts for both sides.
            if (!left && !right) {
                AiosDeviceHandle stereoPlayer = GroupRegistry.getPlayerById(getDeviceIdAt(2));
                left = right = dev.isGroupMember(stereoPlayer);
            }

            AiosDeviceHandle subPlayer = GroupRegistry.getPlayerById(getDeviceIdAt(3));
            boolean sub = dev.isGroupMember(subPlayer);
            // Example: only the stereo player in the group gives left and right true, so the group
            // is complete. Only the left rear gives false.
            result = (sub || (left && right));
        }

        Logger4.e("SurroundWizard", String.format(Locale.US, "isGroupComplete()=%s ", Boolean.valueOf(result)));
        return result;
    }

    /**
     * Removes the rear and sub keys 0 to 3. Key 4 is kept.
     */
    public void clearChannels() {
        channelMap.delete(0);
        channelMap.delete(1);
        channelMap.delete(2);
        channelMap.delete(3);
    }

    /**
     * Pops steps until runStep accepts the current one, then drops the channel assignments.
     */
    public void awaitReadyState() {
        while (!runStep(getCurrentStep())) {
            popStep();
        }
        clearChannels();
    }

    /**
     * Asks whether to keep Ethernet or move to Wi-Fi after the group is complete.
     */
    private class SwitchStep extends WizardStep {

        @Override
        public String getName() {
            return "SurroundCommon:Switch";
        }

        @Override
        public void show() {
            ViewHandlerProvider.pushView(new SwitchView.SwitchViewDef() {
                public int getWizardId() {
                    return SurroundWizard2.this.getFlags();
                }

                @Override
                public boolean shouldShowExtra() {
                    return true;
                }

                @Override
                public void onPrimary() {
                    // The primary choice finishes directly, with no Wi-Fi or unplug checks.
                    finishSetup();
                }

                @Override
                public void onSecondary() {
                    // The secondary choice runs the Wi-Fi prompts and then the unplug confirmation
                    // before finishing.
                    checkEthernetDisconnected(SurroundWizard2.this);
                }

                @Override
                public void onExtraAction() {
                    onRetry();
                }

                @Override
                public String getTitle() {
                    if (ethernetChannels.get(3) > 0) {
                        return StringResources.getString(AppResources.StringIds.sub_setup_title);
                    }
                    return StringResources.getString(AppResources.StringIds.surround_setup_title);
                }

                @Override
                public String getMessage() {
                    // Sub wording takes priority, then stereo, then rears as the default.
                    if (ethernetChannels.get(3) > 0) {
                        return StringResources.getString(AppResources.StringIds.switch_sub_message);
                    }
                    if (ethernetChannels.get(2) > 0) {
                        return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.switch_stereo_message_format), getPrimaryName());
                    }
                    return StringResources.getString(AppResources.StringIds.switch_rears_message);
                }
            });
        }
    }

    /**
     * Static accessors give other classes access to private state and to checkEthernetThenFinish.
     */
    static boolean isEthernetUnsupported(SurroundWizard2 wizard) {
        return wizard.ethernetUnsupported;
    }

    static SparseIntArray getEthernetDevices(SurroundWizard2 wizard) {
        return wizard.ethernetChannels;
    }

    static boolean isTimerActive(SurroundWizard2 wizard) {
        return wizard.isTimerRunning();
    }

    static void checkEthernetDisconnected(SurroundWizard2 wizard) {
        wizard.checkEthernetThenFinish();
    }

    /**
     * Returns true only when a Wi-Fi dialog was shown, and the caller must then stop. It returns
     * false when the config is missing or Wi-Fi is not reported off.
     */
    public boolean promptWifiEnable(int did, Runnable action) {
        boolean result = false;
        DeviceConfigWrapper config = DeviceConfigProvider.getDevice(did);
        if (config != null) {
            GeneralConfig gc = config.getGeneralConfig();
            boolean supported = gc != null && gc.hasWifiSetting();
            // Only an explicit false counts as off. Any other reported value skips the prompt.
            boolean wifiState = gc != null && gc.getWifiEnabled() == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_FALSE.getCode();
            if (supported && wifiState) {
                EventBus.showError(new ErrorMessage(String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.wifi_disabled_title_format), config.getDeviceName()),
                        StringResources.getString(AppResources.StringIds.wifi_disabled_message))
                        .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel_button), null, ActionButton.ButtonType.NEGATIVE))
                        .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.enable_wifi_button), new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                // The action runs only if enabling Wi-Fi succeeds. Otherwise an
                                // error is shown and the flow waits for the user.
                                int rc = gc.setWiFiEnable(true);
                                Logger4.e("SurroundWizard", String.format(Locale.US, "%s.setWiFiEnable(true)=%d", config, rc));
                                if (!EventBus.isSuccessCode(rc)) {
                                    EventBus.showError(EventBus.createErrorFromCode(rc));
                                }
                                else {
                                    action.run();
                                }
                            }
                        }, ActionButton.ButtonType.POSITIVE)));
                result = true;
            }
        }
        return result;
    }


    // Called by the error and other-option pages and onRetry: a restart sets the wizard up afresh and
    // selects the host again, which shows the first step.

    /** Starts again for the host, dropping the running detector and timeout. */
    public void restart(int id) {
        clearDeviceHost2();
        cancelTimer2();
        // Must run before selectDevice, which clears channelMap and so needs the map to exist.
        initialize();
        selectDevice(id);
    }

    /**
     * Restarts for the current host.
     */
    public void restart() {
        restart(deviceId);
    }

    /** The error and other-option pages offer a restart unless the wizard runs inside another flow, which
     * then goes on (continuation). */
    public boolean canRestart() {
        return !isEmbedded();
    }
}
