package unnamed;

import android.os.Bundle;

import com.velrelor.aios.aci.AiosDevice;

/**
 * Analytics payload for an error a device reported: the error id and number, and the name of the
 * device that has the error.
 */
public class DeviceErrorEvent extends EventBase.Payload
{
    private final String errorId;
    private final String errorNum;
    private final String deviceName;

    /**
     * @param device      The device whose status changed.
     * @param errorDevice The device the error is about (a group member or the device itself).
     */
    public DeviceErrorEvent(AiosDevice device, AiosDevice errorDevice, int errorId, int errorNum)
    {
        // Every value in the bundle is a string.
        this.errorId = String.valueOf(errorId);
        this.errorNum = String.valueOf(errorNum);
        this.deviceName = errorDevice != null ? errorDevice.getName() : "[]";
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.ERROR.getKey(), errorId);
        b.putString(EventKey.ERROR_FLAG.getKey(), errorNum);
        b.putString(EventKey.NAME.getKey(), deviceName);
        return b;
    }
}
