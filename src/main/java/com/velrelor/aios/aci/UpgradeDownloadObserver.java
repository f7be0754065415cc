package com.velrelor.aios.aci;

public interface UpgradeDownloadObserver {
    void failure(Metadata metadata, int value);

    void progress(int value);

    void success(Metadata metadata);
}
