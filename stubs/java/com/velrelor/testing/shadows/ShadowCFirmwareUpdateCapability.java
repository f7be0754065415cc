// Stand-in for the native speaker library (libaioscontrol): a speaker's firmware update capability.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.FirmwareUpdateObserver;
import com.velrelor.bridge.CConfigDeviceObserverHandler;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CFirmwareUpdateCapability;
import com.velrelor.bridge.CFirmwareUpdateObserverHandler;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The speaker's firmware update state: its update level (as the data file gives it,
 * {@code player.N.update.level}, a FirmwareUpdateCapability.UpdateLevel name, off when not given) and its
 * update status ({@code player.N.update.status}, an UpdateStatus name, current when not given). A level
 * the app sets is kept and reported to the observer the app set, as the library does; a check for an
 * update reports the status the speaker has.
 * An update the app starts (updateFirmware) runs as on a speaker, a second for each step: the status turns to
 * in progress, the download reports each progress value of {@code player.N.update.progress} (percent, comma
 * separated; 100 when not given), the status turns to done, and the speaker reboots: it leaves the network and,
 * {@code player.N.update.reboot} seconds later (5 when not given), comes back with the firmware
 * {@code player.N.update.version} and its update current. Its estimated install time is
 * {@code player.N.update.time} seconds (0 when not given).
 */
@Implements(value = CFirmwareUpdateCapability.class, isInAndroidSdk = false)
public class ShadowCFirmwareUpdateCapability {
    /** The handler's callback types, by their order in CFirmwareUpdateObserverHandler. */
    private static final int UPDATE_STATUS_CHANGED = 0;
    private static final int UPDATE_LEVEL_CHANGED = 1;
    private static final int UPDATE_PROGRESS = 2;

    /** Each player's update level, status, download progress and installed firmware (once updated). */
    private static final Map<Integer, Integer> progress = new HashMap<>();
    private static final Map<Integer, String> firmware = new HashMap<>();

    private static final Map<Integer, FirmwareUpdateCapability.UpdateLevel> levels = new HashMap<>();
    private static final Map<Integer, FirmwareUpdateCapability.UpdateStatus> statuses = new HashMap<>();

    /** The player's update level, read from the data file the first time. */
    public static synchronized FirmwareUpdateCapability.UpdateLevel level(SpeakerNetwork.Player player) {
        FirmwareUpdateCapability.UpdateLevel level = levels.get(player.id);
        if (level == null) {
            level = FirmwareUpdateCapability.UpdateLevel.valueOf(SpeakerNetwork.get().property(
                    "player." + player.id + ".update.level", FirmwareUpdateCapability.UpdateLevel.UL_OFF.name()));
            levels.put(player.id, level);
        }
        return level;
    }

    private static synchronized FirmwareUpdateCapability.UpdateStatus status(SpeakerNetwork.Player player) {
        FirmwareUpdateCapability.UpdateStatus status = statuses.get(player.id);
        if (status == null) {
            status = FirmwareUpdateCapability.UpdateStatus.valueOf(SpeakerNetwork.get().property(
                    "player." + player.id + ".update.status", FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT.name()));
            statuses.put(player.id, status);
        }
        return status;
    }

