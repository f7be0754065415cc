package unnamed;

/**
 * A DeviceDetector that hands the wrapper of the device whose configuration was updated to
 * onDeviceUpdated. It fires once, on the next CONFIG_UPDATED of any device, and then leaves the
 * registry, so a page that registers one on each rebuild keeps only one waiting.
 */
public abstract class DeviceObserver extends DeviceDetector {

    public abstract void onDeviceUpdated(DeviceConfigWrapper device);

    @Override
    public int getCount() {
        return ConfigEventType.CONFIG_UPDATED.getMask();
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bind(int deviceId, ConfigEventType type) {
        // A device that is already gone has no wrapper to report.
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device != null) {
            onDeviceUpdated(device);
        }
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
