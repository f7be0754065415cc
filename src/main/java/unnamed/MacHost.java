package unnamed;

import java.util.List;

/**
 * Something on screen that follows config devices by MAC address (the system-update rows): registered with
 * DeviceConfigProvider, it is told on the UI thread about events of its mask for devices whose addresses it
 * lists, while it is enabled.
 */
public interface MacHost {

    String getName();

    boolean isEnabled();

    /**
     * Bits of the ConfigEventType masks this host wants.
     */
    int getEventMask();

    /**
     * The MAC addresses of the devices this host follows.
     */
    List<String> getSecondaryIds();

    void updateByMac(int deviceId, ConfigEventType action);
}
