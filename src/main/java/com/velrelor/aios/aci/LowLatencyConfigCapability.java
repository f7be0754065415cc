package com.velrelor.aios.aci;

public interface LowLatencyConfigCapability extends ConfigCapability {
    int enableLowLatency(boolean bEnable);

    int getLatencyDelay();

    boolean isLowLatencyEnabled();

    int setLatencyDelay(int millisec);

    int setLowLatencyConfigObserver(LowLatencyConfigObserver obj);
}
