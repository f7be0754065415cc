package com.velrelor.aios.aci;

public interface GeneralRequestObserver {
    void failure(int arg0);

    void success();
}
