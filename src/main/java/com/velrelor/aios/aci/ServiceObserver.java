package com.velrelor.aios.aci;

public interface ServiceObserver {
    void addService(ContentService arg0);

    void removeService(ContentService arg0);

    void serviceLogin(ContentService arg0, int arg1);

    void serviceLogout(ContentService arg0, int arg1);

    void updated(ContentService arg0);
}
