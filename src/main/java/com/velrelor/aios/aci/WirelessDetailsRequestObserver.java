package com.velrelor.aios.aci;

public interface WirelessDetailsRequestObserver {
    void success(WirelessProfile arg0);

    void failure(WirelessProfile arg0, int arg1);
}
