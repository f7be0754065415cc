package unnamed;

import com.velrelor.aios.aci.Status;

/**
 * A settings toggle's device call (PlayerView's hide-zone and preamp-out rows, ToggleRow.setResultCallback):
 * a tap sends the toggle's new state to the device with this id, and onResult gets the call's result code.
 * PlayerView's rows create it (new DeviceResultCallback(id)); unnamed.ResultCallback is another class, a browse
 * request. The call is the device's disablePlayer, as the callers' log lines name it.
 */
public abstract class DeviceResultCallback {
    private final int deviceId;

    public DeviceResultCallback(int deviceId) {
        this.deviceId = deviceId;
    }

    public abstract void onResult(int result);

    public void send(boolean state) {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        onResult(device != null ? device.setPlayerDisabled(state) : Status.Result.INVALID_NULL_ARG.getCode());
    }
}
