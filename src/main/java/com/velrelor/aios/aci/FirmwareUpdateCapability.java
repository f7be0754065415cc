package com.velrelor.aios.aci;

public interface FirmwareUpdateCapability extends ConfigCapability {
    public enum UpdateLevel {
        UL_OFF(0),
        UL_AUTO_INSTALL(1),
        UL_AUTO_DOWNLOAD(2);

        private final int code;

        UpdateLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum UpdateStatus {
        UPDATE_STATUS_UNKNOWN,
        UPDATE_IN_PROGRESS,
        UPDATE_CURRENT,
        UPDATE_DONE,
        UPDATE_OPTIONAL_AVAILABLE,
        UPDATE_COMPONENT_IN_PROGRESS,
        UPDATE_AVAILABLE,
        UPDATE_DOWNLOAD_FAILED,
        UPDATE_CHECK_FAILED,
        UPDATE_PENDING,
        UPDATE_REMIND,
        UPDATE_SKIPPED;
    }

    public enum UpdateAction {
        UA_TONIGHT(0),
        UA_REMIND(1),
        UA_SKIP(2);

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