    private static void report(DeviceCapabilities.Capability capability, int type, int value) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (capability.observer != null && service != null) {
            service.postMessage(new Object[]{CFirmwareUpdateObserverHandler.class, "dispatchCallbacks",
                    Integer.valueOf(type), capability.observer, Integer.valueOf(value)});
        }
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean initOption) {
        return internalObject;
    }

    @Implementation
    protected void setFirmwareUpdateObserver(long internalObject, FirmwareUpdateObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability != null) capability.observer = observer;
    }

    @Implementation
    protected int getUpdateLevel(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? level(capability.player).ordinal() : 0;
    }

    @Implementation
    protected int setUpdateLevel(long internalObject, int level) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        synchronized (ShadowCFirmwareUpdateCapability.class) {
            levels.put(capability.player.id, FirmwareUpdateCapability.UpdateLevel.values()[level]);
        }
        report(capability, UPDATE_LEVEL_CHANGED, level);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int getUpdateStatus(long internalObject, boolean fetch) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? status(capability.player).ordinal() : 0;
    }

    @Implementation
    protected int getUpdateProgress(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return 0;
        synchronized (ShadowCFirmwareUpdateCapability.class) {
            Integer value = progress.get(capability.player.id);
            return value != null ? value : 0;
        }
    }

    @Implementation
    protected int getEstimatedInstallTime(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null ? Integer.parseInt(SpeakerNetwork.get().property(
                "player." + capability.player.id + ".update.time", "0")) : 0;
    }

    /** The firmware the player runs: the update's once installed, else the data file's (null when not given). */
    public static synchronized String firmware(SpeakerNetwork.Player player) {
        String installed = firmware.get(player.id);
        return installed != null ? installed : SpeakerNetwork.get().property("player." + player.id + ".firmware", null);
    }

    private static synchronized void setStatus(SpeakerNetwork.Player player, FirmwareUpdateCapability.UpdateStatus status) {
        statuses.put(player.id, status);
    }

    @Implementation
    protected int updateFirmware(long internalObject, com.velrelor.aios.aci.ConfigObserver observer) {
        final DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        final SpeakerNetwork.Player player = capability.player;
        FirmwareUpdateCapability.UpdateStatus now = status(player);
        if (now != FirmwareUpdateCapability.UpdateStatus.UPDATE_AVAILABLE
                && now != FirmwareUpdateCapability.UpdateStatus.UPDATE_OPTIONAL_AVAILABLE) {
            return Status.Result.NO_RESULTS.getCode();
        }
        final SpeakerNetwork network = SpeakerNetwork.get();
        String[] steps = network.property("player." + player.id + ".update.progress", "100").split(",");
        long rebootMillis = Long.parseLong(network.property("player." + player.id + ".update.reboot", "5")) * 1000L;
        Handler handler = new Handler(Looper.getMainLooper());
        long at = 1000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatus(player, FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS);
                report(capability, UPDATE_STATUS_CHANGED, FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS.ordinal());
            }
        }, at);
        for (String step : steps) {
            final int value = Integer.parseInt(step.trim());
            at += 1000L;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (ShadowCFirmwareUpdateCapability.class) {
                        progress.put(player.id, value);
                    }
                    report(capability, UPDATE_PROGRESS, value);
                }
            }, at);
        }
        at += 1000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatus(player, FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE);
                report(capability, UPDATE_STATUS_CHANGED, FirmwareUpdateCapability.UpdateStatus.UPDATE_DONE.ordinal());
            }
        }, at);
        at += 1000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (ShadowCFirmwareUpdateCapability.class) {
                    progress.remove(player.id);
                    firmware.put(player.id, network.property("player." + player.id + ".update.version", firmware(player)));
                    statuses.put(player.id, FirmwareUpdateCapability.UpdateStatus.UPDATE_CURRENT);
                }
                Object configObserver = network.getConfigObserver();
                if (configObserver != null)
                    CConfigDeviceObserverHandler.removeDevice((ConfigDeviceObserver) configObserver, player.id, player.id);
            }
        }, at);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object configObserver = network.getConfigObserver();
                if (configObserver != null)
                    CConfigDeviceObserverHandler.addDevice((ConfigDeviceObserver) configObserver, network.configHandle(player));
            }
        }, at + rebootMillis);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int checkForFirmwareUpdate(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        report(capability, UPDATE_STATUS_CHANGED, status(capability.player).ordinal());
        return Status.Result.OK.getCode();
    }

    /** Forgets the speakers' update state (with the network, between tests). */
    public static synchronized void reset() {
        levels.clear();
        statuses.clear();
        progress.clear();
        firmware.clear();
    }
}
