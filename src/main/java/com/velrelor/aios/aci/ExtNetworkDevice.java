package com.velrelor.aios.aci;

public abstract class ExtNetworkDevice {
    public abstract String getID();

    public abstract String getIP();

    public abstract String getName();

    public static ExtNetworkDevice createExtNetworkDevice(String ip) {
        return com.velrelor.bridge.CExtNetworkDevice.createExtNetworkDevice(ip);
    }
}
