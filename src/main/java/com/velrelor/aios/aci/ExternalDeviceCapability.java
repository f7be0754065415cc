package com.velrelor.aios.aci;

public interface ExternalDeviceCapability extends ConfigCapability {
    public enum ControlOption {
        ED_CONTROL_UNKNOWN(0),
        ED_CONTROL_HIFI_EXTERNAL(1),
        ED_CONTROL_NONE(2),
        ED_CONTROL_CD_EXTERNAL(3),
        ED_CONTROL_CD_AND_HIFI_EXTERNAL(4),
        ED_CONTROL_NETWORK(5),
        ED_CONTROL_IR(6),
        ED_CONTROL_TRIGGER(7);

        private final int code;

        ControlOption(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DeviceInput {
        ED_INPUT_UNKNOWN(0),
        ED_INPUT_CD(1),
        ED_INPUT_AUX_1(2),
        ED_INPUT_DOCK(3),
        ED_INPUT_MEDIA_PLAYER(4),
        ED_INPUT_GAME_1(5),
        ED_INPUT_DVR(6),
        ED_INPUT_DVD(7),
        ED_INPUT_BLU_RAY(8),
        ED_INPUT_CBL_SAT(9),
        ED_INPUT_TUNER(10),
        ED_INPUT_NETWORK(11),
        ED_INPUT_RECORDER(12),
        ED_INPUT_OPTICAL_1(13),
        ED_INPUT_OPTICAL_2(14),
        ED_INPUT_COAXIAL_1(15),
        ED_INPUT_COAXIAL_2(16),
        ED_INPUT_ANALOG_1(17),
        ED_INPUT_ANALOG_2(18),
        ED_INPUT_OPTICAL(19),
        ED_INPUT_AUX_2(20),
        // The codes of the inputs ExtDeviceInputPage names, numbered on after the others (the library's own
        // codes for them are not known).
        ED_INPUT_BALANCED(21),
        ED_INPUT_EXT_PRE(22),
        ED_INPUT_AUX_3(23),
        ED_INPUT_USB_DAC(24),
        ED_INPUT_GAME_2(25),
        ED_INPUT_OPTICAL_3(26),
        ED_INPUT_LINE_1(27),
        ED_INPUT_LINE_2(28),
        ED_INPUT_PHONO(29),
        ED_INPUT_RECORDER_1(30),
        ED_INPUT_RECORDER_2(31),
        ED_INPUT_TV(32);

        private final int code;

        DeviceInput(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DeviceType {
        ED_TYPE_UNKNOWN(0),
        // AVR first: ExtDeviceTypeView lists AV receiver, hi-fi, system and matches their codes 1, 2, 3.
        ED_TYPE_AVR(1),
        ED_TYPE_HIFI(2),
        ED_TYPE_SYSTEM(3);

        private final int code;

        DeviceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum CDTransportAction {
        CD_TOGGLE_REPEAT_MODE(0),
        CD_SKIP_PREV(1),
        CD_STOP(2),
        CD_PLAY(3),
        CD_PAUSE(4),
        CD_SKIP_NEXT(5),
        CD_TOGGLE_SHUFFLE_MODE(6),
        CD_TOGGLE_INPUT(7);

        private final int code;

        CDTransportAction(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DevicePowerState {
        ED_POWER_OFF(0),
        ED_POWER_ON(1),
        ED_POWER_TOGGLE(2);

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
