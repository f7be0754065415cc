package com.velrelor.aios.aci;

public interface ProtobufControlObserver {
    void actionError(String arg0, int arg1, byte[] arg2);

    void actionResponse(String arg0, int arg1, byte[] arg2);

    void capabilityDisabled();

    void eventReceived(String arg0, byte[] arg1);
}
