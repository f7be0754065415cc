/*
 * Reads a device's physical name, its MR, ASD and ACT logical IDs and the discovery code of each
 * from a DeviceInfo, then keeps the largest code in maxErrorCode and logs all four codes. The
 * public fields stay at their defaults (empty name, zeros) until readDeviceInfo has run.
 */
package unnamed;

import com.velrelor.aios.aci.DeviceInfo;

import java.util.Locale;

// Used to track player error codes
public class DeviceErrorInfo {
    public String deviceName = "";
    public int mrDeviceId;
    public int asdDeviceId;
    public int actDeviceId;

    public int maxErrorCode;

    /**
     * The result starts at 0, so it is never negative: {2, 7, 5} gives 7, {-3, -1} gives 0, and an
     * empty array gives 0.
     */
    private int max(int[] values) {
        int result = 0;
        for (int value : values) {
            if (value > result) {
                result = value;
            }
        }
        return result;
    }

    public void readDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceName = deviceInfo.getPhysicDeviceName();


        // Slots 0, 1 and 2 hold the MR, ASD and ACT codes, the order the log line below prints
        // them in.
        int[] errorCodes = new int[3];
        this.mrDeviceId = deviceInfo.getLogicDeviceID(DeviceInfo.LogicDeviceType.LOGICDEVICE_MR);
        this.asdDeviceId = deviceInfo.getLogicDeviceID(DeviceInfo.LogicDeviceType.LOGICDEVICE_ASD);
        this.actDeviceId = deviceInfo.getLogicDeviceID(DeviceInfo.LogicDeviceType.LOGICDEVICE_ACT);
        errorCodes[0] = deviceInfo.getLogicDeviceDiscoveryCode(DeviceInfo.LogicDeviceType.LOGICDEVICE_MR);
        errorCodes[1] = deviceInfo.getLogicDeviceDiscoveryCode(DeviceInfo.LogicDeviceType.LOGICDEVICE_ASD);
        errorCodes[2] = deviceInfo.getLogicDeviceDiscoveryCode(DeviceInfo.LogicDeviceType.LOGICDEVICE_ACT);

        // The largest code stands for the whole device; codes 0, 4 and 2 give 4.
        this.maxErrorCode = max(errorCodes);

        // Log error codes
        Logger4.info("Troubleshooting",
                String.format(Locale.US, "Determine error code for device %s {ErrorCodes: MR=%d, AIOS=%d, ACT=%d} = %d",
                        this.deviceName,
                        errorCodes[0],
                        errorCodes[1],
                        errorCodes[2],
                        maxErrorCode));
    }
}
