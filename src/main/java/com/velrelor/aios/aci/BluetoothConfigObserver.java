package com.velrelor.aios.aci;

public interface BluetoothConfigObserver {
    void connectStatus(BluetoothConfigCapability.ConnectStatus connectStatus);
}
