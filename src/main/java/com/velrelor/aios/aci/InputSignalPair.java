package com.velrelor.aios.aci;

/**
 * One channel of the input signal: which channel and whether a signal is on it. Built by the native side.
 */
public class InputSignalPair {
    public final AudioConfigCapability.InputSignalType type;

    public final AudioConfigCapability.SignalState state;

    public InputSignalPair(AudioConfigCapability.InputSignalType type, AudioConfigCapability.SignalState state) {
        this.type = type;
        this.state = state;
    }
}
