package com.velrelor.aios.aci;

public interface ConfigObserver {
    void failure(int value);

    void success();
}
