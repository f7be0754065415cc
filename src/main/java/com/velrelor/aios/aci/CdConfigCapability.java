package com.velrelor.aios.aci;

public interface CdConfigCapability extends ConfigCapability {
    boolean isRepeatSupported();

    boolean isShuffleSupported();

    int toggleDisplayMode();
}
