package com.velrelor.aios.aci;

public interface RoomEqConfigCapability extends ConfigCapability {
    public enum CalibrationState {
        CS_UNKNOWN,
        CS_READY,
        CS_STOPPING,
        CS_CALIBRATION_STARTED,
        CS_MEMBER_RECORDING,
        CS_MEMBER_UPLOADING,
        CS_CLOUD_PROCESSING,
        CS_APPLYING_COEFFICIENTS;
    }

    public enum CalibrationType {
;

        private final int code;

        CalibrationType(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum CalibrationError {
        CE_ABORTED;
    }

    int clearCalibrationData();

    String getCloudProcessingState();

    CalibrationState getRoomEqSetupState();

    boolean isCalibrationEnabled();

    boolean isCalibrationRequired();

    int selectCalibration(CalibrationType onOff);

    int setEnableCalibration(boolean onOff);

    int setRoomEqConfigObserver(RoomEqConfigObserver obs);

    int startRoomEqSetup();

    int stopRoomEqSetup();
}
