package com.velrelor.aios.aci;

public interface UserRetrieveObserver {
    void addUser(User user);

    void complete();

    void error(int value);
}
