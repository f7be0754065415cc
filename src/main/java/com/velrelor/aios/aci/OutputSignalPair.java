package com.velrelor.aios.aci;

/**
 * One channel of the output signal: which channel and whether a signal is on it. Built by the native side.
 */
public class OutputSignalPair {
    public final AudioConfigCapability.OutputSignalType type;

    public final AudioConfigCapability.SignalState state;

    public OutputSignalPair(AudioConfigCapability.OutputSignalType type, AudioConfigCapability.SignalState state) {
        this.type = type;
        this.state = state;
    }
}
