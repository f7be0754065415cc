package com.velrelor.aios.aci;

public interface PowerConfigObserver {
    void batteryChargingStatusChanged(boolean arg0);

    void batteryLevelChanged(int arg0);

    void ecoModeControlChanged(boolean arg0);

    void ecoModeChanged(PowerConfigCapability.EcoMode arg0);

    void ecoModeDefaultChanged(PowerConfigCapability.EcoModePowerOnDefault arg0);

    void ecoModeOsdChanged(PowerConfigCapability.EcoModeOnScreenDisplay arg0);

    void sleepTimerChanged(PowerConfigCapability.PowerZoneId arg0, PowerConfigCapability.ZoneSleepTimerMode arg1, Integer arg2);

    void batteryErrorChanged(PowerConfigCapability.BatteryError arg0);
}
