package com.velrelor.aios.aci;

public interface ProtobufControlObserver {
    void actionError(String text, int value, byte[] bytes);

    void actionResponse(String text, int value, byte[] bytes);

    void capabilityDisabled();

    void eventReceived(String text, byte[] bytes);
}
