package com.velrelor.aios.aci;

public interface ImageFetchObserver {
    void success(Image image);

    void failure(Image image, int value);
}
