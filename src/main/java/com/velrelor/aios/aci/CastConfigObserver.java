package com.velrelor.aios.aci;

public interface CastConfigObserver {
    void castEnabled();

    void usageDataChanged(boolean flag);
}
