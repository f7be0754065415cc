package com.velrelor.aios.aci;

public interface GroupObserver {
    void succeeded();

    void failed(int value);
}
