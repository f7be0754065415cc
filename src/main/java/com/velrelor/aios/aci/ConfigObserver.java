package com.velrelor.aios.aci;

public interface ConfigObserver {
    void failure(int arg0);

    void success();
}
