package com.velrelor.aios.aci;

public interface ImageFetchObserver {
    void success(Image arg0);

    void failure(Image arg0, int arg1);
}
