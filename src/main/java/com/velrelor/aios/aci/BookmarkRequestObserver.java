package com.velrelor.aios.aci;

public interface BookmarkRequestObserver {
    void failure(Media media, int value);

    void success(Media media);
}
