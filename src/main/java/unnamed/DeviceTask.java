package unnamed;

/**
 * Posted when the home-cinema setup completes as part of a device's first setup
 * (CompleteStep.finish): carries on with that device.
 * Carrying on means making the device the current player (as the exit wizard does when a
 * new device is set up); the tag names the flow in the log.
 */
public class DeviceTask implements Runnable {
    private final int deviceId;
    private final boolean select;
    private final String tag;

    public DeviceTask(int deviceId, boolean select, String tag) {
        this.deviceId = deviceId;
        this.select = select;
        this.tag = tag;
    }

    @Override
    public void run() {
        Logger4.info(tag, String.format("DeviceTask(%d)", deviceId));
        if (select && deviceId != 0) {
            PlayerManager.setCurrentPlayer(deviceId);
        }
    }
}
