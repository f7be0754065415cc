package com.velrelor.aios.aci;

public interface FetchObserver {
    void failure(Media media, int value);

    void success(Media media);
}
