package com.velrelor.aios.aci;

import java.util.List;

public interface AvrAudioConfigObserver {
    void error(int value);

    void inputSignalsChanged(List<InputSignalPair> signals);

    void outputSignalsChanged(List<OutputSignalPair> signals);
}
