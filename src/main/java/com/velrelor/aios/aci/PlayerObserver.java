package com.velrelor.aios.aci;

public interface PlayerObserver {
    void addPlayer(MediaPlayer mediaPlayer);

    void removePlayer(int value);

    void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo);

    void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo);

    void discoveryStatus(String text);

    void discoverySession(int numSuccess, int numPartialSuccess, int numFailure);

    void discoveryMethodUpdated(MediaPlayer mediaPlayer, boolean upnpSuccess, boolean playerWasFound);

    void logAnalyticsEvent(String event, String content);
}
