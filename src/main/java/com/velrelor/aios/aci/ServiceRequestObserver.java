package com.velrelor.aios.aci;

public interface ServiceRequestObserver {
    void failure(ContentService contentService, Integer integer, Metadata metadata);

    void success(ContentService contentService, Metadata metadata);
}
