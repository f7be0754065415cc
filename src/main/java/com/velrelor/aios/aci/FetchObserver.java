package com.velrelor.aios.aci;

public interface FetchObserver {
    void failure(Media arg0, int arg1);

    void success(Media arg0);
}
