package com.velrelor.aios.aci;

public interface NetworkShareObserver {
    void Updated(NetworkShareCapability.NSStatus arg0);

    void Error(NetworkShareCapability.NSError arg0);

    void IndexUpdated(NetworkShareCapability.NSIndexStatus arg0);
}
