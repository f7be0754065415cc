package com.velrelor.aios.aci;

public interface RoomEqConfigObserver {
    void calibrationEnabled(boolean flag);

    void calibrationRequired(boolean flag);

    void cloudProcessingStateChanged(String text);

    void setupStateChanged(RoomEqConfigCapability.CalibrationState calibrationState, String text);

    void calibrationError(RoomEqConfigCapability.CalibrationError calibrationError);
}
