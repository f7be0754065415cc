package com.velrelor.aios.aci;

public interface LogUploadObserver {
    void success(String arg0);

    void failure(Service arg0, int arg1);

    void success(Service arg0);
}
