package com.velrelor.aios.aci;

public interface ServerObserver {
    void addServer(MediaServer mediaServer);

    void contentsChanged(MediaServer mediaServer);

    void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo);

    void discoverySession(int numSuccess, int numPartialSuccess, int numFailure);

    void discoveryStatus(String text);

    void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo);

    void removeServer(MediaServer mediaServer);
}
