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
