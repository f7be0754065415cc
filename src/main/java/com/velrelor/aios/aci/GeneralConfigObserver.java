package com.velrelor.aios.aci;

public interface GeneralConfigObserver {
    void notifyAllZoneDeepStandbyDisabled(boolean flag);

    void notifyBluetoothEnabled(boolean flag);

    void notifyNetworkStandbyDisabled(boolean flag);

    void notifyWiFiEnabled(boolean flag);

    void capabilityChanged(GeneralConfigCapabilities.CapabilitySet capabilitySet, int value, boolean flag);
}
