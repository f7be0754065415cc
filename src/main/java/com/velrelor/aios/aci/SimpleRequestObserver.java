package com.velrelor.aios.aci;

public interface SimpleRequestObserver {
    void failure(String arg0, int arg1);

    void success(String arg0);
}
