package com.velrelor.aios.aci;

public interface PlayQueueRequestObserver {
    void success(PlayQueue playQueue);

    void failure(PlayQueue playQueue, int value);
}
