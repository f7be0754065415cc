package com.velrelor.aios.aci;

public interface AiosObserver {
    void addAiosDevice(AiosDevice aiosDevice);

    void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo);

    void discoveryMethodUpdated(AiosDevice aiosDevice, boolean upnp, boolean added);

    void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo);

    void errorStatusChanged(AiosDevice device, AiosDevice errorDevice, int errorType, int errorFlag, int errorId, Metadata metadata);

    void errorStatusChanged(int value);

    void errorStatusChangedCODD(AiosDevice aiosDevice, int errorType, int errorCode);

    void groupStatusChanged(AiosDevice aiosDevice);

    void groupUpdatingChanged(AiosDevice aiosDevice, boolean flag);

    void mediaPlayerAttachedAios(AiosDevice aiosDevice, MediaPlayer mediaPlayer);

    void removeAiosDevice(int deviceId, int secondDeviceId);

    void userLog(String text);

    void zoneNameChanged(AiosDevice aiosDevice);

    void zoneStatusChanged(AiosDevice aiosDevice);

    void zoneVolumeChanged(AiosDevice aiosDevice, long volume, boolean muted, boolean userChange);
}
