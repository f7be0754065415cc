package com.velrelor.aios.aci;

public interface UserRequestObserver {
    void failure(User arg0, int arg1);

    void success(User arg0);
}
