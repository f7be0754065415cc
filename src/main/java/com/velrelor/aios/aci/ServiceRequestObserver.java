package com.velrelor.aios.aci;

public interface ServiceRequestObserver {
    void failure(ContentService arg0, Integer arg1, Metadata arg2);

    void success(ContentService arg0, Metadata arg1);
}
