package com.velrelor.aios.aci;

public abstract class ConfigDevice {
    /** Each capability is one bit of the device's capability mask (getCapabilities), at its ordinal. */
    public enum Capabilities {
        CAP_TV_CONTROL(1 << 0),
        CAP_AUDIO_CONTROL(1 << 1),
        CAP_EXTERNAL_DEVICE_SUPPORT(1 << 2),
        CAP_LOCATION(1 << 3),
        CAP_LOW_LATENCY(1 << 4),
        CAP_FIRMWARE_UPDATE(1 << 5),
        CAP_AVR_ZONE_CONTROL(1 << 6),
        CAP_SURROUND_SPEAKER_CONTROL(1 << 7),
        CAP_QUICK_SELECT(1 << 8),
        CAP_NETWORK_SHARE(1 << 9),
        CAP_BLUETOOTH_CONTROL(1 << 10),
        CAP_DEVICE_ORIENTATION(1 << 11),
        CAP_DEVICE_PLACEMENT(1 << 12),
        CAP_SET_NAME(1 << 13),
        CAP_WIRELESS_PROF(1 << 14),
        CAP_TRANSCODE(1 << 15),
        CAP_DISABLE_DEVICE(1 << 16),
        CAP_VOLUME_LIMIT(1 << 17),
        CAP_LINE_OUT_LEVEL(1 << 18),
        CAP_NETWORK_CONFIG(1 << 19);

        private final int code;

