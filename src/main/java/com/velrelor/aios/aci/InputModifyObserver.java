package com.velrelor.aios.aci;

public interface InputModifyObserver {
    void success(int arg0);

    void failure(int arg0, int arg1);
}
