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

    // A setting's read answers one of these, else a Status.Result error code. The app's pages show an error for a
    // read below OK's code and take "an error code never equals BOOL_VALUE_TRUE": the two codes follow Status.Result's
    // (0 and 1 would be ACTION_UNSUPPORTED's and INVALID_NULL_ARG's codes, so every read would show an error).
    public enum BoolValue {
        BOOL_VALUE_TRUE(96),
        BOOL_VALUE_FALSE(97);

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
