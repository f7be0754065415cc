package com.velrelor.aios.aci;

public interface TunerConfigObserver {
    void presetChanged(int arg0);

    void searchModeChanged(TunerConfigCapability.SearchMode arg0);

    void tunerBandChanged(TunerConfigCapability.TunerBand arg0);
}
