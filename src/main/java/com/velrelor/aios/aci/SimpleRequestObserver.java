package com.velrelor.aios.aci;

public interface SimpleRequestObserver {
    void failure(String text, int value);

    void success(String text);
}
