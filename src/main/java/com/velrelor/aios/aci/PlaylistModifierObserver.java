package com.velrelor.aios.aci;

public interface PlaylistModifierObserver {
    void success();

    void failure();
}
