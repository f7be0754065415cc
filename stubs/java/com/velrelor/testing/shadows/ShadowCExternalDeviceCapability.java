// Stand-in for the native speaker library (libaioscontrol): a speaker's external device support.
package com.velrelor.testing.shadows;

import android.os.Handler;
import android.os.Looper;

import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CConfigDeviceObserverHandler;
import com.velrelor.bridge.CExternalDeviceCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * How a speaker that has it ({@code CAP_EXTERNAL_DEVICE_SUPPORT} in {@code player.N.capabilities}) controls an
 * external device (a hi-fi amplifier, a CD player, one reached over the network, by IR or by a trigger line), found by
 * its capability handle: the ways it offers ({@code player.N.external.options}, ControlOption names separated by
 * commas), the way now set ({@code player.N.external.control_option}, ED_CONTROL_NONE by default), the device type and
 * input ({@code .device_type}, {@code .device_input}, unknown by default). A profile the app sets is kept when the
 * speaker offers its way (NONE always; CD and hi-fi together need both) and the device is reported updated to the
 * config-device observer, with its network device ({@code .network_device}, as {@code name@ip}); a power command is
 * kept as {@code power}, with the address it went to ({@code power_ip}). The devices it finds on the network are
 * {@code player.N.external.devices} ({@code name@ip} separated by commas).
 */
@Implements(value = CExternalDeviceCapability.class, isInAndroidSdk = false)
public class ShadowCExternalDeviceCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean initOption) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    private static String value(DeviceCapabilities.Capability capability, String name, String defaultValue) {
        return capability.state.getOrDefault(name,
                SpeakerNetwork.get().property("player." + capability.player.id + ".external." + name, defaultValue).trim());
    }

    private static int offered(DeviceCapabilities.Capability capability) {
        int bits = 0;
        for (String name : value(capability, "options", "").split(",")) {
            if (!name.trim().isEmpty()) bits |= 1 << ControlOption.valueOf(name.trim()).getCode();
        }
        return bits;
    }

    private static boolean offers(DeviceCapabilities.Capability capability, int option) {
        int bits = offered(capability);
        if (option == ControlOption.ED_CONTROL_NONE.getCode()) return true;
        if (option == ControlOption.ED_CONTROL_CD_AND_HIFI_EXTERNAL.getCode())
            return offers(capability, ControlOption.ED_CONTROL_CD_EXTERNAL.getCode())
                    && offers(capability, ControlOption.ED_CONTROL_HIFI_EXTERNAL.getCode());
        return option > 0 && (bits & (1 << option)) != 0;
    }

    private static <E extends Enum<E>> int code(DeviceCapabilities.Capability capability, String name, Class<E> type,
            String defaultValue) {
        return capability == null ? 0 : Enum.valueOf(type, value(capability, name, defaultValue)).ordinal();
    }

    @Implementation
    protected int getSubCapabilities(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability == null ? Status.Result.INVALID_NULL_ARG.getCode() : offered(capability);
    }

    @Implementation
    protected int getControlOption(long internalObject) {
        return code(DeviceCapabilities.get(internalObject), "control_option", ControlOption.class, "ED_CONTROL_NONE");
    }

    @Implementation
    protected int getDeviceType(long internalObject) {
        return code(DeviceCapabilities.get(internalObject), "device_type",
                com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType.class, "ED_TYPE_UNKNOWN");
    }

    @Implementation
    protected int getDeviceInput(long internalObject) {
        return code(DeviceCapabilities.get(internalObject), "device_input",
                com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput.class, "ED_INPUT_UNKNOWN");
    }

    private static String[] devices(DeviceCapabilities.Capability capability) {
        String list = value(capability, "devices", "");
        return list.isEmpty() ? new String[0] : list.split(",");
    }

    @Implementation
    protected int getNumExtNetworkDevices(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        return capability == null ? 0 : devices(capability).length;
    }

    @Implementation
    protected long getExtNetworkDevice(long internalObject, int index) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null || index < 0 || index >= devices(capability).length) return 0;
        return ShadowCExtNetworkDevice.handle(devices(capability)[index]);
    }

    @Implementation
    protected long getCurrExtNetworkDevice(long internalObject) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        String device = capability == null ? "" : value(capability, "network_device", "");
        return device.isEmpty() ? 0 : ShadowCExtNetworkDevice.handle(device);
    }

    @Implementation
    protected int testExternalDeviceProfile(long internalObject, int option, int type, int input, long device) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        return offers(capability, option) ? Status.Result.OK.getCode() : Status.Result.ACTION_UNSUPPORTED.getCode();
    }

    @Implementation
    protected int setExternalDeviceProfile(long internalObject, int option, int type, int input, long device,
            boolean flag) {
        final DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (!offers(capability, option)) return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put("control_option", ControlOption.values()[option].name());
        capability.state.put("device_type",
                com.velrelor.aios.aci.ExternalDeviceCapability.DeviceType.values()[type].name());
        capability.state.put("device_input",
                com.velrelor.aios.aci.ExternalDeviceCapability.DeviceInput.values()[input].name());
        String networkDevice = ShadowCExtNetworkDevice.describe(device);
        capability.state.put("network_device", networkDevice != null ? networkDevice : "");
        new Handler(Looper.getMainLooper()).post(() -> {
            SpeakerNetwork network = SpeakerNetwork.get();
            Object observer = network.getConfigObserver();
            if (observer != null)
                CConfigDeviceObserverHandler.deviceUpdated((ConfigDeviceObserver) observer,
                        network.configHandle(capability.player));
        });
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int setExternalDevicePowerState(long internalObject, int option, int type, int state, long device) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        if (option == ControlOption.ED_CONTROL_NONE.getCode() || !offers(capability, option))
            return Status.Result.ACTION_UNSUPPORTED.getCode();
        capability.state.put("power",
                com.velrelor.aios.aci.ExternalDeviceCapability.DevicePowerState.values()[state].name());
        String networkDevice = ShadowCExtNetworkDevice.describe(device);
        if (networkDevice != null) capability.state.put("power_ip", networkDevice.substring(networkDevice.lastIndexOf('@') + 1));
        return Status.Result.OK.getCode();
    }
}
