package com.velrelor.aios.aci;

public interface AiosObserver {
    void addAiosDevice(AiosDevice aiosDevice);

    void discoveryFailure(int value1, int value2, String text1, String text2, String text3);

    void discoveryMethodUpdated(AiosDevice aiosDevice, boolean flag1, boolean flag2);

    void discoverySuccess(int value, String text1, String text2, String text3);

    void errorStatusChanged(AiosDevice aiosDevice1, AiosDevice aiosDevice2, int value1, int value2, int value3, Metadata metadata);

    void errorStatusChanged(int value);

    void errorStatusChangedCODD(AiosDevice aiosDevice, int value1, int value2);

    void groupStatusChanged(AiosDevice aiosDevice);

    void groupUpdatingChanged(AiosDevice aiosDevice, boolean flag);

    void mediaPlayerAttachedAios(AiosDevice aiosDevice, MediaPlayer mediaPlayer);

    void removeAiosDevice(int value1, int value2);

    void userLog(String text);

    void zoneNameChanged(AiosDevice aiosDevice);

    void zoneStatusChanged(AiosDevice aiosDevice);

    void zoneVolumeChanged(AiosDevice aiosDevice, long value, boolean flag1, boolean flag2);
}
