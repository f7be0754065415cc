package com.velrelor.aios.aci;

public abstract class DeviceList {
    public abstract int append(AiosDevice newDevice);

    public abstract void clear();

    public abstract AiosDevice getDevice(int index);

    public abstract int getNumEntries();

    public abstract int remove(AiosDevice device);

    public abstract int remove(int index);

    public static DeviceList create() {
        return new com.velrelor.bridge.CDeviceList();
    }
}
