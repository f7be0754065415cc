package unnamed;

import com.velrelor.aios.aci.LocationConfigCapability;

/**
 * Wraps a device's location capability (time zone, language, daylight saving) while the device's
 * config is held; release drops it.
 */
public class LocationConfig {
    private LocationConfigCapability capability;

    public LocationConfig(LocationConfigCapability capability) {
        this.capability = capability;
    }

    public void release() {
        capability = null;
    }
}