        Capabilities(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AuthMode {
        AUTH_OPEN,
        AUTH_WPA_PSK,
        AUTH_WPA2_PSK,
        AUTH_WPA3_SAE,
        AUTH_WPA3_SAE_TRANSITION;
    }

    public enum Encryption {
        ENC_NONE,
        ENC_WEP,
        ENC_WEP64,
        ENC_WEP128,
        ENC_TKIP,
        ENC_AES,
        ENC_TKIP_AES,
        ENC_AES_TKIP;
    }

    public enum ModuleType {
        MT_UNKNOWN,
        MT_40,
        MT_30,
        MT_60F,
        MT_60R,
        MT_60S,
        MT_60V;
    }

    public enum DeviceCategory {
        CATEGORY_UNKNOWN(0),
        CATEGORY_SPEAKER(1),
        CATEGORY_SOUNDBAR(2),
        CATEGORY_AVR(3),
        CATEGORY_AVP(4),
        CATEGORY_STEREO_RECV(5),
        CATEGORY_AMP(6),
        CATEGORY_LINK(7),
        CATEGORY_HIFI(8),
        CATEGORY_MINI(9),
        CATEGORY_SUBWOOFER(10);

        private final int code;

        DeviceCategory(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum DeviceModel {
        DEVICE_UNKNOWN,
        DEVICE_DENON_FY22_AVR,
        DEVICE_DENON_AVR,
        DEVICE_HEOS_BAR,
        DEVICE_DENON_FY20_AVR,
        DEVICE_BW_BASS,
        DEVICE_DENON_BAR_550,
        DEVICE_HEOS_SUB,
        DEVICE_HEOS_LS_AVR,
        DEVICE_MARANTZ_M1,
        DEVICE_MARANTZ_FY20_AVR,
        DEVICE_MARANTZ_FY23_AVR,
        DEVICE_MARANTZ_AVR,
        DEVICE_DENON_HOME_AMP,
        DEVICE_BW_PANO,
        DEVICE_DT_3DMINI,
        DEVICE_MARANTZ_FY23_AVP,
        DEVICE_HEOS_HOME_CINEMA,
        DEVICE_MARANTZ_M4,
        DEVICE_DENON_HOME_400,
        DEVICE_DENON_HOME_600,
        DEVICE_DENON_HOME_PORTABLE,
        DEVICE_DENON_HOME_200,
        DEVICE_MARANTZ_HIFI,
        DEVICE_MARANTZ_AVP,
        DEVICE_HEOS_AMP,
        DEVICE_MARANTZ_GD_HORIZON,
        DEVICE_MARANTZ_HORIZON,
        DEVICE_BW_FLEX,
        DEVICE_MARANTZ_FY21_AVP,
        DEVICE_DENON_MINI,
        DEVICE_HEOS_DRIVE,
        DEVICE_HEOS_SUPER_LINK,
        DEVICE_HEOS_LINK,
        DEVICE_DENON_HIFI,
        DEVICE_MARANTZ_MINI,
        DEVICE_DENON_HIFI_AMP,
        DEVICE_MARANTZ_HIFI_AMP,
        DEVICE_DENON_HOME_250,
        DEVICE_DENON_HOME_350,
        DEVICE_DT_3DWIDE,
        DEVICE_MARANTZ_CY26_MINI,
        DEVICE_DENON_HOME_150,
        DEVICE_MARANTZ_LINK_10N,
        DEVICE_HEOS_1,
        DEVICE_HEOS_3,
        DEVICE_HEOS_5,
        DEVICE_HEOS_7,
        DEVICE_CLASSE_HIFI,
        DEVICE_HOME_CINEMA_PLACEHOLDER_GUARD;
    }

    /** In the library's order (the values the bridge maps by position; Comms ModelInfo.Brand numbers the first seven the same). */
    public enum DeviceBrand {
        BRAND_UNKNOWN,
        BRAND_HEOS,
        BRAND_DENON,
        BRAND_MARANTZ,
        BRAND_DEFINITIVE,
        BRAND_MCINTOSH,
        BRAND_POLK,
        BRAND_CLASSE,
        BRAND_BOWERS_WILKINS;
    }

    public enum LineOutLevel {
        LOL_UNKNOWN(0),
        LOL_VARIABLE(1),
        LOL_FIXED(2);

        private final int code;

        LineOutLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum WirelessState {
        INVALID,
        CONNECTING,
        AUTH_FAILED,
        LINK_READY,
        LINK_DOWN;
    }

    public enum NetworkInterfaces {
        INTERFACE_UNKNOWN,
        INTERFACE_WIRELESS,
        INTERFACE_ETHERNET;
    }

    public enum Orientation {
        ORIENTATION_UNKNOWN(0),
        ORIENTATION_VERTICAL(1),
        ORIENTATION_HORIZONTAL(2);

        private final int code;

        Orientation(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Placement {
        PLACEMENT_UNKNOWN(0),
        PLACEMENT_ABOVE_TV(1),
        PLACEMENT_OPEN_SPACE(2),
        PLACEMENT_SHELF(3),
        PLACEMENT_CORNER(4),
        PLACEMENT_BELOW_TV(5),
        PLACEMENT_TABLE(6);

        private final int code;

        Placement(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum CapabilitiesSet2 {
        CAP_TUNER_CONFIG(1 << 0),
        CAP_LED_CONFIG(1 << 1),
        CAP_PROTOBUF_CONTROL(1 << 2),
        CAP_CAST_CONTROL(1 << 3),
        CAP_CD_BUILT_IN(1 << 4),
        CAP_GENERAL_CONFIG(1 << 5),
        CAP_SUBSCRIPTION(1 << 6),
        CAP_POWER_CONFIG(1 << 7),
        CAP_ATTENTION_INTERFACE(1 << 8),
        CAP_ROOM_EQ(1 << 9),
        CAP_AVR_WIRELESS_SURROUND(1 << 10),
        CAP_VOICE_AGENT(1 << 11),
        CAP_AVR_NOW_PLAYING(1 << 12),
        CAP_REBOOT_RESET(1 << 13),
        CAP_AVS_BUILT_IN(1 << 14),
        CAP_BT_LE_AUDIO(1 << 15);

        private final int code;

        CapabilitiesSet2(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum RemoteControl {
        REMOTE_CONTROL_HOME(0),
        REMOTE_CONTROL_MENU(1),
        REMOTE_CONTROL_UP(2),
        REMOTE_CONTROL_DOWN(3),
        REMOTE_CONTROL_LEFT(4),
        REMOTE_CONTROL_RIGHT(5),
        REMOTE_CONTROL_ENTER(6),
        REMOTE_CONTROL_FUNCTION_1(7),
        REMOTE_CONTROL_FUNCTION_2(8),
        REMOTE_CONTROL_FUNCTION_3(9),
        REMOTE_CONTROL_FUNCTION_4(10),
        REMOTE_CONTROL_FUNCTION_5(11),
        REMOTE_CONTROL_FUNCTION_6(12),
        REMOTE_CONTROL_FUNCTION_7(13),
        REMOTE_CONTROL_FUNCTION_8(14);

        private final int code;

        RemoteControl(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ConfigurationStatus {
        CS_SETUP_DONE(0),
        CS_REGISTRATION(1);

        private final int code;

        ConfigurationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public abstract int startConfiguring(ConfigObserver observer, boolean reboot, boolean needTransport);

    public abstract int commit(ConfigObserver observer);

    public abstract int cancelConfiguration(ConfigObserver observer);

    public abstract void startDeviceInvitation(boolean listen);

    public abstract void stopDeviceInvitation();

    public abstract boolean isBridged();

    public abstract boolean isCompoundDevice();

    public abstract boolean isExtender();

    public abstract boolean isDemoDevice();

    public abstract boolean hasUPnPControl();

    public abstract boolean hasCommsControl();

    public abstract boolean hasCloudControl();

    public abstract boolean isDirectlyAttached(MediaPlayer player);

    public abstract boolean isEthernetConnected();

    public abstract boolean needWirelessProfile();

    public abstract boolean isPlayerDisabled();

    public abstract boolean isRemoteAppDisabled();

    public abstract boolean getTranscodeStatus();

    public abstract boolean getDevicePowerState();

    public abstract int networkConfigComplete();

    public abstract int restartDevice();

    public abstract int getId(boolean isModule);

    public abstract int getParentId();

    public abstract long getCapabilities();

    public abstract long getCapabilitiesSet2();

    public abstract int getModuleId();

    public abstract int getVolumeLimit();

    public abstract int GetVolumeLimitMaximumLevel();

    public abstract int GetVolumeLimitMinimumLevel();

    public abstract boolean GetVolumeLimitSliderBarUiEnable();

    public abstract int getAccessPointCount();

    public abstract String getBuildNumber();

    public abstract String getDeviceLocale();

    public abstract String getDeviceMAC(boolean compact);

    public abstract String getFirmwareDate();

    public abstract String getFirmwareVersion();

    public abstract String getName();

    public abstract String getParentName();

    public abstract String getSerialNumber();

    public abstract String getSessionId();

    public abstract String getURL();

    public abstract String getReleaseType();

    public abstract String getDeviceIP();

    public abstract String getProductRevision();

    public abstract String getDeviceModelName();

    public abstract String getModuleRevision();

    public abstract String getMachineId();

    public abstract int getConfigurationStatus();

    public abstract boolean setConfigurationStatus(int status);

    public abstract boolean setSessionId(String id);

    public abstract ModuleType getModuleType();

    public abstract DeviceCategory getDeviceCategory();

    public abstract DeviceModel getDeviceModel();

    public abstract DeviceBrand getDeviceBrand();

    public abstract LineOutLevel getLineOutLevel();

    public abstract WirelessState getWirelessState();

    public abstract NetworkInterfaces getNetworkInterface();

    public abstract Orientation getOrientation();

    public abstract Placement getPlacement();

    public abstract ConfigCapability getCapability(Capabilities capability);

    public abstract ConfigCapability getCapabilitySet2(CapabilitiesSet2 capability);

    public abstract WirelessProfile getWirelessProfile();

    public abstract WirelessProfile getDedicatedAPProfile();

    public abstract AccessPoint getAccessPoint(int index);

    public abstract int setRemoteControl(ConfigDevice.RemoteControl remote);

    public abstract int setLineOutLevel(ConfigDevice.LineOutLevel level);

    public abstract int setVolumeLimit(int volumeLimit);

    public abstract int setWirelessProfile();

    public abstract int setName(String name);

    public abstract int setParentName(String name);

    public abstract int setDevicePowerState(boolean on);

    public abstract int setOpenWirelessProfile(String ssid);

    public abstract int setWpaWirelessProfile(String ssid, AuthMode authmode, Encryption encryption, String passPhrase);

    public abstract int setWepWirelessProfile(String ssid, Encryption encryption, String passPhrase, int index);

    public abstract int setOrientation(Orientation orientation);

    public abstract int setPlacement(Placement placement);

    public abstract int setTranscodeStatus(boolean status);

    public abstract int disablePlayer(boolean disable);

    public abstract MediaPlayer getPlayer();
}
