package com.velrelor.aios.aci;

public interface LogUploadObserver {
    void success(String text);

    void failure(Service service, int value);

    void success(Service service);
}
