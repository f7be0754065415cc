package com.velrelor.aios.aci;

public interface GeneralConfigCapabilities extends ConfigCapability {
    public enum CapabilitySet {
;

        private final int code;

        CapabilitySet(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum BoolValue {
        BOOL_VALUE_TRUE(0),
        BOOL_VALUE_FALSE(1);

        public final int code;

        BoolValue(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int getAllZoneDeepStandbyDisable();

    int getBluetoothEnable();

    String getCliAutoAccount();

    int getNetworkStandbyDisable();

    int getSubCapabilities(GeneralConfigCapabilities.CapabilitySet type);

    int getWiFiEnable();

    int setAllZoneDeepStandbyDisable(boolean allZoneDeepStandbyDisable);

    int setBluetoothEnable(boolean bluetoothEnable);

    int setCliAutoAccount(String username, String password, boolean writeNvram, boolean forceLogin);

    int setNetworkStandbyDisable(boolean networkStandbyDisable);

    int setObserver(GeneralConfigObserver observer);

    int setWiFiEnable(boolean wiFiEnable);
}
