package com.velrelor.aios.aci;

public interface PowerConfigObserver {
    void batteryChargingStatusChanged(boolean flag);

    void batteryLevelChanged(int value);

    void ecoModeControlChanged(boolean flag);

    void ecoModeChanged(PowerConfigCapability.EcoMode ecoMode);

    void ecoModeDefaultChanged(PowerConfigCapability.EcoModePowerOnDefault ecoModePowerOnDefault);

    void ecoModeOsdChanged(PowerConfigCapability.EcoModeOnScreenDisplay ecoModeOnScreenDisplay);

    void sleepTimerChanged(PowerConfigCapability.PowerZoneId powerZoneId, PowerConfigCapability.ZoneSleepTimerMode zoneSleepTimerMode, Integer integer);

    void batteryErrorChanged(PowerConfigCapability.BatteryError batteryError);
}
