package com.velrelor.aios.aci;

public interface NetworkShareObserver {
    void Updated(NetworkShareCapability.NSStatus nSStatus);

    void Error(NetworkShareCapability.NSError nSError);

    void IndexUpdated(NetworkShareCapability.NSIndexStatus nSIndexStatus);
}
