package com.velrelor.aios.aci;

public interface RoomEqConfigObserver {
    void calibrationEnabled(boolean arg0);

    void calibrationRequired(boolean arg0);

    void cloudProcessingStateChanged(String arg0);

    void setupStateChanged(RoomEqConfigCapability.CalibrationState arg0, String arg1);

    void calibrationError(RoomEqConfigCapability.CalibrationError arg0);
}
