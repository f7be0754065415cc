package com.velrelor.aios.aci;

public interface ServiceRequestObserver {
    void failure(ContentService contentService, int code, Metadata metadata);

    void success(ContentService contentService, Metadata metadata);
}
