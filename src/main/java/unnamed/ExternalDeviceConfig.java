package unnamed;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ExtNetworkDevice;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrelor.aios.aci.ExternalDeviceCapability.ControlOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a device's external device support: how an external device (CD player, hi-fi amplifier,
 * a network, IR or trigger controlled device) is controlled, and the network devices found.
 * The control options a device offers are the bits of getSubCapabilities, one bit per
 * ControlOption code.
 */
public class ExternalDeviceConfig {
    private ExternalDeviceCapability capability;
    private final ConfigDevice.DeviceModel deviceModel;

    public ExternalDeviceConfig(ExternalDeviceCapability capability, ConfigDevice.DeviceModel deviceModel) {
        this.capability = capability;
        this.deviceModel = deviceModel;
    }

    public void release() {
        capability = null;
    }

    private boolean supports(ControlOption option) {
        return capability != null && (capability.getSubCapabilities() & (1 << option.getCode())) != 0;
    }

    public boolean supportsHifi() {
        return supports(ControlOption.ED_CONTROL_HIFI_EXTERNAL);
    }

    public boolean supportsCd() {
        return supports(ControlOption.ED_CONTROL_CD_EXTERNAL);
    }

    public boolean supportsNetwork() {
        return supports(ControlOption.ED_CONTROL_NETWORK);
    }

    public boolean supportsIr() {
        return supports(ControlOption.ED_CONTROL_IR);
    }

    public boolean supportsTrigger() {
        return supports(ControlOption.ED_CONTROL_TRIGGER);
    }

    public ControlOption getControlOption() {
        return capability != null ? capability.getControlOption() : ControlOption.ED_CONTROL_UNKNOWN;
    }

    public ControlOption getControlType() {
        return getControlOption();
    }

    /**
     * The device offers network control (PlayerView shows its control row when it offers any way;
     * a device whose way is still "none" must reach the page to choose one).
     */
    public boolean hasNetworkControl() {
        return supportsNetwork();
    }

    public boolean hasIrControl() {
        return supportsIr();
    }

    /** Controlled over the trigger line. */
    public boolean hasSerialControl() {
        return supportsTrigger();
    }

    /**
     * A hi-fi amplifier and/or CD player can be controlled by this device (the page's switches:
     * the hub row then names no single way).
     */
    public boolean isExternalControlEnabled() {
        return supportsHifi() || supportsCd();
    }

    public ExtNetworkDevice getConfiguredDevice() {
        return capability != null ? capability.getCurrExtNetworkDevice() : null;
    }

    public List<ExtNetworkDevice> getDevices() {
        List<ExtNetworkDevice> devices = new ArrayList<>();
        if (capability != null) {
            int count = capability.getNumExtNetworkDevices();
            for (int i = 0; i < count; i++) {
                devices.add(capability.getExtNetworkDevice(i));
            }
        }
        return devices;
    }

    /** The external device is controlled from the network (the app), PlayerView's control row. */
    public boolean isMobileConnectEnabled() {
        return getControlOption() == ControlOption.ED_CONTROL_NETWORK;
    }

    /**
     * Sets how the external device is controlled (ExternalDeviceControl's apply): the option, the
     * device type and input, the network device for network control; the last flag is passed on
     * as the library takes it.
     */
    public int executeControl(ControlOption option, ExternalDeviceCapability.DeviceType type,
            ExternalDeviceCapability.DeviceInput input, ExtNetworkDevice device, boolean flag) {
        if (capability == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        return capability.setExternalDeviceProfile(option, type, input, device, flag);
    }

    /** Turns the external device on or off (or toggles it) through the chosen control. */
    public int executePowerState(ControlOption option, ExternalDeviceCapability.DeviceType type,
            ExternalDeviceCapability.DevicePowerState state, ExtNetworkDevice device) {
        if (capability == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        return capability.setExternalDevicePowerState(option, type, state, device);
    }

    /** Whether the external device has the input (the inputs list shows only these). */
    public boolean supportsInput(ExternalDeviceCapability.DeviceInput input) {
        return capability != null && capability.isInputAvailable(input);
    }

    /** Sends one CD transport command (play, pause, skip, repeat ...) to the external CD player. */
    public int sendControl(ExternalDeviceCapability.CDTransportAction action) {
        if (capability == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        return capability.sendCDTransportAction(action);
    }

    /** The type of the external device now set (AV receiver, hi-fi, system). */
    public ExternalDeviceCapability.DeviceType getDeviceType() {
        return capability != null ? capability.getDeviceType() : ExternalDeviceCapability.DeviceType.ED_TYPE_UNKNOWN;
    }
}
