package com.velrelor.aios.aci;

import java.util.List;

public interface AvrAudioConfigObserver {
    void error(int arg0);

    void inputSignalsChanged(List<InputSignalPair> arg0);

    void outputSignalsChanged(List<OutputSignalPair> arg0);
}
