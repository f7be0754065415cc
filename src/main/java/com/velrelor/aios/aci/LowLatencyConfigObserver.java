package com.velrelor.aios.aci;

public interface LowLatencyConfigObserver {
    void enabledStatusChanged(boolean arg0);

    void latencyDelayChanged(int arg0);
}
