package com.velrelor.aios.aci;

public interface LowLatencyConfigObserver {
    void enabledStatusChanged(boolean flag);

    void latencyDelayChanged(int value);
}
