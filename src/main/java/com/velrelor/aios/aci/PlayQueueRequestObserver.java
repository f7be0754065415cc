package com.velrelor.aios.aci;

public interface PlayQueueRequestObserver {
    void success(PlayQueue arg0);

    void failure(PlayQueue arg0, int arg1);
}
