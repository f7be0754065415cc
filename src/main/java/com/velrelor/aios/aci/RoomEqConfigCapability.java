package com.velrelor.aios.aci;

public interface RoomEqConfigCapability extends ConfigCapability {
    public enum CalibrationState {
;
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
;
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
