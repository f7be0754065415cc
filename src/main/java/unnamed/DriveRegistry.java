package unnamed;

/**
 * The modules of a multi-zone drive, looked up from the config devices: a drive's group lists, under
 * the drive's id, every device whose parent is that drive. Null when no device names it.
 */
public class DriveRegistry {

    public static IntegerList find(final int driveId) {
        final IntegerList members = new IntegerList(driveId);
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper device) {
                if (device.getParentId() == driveId) {
                    members.add(device.getDeviceId());
                }
            }
        });
        return members.size() > 0 ? members : null;
    }

    public static IntegerList findDrive(int driveId) {
        return find(driveId);
    }

    public static IntegerList getMembers(int driveId) {
        return find(driveId);
    }

    /**
     * The drive a module belongs to, found from the module's own id.
     */
    public static IntegerList findFallback(int deviceId) {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        if (device == null || device.getParentId() == 0) {
            return null;
        }
        return find(device.getParentId());
    }
}
