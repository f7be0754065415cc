/*
 * Event payload that reports where a device is placed. The constructor maps a
 * ConfigDevice.Placement to a display label. toBundle() then looks up the device by its code and
 * writes that label, with the model, module revision, locale and network interface, into the event
 * bundle. The group and name entries are both fixed to "Placement".
 */
package unnamed;

import android.os.Bundle;

import com.velrelor.aios.aci.ConfigDevice;

public class PlacementDeviceInfo extends EventBase.Payload {

    /**
     * Display strings sent as the event's string value.
     */
    public enum PlacementLabel {

        TABLE("Table"),
        WALL_UNDER("Wall Under"),
        WALL_ABOVE("Wall Above"),
        OPEN_SPACE("Open Space"),
        SHELF("Shelf"),
        CORNER("Corner"),
        UNKNOWN("Unknown");

        public String label;

        PlacementLabel(String label) {
            this.label = label;
        }
    }

    private final String group = "Placement";

    private final String name = "Placement";

    /**
     * Key passed to DeviceConfigProvider.getDevice() when the bundle is built, so the device is
     * resolved then and not at construction.
     */
    private int placementCode;

    private String label;

    public PlacementDeviceInfo(int placementCode, ConfigDevice.Placement placement) {
        this.placementCode = placementCode;

        // placement must not be null, because a Java switch on a null enum throws
        // NullPointerException; any constant without its own case yields "Unknown".
        switch (placement) {
            case PLACEMENT_TABLE:
                label = PlacementLabel.TABLE.label;
                break;
            case PLACEMENT_BELOW_TV:
                label = PlacementLabel.WALL_UNDER.label;
                break;
            case PLACEMENT_ABOVE_TV:
                label = PlacementLabel.WALL_ABOVE.label;
                break;
            case PLACEMENT_OPEN_SPACE:
                label = PlacementLabel.OPEN_SPACE.label;
                break;
            case PLACEMENT_SHELF:
                label = PlacementLabel.SHELF.label;
                break;
            case PLACEMENT_CORNER:
                label = PlacementLabel.CORNER.label;
                break;
            default:
                label = PlacementLabel.UNKNOWN.label;
                break;
        }
    }

    @Override
    public Bundle toBundle() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(placementCode);
        Bundle bundle = super.toBundle();
        // When no device matches the code, only the fields from super.toBundle() are returned.
        if (device != null) {
            bundle.putString(EventKey.GROUP.getKey(), group);
            bundle.putString(EventKey.NAME.getKey(), name);
            bundle.putString(EventKey.STRING_VALUE.getKey(), label);
            bundle.putString(EventKey.MODEL.getKey(), device.getModelName());
            bundle.putString(EventKey.MODULE.getKey(), device.getModuleRevision());
            bundle.putString(EventKey.LOCALE.getKey(), device.getDeviceLocale());
                        bundle.putString(EventKey.NETWORK_CONNECTION.getKey(), device.getNetworkInterface().name());
        }
        return bundle;
    }
}
