package com.velrelor.aios.aci;

public interface ExternalDeviceCapability extends ConfigCapability {
    public enum ControlOption {
        ED_CONTROL_UNKNOWN(0);

        private final int code;

        ControlOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DeviceInput {
        ED_INPUT_UNKNOWN(0);

        private final int code;

        DeviceInput(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DeviceType {
        ED_TYPE_UNKNOWN(0);

        private final int code;

        DeviceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum CDTransportAction {
;

        private final int code;

        CDTransportAction(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DevicePowerState {
;

        private final int code;

        DevicePowerState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int changeDeviceVolume(boolean increase);

    ExternalDeviceCapability.ControlOption getControlOption();

    ExtNetworkDevice getCurrExtNetworkDevice();

    ExternalDeviceCapability.DeviceInput getDeviceInput();

    ExternalDeviceCapability.DeviceType getDeviceType();

    ExtNetworkDevice getExtNetworkDevice(int index);

    int getNumExtNetworkDevices();

    int getSubCapabilities();

    boolean isInputAvailable(ExternalDeviceCapability.DeviceInput input);

    int sendCDTransportAction(CDTransportAction action);

    int setExternalDevicePowerState(ControlOption option, DeviceType type, DevicePowerState state, ExtNetworkDevice device);

    int setExternalDeviceProfile(ControlOption option, DeviceType type, DeviceInput input, ExtNetworkDevice device, boolean flag);

    int testExternalDeviceProfile(ControlOption option, DeviceType type, DeviceInput input, ExtNetworkDevice device);

    int toggleDeviceMute();
}
