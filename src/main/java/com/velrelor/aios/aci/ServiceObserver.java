package com.velrelor.aios.aci;

public interface ServiceObserver {
    void addService(ContentService contentService);

    void removeService(ContentService contentService);

    void serviceLogin(ContentService contentService, int value);

    void serviceLogout(ContentService contentService, int value);

    void updated(ContentService contentService);
}
