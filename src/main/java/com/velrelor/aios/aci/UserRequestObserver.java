package com.velrelor.aios.aci;

public interface UserRequestObserver {
    void failure(User user, int value);

    void success(User user);
}
