// Stand-in for the native speaker library (libaioscontrol): a speaker's firmware update capability.
package com.velrelor.testing.shadows;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.FirmwareUpdateObserver;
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
 */
@Implements(value = CFirmwareUpdateCapability.class, isInAndroidSdk = false)
public class ShadowCFirmwareUpdateCapability {
    /** The handler's callback types, by their order in CFirmwareUpdateObserverHandler. */
    private static final int UPDATE_STATUS_CHANGED = 0;
    private static final int UPDATE_LEVEL_CHANGED = 1;

    /** Each player's update level and status. */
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
        return 0;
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
    }
}
