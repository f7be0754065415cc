package com.velrelor.aios.aci;

public interface TunerConfigObserver {
    void presetChanged(int value);

    void searchModeChanged(TunerConfigCapability.SearchMode searchMode);

    void tunerBandChanged(TunerConfigCapability.TunerBand tunerBand);
}
