package com.velrelor.aios.aci;

public interface DeviceInfo {
    public enum LogicDeviceType {
        LOGICDEVICE_MR(0),
        LOGICDEVICE_ASD(1),
        LOGICDEVICE_ACT(2);

        public final int code;

        LogicDeviceType(int code) {
            this.code = code;
        }
    }

    int getLogicDeviceDiscoveryCode(DeviceInfo.LogicDeviceType aType);

    int getLogicDeviceID(LogicDeviceType aType);

    String getLogicDeviceName(LogicDeviceType aType);

    int getPhysicDeviceDiscoveryCode();

    String getPhysicDeviceName();
}
