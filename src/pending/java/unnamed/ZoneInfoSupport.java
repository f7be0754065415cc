package unnamed;

/**
 * Which players have an info page of their own, even when their group reports no info: the AV
 * receivers, whose zone (inputs, sound mode, signal) the AVR info page shows.
 */
public class ZoneInfoSupport {

    /**
     * False for an unknown player (id 0 or a device not in the device list).
     */
    public static boolean isSupported(int playerId) {
        DeviceConfigWrapper device = playerId != 0 ? DeviceConfigProvider.getDevice(playerId) : null;
        return device != null && device.isAvrFamily();
    }
}
