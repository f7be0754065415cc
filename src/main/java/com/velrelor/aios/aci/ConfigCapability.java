package com.velrelor.aios.aci;

public interface ConfigCapability {
    ConfigDevice.Capabilities getCapabilityType();
}
