package com.velrelor.aios.aci;

public interface InputModifyObserver {
    void success(int value);

    void failure(int value1, int value2);
}
