package com.velrelor.aios.aci;

public interface QuickSelectObserver {
    void error(int value);

    void quickSelectUpdated(int value);
}
