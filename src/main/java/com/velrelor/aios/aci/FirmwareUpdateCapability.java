package com.velrelor.aios.aci;

public interface FirmwareUpdateCapability extends ConfigCapability {
    public enum UpdateLevel {
        UL_OFF(0);

        private final int code;

        UpdateLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum UpdateStatus {
        UPDATE_STATUS_UNKNOWN;
    }

    public enum UpdateAction {
;

        private final int code;

        UpdateAction(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int cancelFirmwareUpdate();

    int checkForFirmwareUpdate();

    int getEstimatedInstallTime();

    int getSubCapabilities();

    FirmwareUpdateCapability.UpdateLevel getUpdateLevel();

    int getUpdateProgress();

    FirmwareUpdateCapability.UpdateStatus getUpdateStatus(boolean flag);

    void setFirmwareUpdateObserver(FirmwareUpdateObserver observer);

    int setUpdateAction(FirmwareUpdateCapability.UpdateAction action);

    int setUpdateLevel(FirmwareUpdateCapability.UpdateLevel level);

    int updateFirmware(ConfigObserver observer);
}
