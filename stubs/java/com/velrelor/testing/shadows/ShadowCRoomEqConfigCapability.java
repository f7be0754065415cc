// Stand-in for the native speaker library (libaioscontrol): a speaker's room EQ (calibration) capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.RoomEqConfigCapability.CalibrationState;
import com.velrelor.aios.aci.RoomEqConfigObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CRoomEqConfigCapability;
import com.velrelor.bridge.CRoomEqConfigObserverHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The room EQ of a speaker that has it ({@code CAP_ROOM_EQ} in {@code player.N.capabilities}), found by its capability
 * handle: whether room EQ is switched on ({@code player.N.roomeq.enabled}, false by default), whether the room needs
 * calibrating ({@code player.N.roomeq.required}, true by default) and the calibration run's state
 * ({@code player.N.roomeq.state}, a CalibrationState name, CS_READY by default). The switch, a run started (its state
 * CS_CALIBRATION_STARTED) and a run stopped (CS_STOPPING, then CS_READY) are kept, and the observer the app set is
 * told through the library's callback queue, as the library does.
 */
@Implements(value = CRoomEqConfigCapability.class, isInAndroidSdk = false)
public class ShadowCRoomEqConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean weOwnObject) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    private static String value(DeviceCapabilities.Capability capability, String name, String defaultValue) {
        return capability.state.getOrDefault(name,
                SpeakerNetwork.get().property("player." + capability.player.id + ".roomeq." + name, defaultValue).trim());
    }

    private static CalibrationState state(DeviceCapabilities.Capability capability) {
        return CalibrationState.valueOf(value(capability, "state", "CS_READY"));
    }

    @Implementation
    protected int getRoomEqSetupState(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability == null ? 0 : state(capability).ordinal();
    }

    @Implementation
    protected boolean isCalibrationEnabled(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(value(capability, "enabled", "false"));
    }

    @Implementation
    protected boolean isCalibrationRequired(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability == null || Boolean.parseBoolean(value(capability, "required", "true"));
    }

    @Implementation
    protected String getCloudProcessingState(long internalObject) {
        return "";
    }

    @Implementation
    protected int setRoomEqConfigObserver(long internalObject, RoomEqConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setEnableCalibration(long internalObject, boolean enable) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("enabled", String.valueOf(enable));
        if (capability.observer instanceof RoomEqConfigObserver)
            CRoomEqConfigObserverHandler.calibrationEnabled((RoomEqConfigObserver) capability.observer, enable);
        return Status.Result.OK.getCode();
    }

    private static int runState(long internalObject, CalibrationState... states) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        for (CalibrationState state : states) {
            capability.state.put("state", state.name());
            if (capability.observer instanceof RoomEqConfigObserver)
                CRoomEqConfigObserverHandler.setupStateChanged((RoomEqConfigObserver) capability.observer,
                        state.ordinal(), "");
        }
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int startRoomEqSetup(long internalObject) {
        return runState(internalObject, CalibrationState.CS_CALIBRATION_STARTED);
    }

    @Implementation
    protected int stopRoomEqSetup(long internalObject) {
        return runState(internalObject, CalibrationState.CS_STOPPING, CalibrationState.CS_READY);
    }
}
