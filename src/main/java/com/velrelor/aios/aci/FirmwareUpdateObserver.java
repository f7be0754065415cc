package com.velrelor.aios.aci;

public interface FirmwareUpdateObserver {
    void updateProgress(int value);

    void updateLevelChanged(FirmwareUpdateCapability.UpdateLevel updateLevel);

    void updateStatusChanged(FirmwareUpdateCapability.UpdateStatus updateStatus);
}
