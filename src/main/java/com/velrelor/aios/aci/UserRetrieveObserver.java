package com.velrelor.aios.aci;

public interface UserRetrieveObserver {
    void addUser(User arg0);

    void complete();

    void error(int arg0);
}
