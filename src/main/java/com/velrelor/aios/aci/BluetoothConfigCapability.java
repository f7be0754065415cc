package com.velrelor.aios.aci;

public interface BluetoothConfigCapability extends ConfigCapability {
    public enum ConnectStatus {
        STATUS_UNKNOWN;
    }

    int cancelPairing();

    int connect();

    int disconnect();

    boolean getAutoConnect();

    ConnectStatus getConnectStatus();

    String getConnectedDeviceName();

    boolean hasPairedDevices();

    boolean isAutoConnectAvailable();

    boolean isTxActive();

    int setAutoConnect(boolean autoConnect);

    int setBluetoothConfigObserver(BluetoothConfigObserver observer);

    int startPairing();
}
