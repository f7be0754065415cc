package unnamed;

import com.velrelor.aios.aci.DeviceInfo;

/**
 * One device that discovery failed to add, as the troubleshooter lists it: its info, its name and
 * its discovery code.
 */
public class DeviceEntry {
    public DeviceInfo info;
    public String deviceName;
    public int code;
    /** The media renderer's (player's) id, which the troubleshooting dialog compares with its device id. */
    public int deviceId;

    public void setInfo(DeviceInfo info) {
        this.info = info;
        this.deviceName = info.getPhysicDeviceName();
        this.code = info.getPhysicDeviceDiscoveryCode();
        this.deviceId = info.getLogicDeviceID(DeviceInfo.LogicDeviceType.LOGICDEVICE_MR);
    }
}
