package com.velrelor.aios.aci;

public interface GeneralRequestObserver {
    void failure(int value);

    void success();
}
