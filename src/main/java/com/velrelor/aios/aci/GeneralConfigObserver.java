package com.velrelor.aios.aci;

public interface GeneralConfigObserver {
    void notifyAllZoneDeepStandbyDisabled(boolean arg0);

    void notifyBluetoothEnabled(boolean arg0);

    void notifyNetworkStandbyDisabled(boolean arg0);

    void notifyWiFiEnabled(boolean arg0);

    void capabilityChanged(GeneralConfigCapabilities.CapabilitySet arg0, int arg1, boolean arg2);
}
