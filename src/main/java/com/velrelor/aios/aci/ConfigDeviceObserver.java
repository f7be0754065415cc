package com.velrelor.aios.aci;

public interface ConfigDeviceObserver {
    void addDevice(ConfigDevice configDevice);

    void devicePowerChanged(ConfigDevice configDevice);

    void deviceSetupReady(ConfigDevice configDevice);

    void deviceUpdated(ConfigDevice configDevice);

    void discoveryFailure(int value1, int value2, String text1, String text2, String text3);

    void discoveryMethodUpdated(ConfigDevice configDevice, boolean flag1, boolean flag2);

    void discoverySuccess(int value, String text1, String text2, String text3);

    void mediaPlayerAttachedConfig(ConfigDevice configDevice, MediaPlayer mediaPlayer);

    void removeDevice(int value1, int value2);
}
