package com.velrelor.aios.aci;

public interface BookmarkRequestObserver {
    void failure(Media arg0, int arg1);

    void success(Media arg0);
}
