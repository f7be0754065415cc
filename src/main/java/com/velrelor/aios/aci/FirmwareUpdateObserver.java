package com.velrelor.aios.aci;

public interface FirmwareUpdateObserver {
    void updateProgress(int arg0);

    void updateLevelChanged(FirmwareUpdateCapability.UpdateLevel arg0);

    void updateStatusChanged(FirmwareUpdateCapability.UpdateStatus arg0);
}
