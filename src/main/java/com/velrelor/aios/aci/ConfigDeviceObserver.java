package com.velrelor.aios.aci;

public interface ConfigDeviceObserver {
    void addDevice(ConfigDevice arg0);

    void devicePowerChanged(ConfigDevice arg0);

    void deviceSetupReady(ConfigDevice arg0);

    void deviceUpdated(ConfigDevice arg0);

    void discoveryFailure(int arg0, int arg1, String arg2, String arg3, String arg4);

    void discoveryMethodUpdated(ConfigDevice arg0, boolean arg1, boolean arg2);

    void discoverySuccess(int arg0, String arg1, String arg2, String arg3);

    void mediaPlayerAttachedConfig(ConfigDevice arg0, MediaPlayer arg1);

    void removeDevice(int arg0, int arg1);
}
