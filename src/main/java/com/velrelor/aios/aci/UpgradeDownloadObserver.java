package com.velrelor.aios.aci;

public interface UpgradeDownloadObserver {
    void failure(Metadata arg0, int arg1);

    void progress(int arg0);

    void success(Metadata arg0);
}
