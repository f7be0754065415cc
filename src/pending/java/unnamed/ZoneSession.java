package unnamed;

/**
 * The zone the controller is working on now: the active player. Its device's model revision and
 * firmware are what the analytics events report as the controller info.
 */
public class ZoneSession {

    /**
     * The active player's id, or 0 when no player is active (0 never names a device).
     */
    public static int getCurrentZoneId() {
        DevicePlayer player = PlayerManager.getActivePlayer();
        return player != null ? player.getId() : 0;
    }

    /**
     * True only when the current zone's device is known to the device list.
     */
    public static boolean hasControllerInfo() {
        return getCurrentDevice() != null;
    }

    /**
     * The product revision, a space and the firmware version. Empty
     * when the device is not known.
     */
    public static String getControllerInfo() {
        DeviceConfigWrapper device = getCurrentDevice();
        if (device == null) {
            return "";
        }
        return String.format("%s %s", device.getProductRevision(), device.getFirmwareVersion()).trim();
    }

    private static DeviceConfigWrapper getCurrentDevice() {
        int zoneId = getCurrentZoneId();
        return zoneId != 0 ? DeviceConfigProvider.getDevice(zoneId) : null;
    }
}
