package com.velrelor.aios.aci;

public interface MediaRequestObserver {
    void failure(Media media, int value);

    void success(Media media);
}
