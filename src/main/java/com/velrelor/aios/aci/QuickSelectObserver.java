package com.velrelor.aios.aci;

public interface QuickSelectObserver {
    void error(int arg0);

    void quickSelectUpdated(int arg0);
}
