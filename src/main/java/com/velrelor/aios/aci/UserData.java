package com.velrelor.aios.aci;

public interface UserData {
    boolean setMetadata(User.UserAttrs userAttrs, String data);
}
