/*
 * Builds an analytics payload that records a device's orientation as a label string. The device
 * details are looked up by id only when toBundle runs.
 */
package unnamed;

import android.os.Bundle;

import com.velrelor.aios.aci.ConfigDevice;

public class OrientationInfo extends AnalyticsEvent.Payload {

    private final String group = "Orientation";
    /**
     * The event name reuses the group value, so both keys carry "Orientation".
     */
    private final String name = group;
    private int deviceId;
    private String orientationLabel;

    private enum OrientationLabel {
        HORIZONTAL("Horizontal"), VERTICAL("Vertical"), UNKNOWN("Unknown");

        public String label;

        private OrientationLabel(final String label) {
            this.label = label;
        }
    }

    public OrientationInfo(final int deviceId, final ConfigDevice.Orientation orientation) {
        this.deviceId = deviceId;
        // Only the horizontal and vertical constants get their own labels. Any other orientation
        // value is recorded as "Unknown".
        switch (orientation) {
            case ORIENTATION_HORIZONTAL:
                orientationLabel = OrientationLabel.HORIZONTAL.label;
                break;
            case ORIENTATION_VERTICAL:
                orientationLabel = OrientationLabel.VERTICAL.label;
                break;
            default:
                orientationLabel = OrientationLabel.UNKNOWN.label;
        }
    }

    @Override
    public Bundle toBundle() {
        // The device is fetched at toBundle time, not at construction, so the bundle reflects the
        // device's state when it is sent.
        final DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        final Bundle bundle = super.toBundle();

        // If the device is no longer known, only the base payload is returned, without the
        // orientation or device fields.
        if (device == null) {
            return bundle;
        }

        bundle.putString(EventKey.GROUP.getKey(), group);
        bundle.putString(EventKey.NAME.getKey(), name);
        bundle.putString(EventKey.STRING_VALUE.getKey(), orientationLabel);

        bundle.putString(EventKey.MODEL.getKey(), device.getModelName());
        bundle.putString(EventKey.MODULE.getKey(), device.getModuleRevision());
        bundle.putString(EventKey.LOCALE.getKey(), device.getDeviceLocale());
        // The network connection is stored by its enum constant name.
        bundle.putString(EventKey.NETWORK_CONNECTION.getKey(), device.getNetworkConnection().name());

        return bundle;
    }
}
