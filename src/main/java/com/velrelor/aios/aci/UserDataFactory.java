package com.velrelor.aios.aci;

public class UserDataFactory {
    public static UserData newInstance() {
        return new com.velrelor.bridge.CUserData();
    }
}
