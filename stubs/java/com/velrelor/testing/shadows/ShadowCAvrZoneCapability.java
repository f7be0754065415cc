// Stand-in for the native speaker library (libaioscontrol): an AV receiver's zone capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.AvrZoneObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CAvrZoneObserverHandler;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The zones of an AV receiver that has them ({@code CAP_AVR_ZONE_CONTROL} in {@code player.N.capabilities}), found by
 * its capability handle: how many ({@code player.N.zones}), and for zone K (1 = the main zone; the library numbers them
 * from 0) its name, status (AvrZoneStatus name; unknown when not given), power (AvrZonePowerStatus name), active
 * source and signal format ({@code player.N.zone.K.name, .status, .power, .source, .signal}) and the inputs it can play
 * ({@code .inputs}, input ids). A status the app sets is kept in the capability's state and told to the observer.
 */
@Implements(value = com.velrelor.bridge.CAvrZoneCapability.class, isInAndroidSdk = false)
public class ShadowCAvrZoneCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean forceReinit) {
        return internalObject;
    }

    private static String zone(long handle, int zoneNo, String field, String defaultValue) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(handle);
        if (capability == null) return defaultValue;
        String key = "zone." + (zoneNo + 1) + "." + field;
        String set = capability.state.get(key);
        return set != null ? set : SpeakerNetwork.get().property("player." + capability.player.id + "." + key, defaultValue);
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getCapabilityType(long internalObject) {
        return ConfigDevice.Capabilities.CAP_AVR_ZONE_CONTROL.ordinal();
    }

    @Implementation
    protected int getNumZones(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null
                ? Integer.parseInt(SpeakerNetwork.get().property("player." + capability.player.id + ".zones", "0").trim()) : 0;
    }

    @Implementation
    protected boolean hasMainZone(long internalObject) {
        return getNumZones(internalObject) > 0;
    }

    @Implementation
    protected byte[] getZoneName(long internalObject, int zoneNo) {
        return bytes(zone(internalObject, zoneNo, "name", ""));
    }

    @Implementation
    protected int getZoneStatus(long internalObject, int zoneNo) {
        return AvrZoneCapability.AvrZoneStatus.valueOf(zone(internalObject, zoneNo, "status", "AZS_UNKNOWN").trim()).ordinal();
    }

    @Implementation
    protected int getZonePowerStatus(long internalObject, int zoneNo) {
        return AvrZoneCapability.AvrZonePowerStatus.valueOf(zone(internalObject, zoneNo, "power", "AZPS_UNKNOWN").trim()).ordinal();
    }

    @Implementation
    protected byte[] getZoneActiveSource(long internalObject, int zoneNo) {
        return bytes(zone(internalObject, zoneNo, "source", ""));
    }

    @Implementation
    protected byte[] getZoneSignalFormat(long internalObject, int zoneNo) {
        return bytes(zone(internalObject, zoneNo, "signal", ""));
    }

    @Implementation
    protected int getZoneSampleRate(long internalObject, int zoneNo) {
        return Integer.parseInt(zone(internalObject, zoneNo, "sample_rate", "0").trim());
    }

    @Implementation
    protected boolean isInputSupported(long internalObject, int zoneNo, String source) {
        for (String input : zone(internalObject, zoneNo, "inputs", "").split(",")) {
            if (!input.trim().isEmpty() && input.trim().equals(source)) return true;
        }
        return false;
    }

    @Implementation
    protected boolean isMinimised(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability != null && Boolean.parseBoolean(capability.state.getOrDefault("minimised", "false"));
    }

    @Implementation
    protected int minimise(long internalObject, boolean minimise) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("minimised", String.valueOf(minimise));
        if (capability.observer != null) CAvrZoneObserverHandler.updated((AvrZoneObserver) capability.observer);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setZoneStatus(long internalObject, int zoneNo, int status) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.state.put("zone." + (zoneNo + 1) + ".status", AvrZoneCapability.AvrZoneStatus.values()[status].name());
        if (capability.observer != null) CAvrZoneObserverHandler.zoneStatusChanged((AvrZoneObserver) capability.observer, zoneNo, status);
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setObserver(long internalObject, AvrZoneObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }
}
