package com.velrelor.aios.aci;

public interface ProtobufControlCapability extends ConfigCapability {
    int invokeAction(String actionName, byte[] actionPayload);

    int setObserver(ProtobufControlObserver observer);

    int subscribeEvent(String eventName);

    int unsubscribeEvent(String eventName);
}
