package com.velrelor.aios.aci;

public interface ConfigDeviceObserver {
    void addDevice(ConfigDevice configDevice);

    void devicePowerChanged(ConfigDevice configDevice);

    void deviceSetupReady(ConfigDevice configDevice);

    void deviceUpdated(ConfigDevice configDevice);

    void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo);

    void discoveryMethodUpdated(ConfigDevice configDevice, boolean isUpnp, boolean isNew);

    void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo);

    void mediaPlayerAttachedConfig(ConfigDevice configDevice, MediaPlayer mediaPlayer);

    void removeDevice(int value1, int value2);
}
