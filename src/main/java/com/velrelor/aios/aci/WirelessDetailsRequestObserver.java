package com.velrelor.aios.aci;

public interface WirelessDetailsRequestObserver {
    void success(WirelessProfile wirelessProfile);

    void failure(WirelessProfile wirelessProfile, int value);
}
