// Stand-in for the native speaker library (libaioscontrol): a speaker's configurable device.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CConfigDevice;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The settings side of a player of {@link SpeakerNetwork}, as the library announces it to the
 * config-device observer: its id (the player's), name, model, address and whether it is
 * controlled over the local network.
 */
@Implements(value = CConfigDevice.class, isInAndroidSdk = false)
public class ShadowCConfigDevice {

    private static SpeakerNetwork.Player player(long internalObject) {
        return SpeakerNetwork.get().getPlayerByConfigHandle(internalObject);
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getId(long internalObject, boolean module) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? player.id : 0;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.name) : null;
    }

    @Implementation
    protected byte[] getDeviceModelName(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.model) : null;
    }

    /**
     * The device's model as the library identifies it: the DeviceModel named by {@code player.N.device_model}
     * (DEVICE_UNKNOWN when not given), as its position in the library's list.
     */
    @Implementation
    protected int getDeviceModel(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        String model = player != null
                ? SpeakerNetwork.get().property("player." + player.id + ".device_model", "DEVICE_UNKNOWN").trim()
                : "DEVICE_UNKNOWN";
        return com.velrelor.aios.aci.ConfigDevice.DeviceModel.valueOf(model).ordinal();
    }

    /**
     * How the device is connected: {@code player.N.network} ethernet or wireless (or as a new speaker
     * joined), as its position in the library's NetworkInterfaces (unknown when not given).
     */
    @Implementation
    protected int getNetworkInterface(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        String network = player != null ? player.network.toUpperCase(java.util.Locale.ROOT) : "UNKNOWN";
        return com.velrelor.aios.aci.ConfigDevice.NetworkInterfaces.valueOf("INTERFACE_" + network).ordinal();
    }

    @Implementation
    protected byte[] getDeviceIP(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.ip) : null;
    }

    /** The firmware it runs (the data file's player.N.firmware, or the update it installed). */
    @Implementation
    protected byte[] getFirmwareVersion(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(ShadowCFirmwareUpdateCapability.firmware(player)) : null;
    }

    @Implementation
    protected boolean hasUPnPControl(long internalObject) {
        return SpeakerNetwork.get().hasLocalControl(player(internalObject));
    }

    @Implementation
    protected boolean hasCloudControl(long internalObject) {
        return player(internalObject) != null;
    }

    /** The device's machine id ({@code player.N.machineId}), by which groups name their members. */
    @Implementation
    protected String getMachineId(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? ShadowCGroup.machineId(player.id) : "";
    }

    @Implementation
    protected long getCapabilities(long internalObject) {
        return DeviceCapabilities.mask(player(internalObject), false);
    }

    @Implementation
    protected long getCapabilitiesSet2(long internalObject) {
        return DeviceCapabilities.mask(player(internalObject), true);
    }

    @Implementation
    protected long getCapability(long internalObject, int capability) {
        return DeviceCapabilities.handle(player(internalObject), false, capability);
    }

    @Implementation
    protected long getCapabilitySet2(long internalObject, int capability) {
        return DeviceCapabilities.handle(player(internalObject), true, capability);
    }
}
