/*
 * Collects the details of a device discovery event through chained setters and writes them into an
 * analytics Bundle. Each setter stores one value and returns this. toBundle then starts from the
 * parent payload's bundle and adds each enum's label and the integer fields under EventKey keys.
 * The three enums map each constant to the label that is written for it.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsEventBuilder extends EventBase.Payload {
    private DiscoveryType discoveryType;

    private EventType eventType;

    private DeviceType deviceType;

    private String userCountry;

    private int timestamp;

    private int discoverySessionId;

    private int discoverySessionNumber;

    public enum DiscoveryType {
        DiscoveryTypeUpnp(""),
        DiscoveryTypeCloud("Cloud");

        private final String label;

        private DiscoveryType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum EventType {
        EventTypeAdd("Add Device"),
        EventTypeUpdate("Update Device");

        private final String label;

        private EventType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum DeviceType {
        DeviceTypePlayer("Media Player"),
        DeviceTypeConfig("Config Device"),
        DeviceTypeAios("Aios Device");

        private final String label;

        private DeviceType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        // The event, discovery and device types are read without null checks, so all three must be
        // set before toBundle or getLabel throws NullPointerException.
        bundle.putString(EventKey.EVENT.getKey(), eventType.getLabel());
        bundle.putString(EventKey.CONTROL_METHOD.getKey(), discoveryType.getLabel());
        bundle.putString(EventKey.DEVICE.getKey(), deviceType.getLabel());
        bundle.putInt(EventKey.TIMESTAMP.getKey(), timestamp);
        // The country key is left out entirely when StringUtils.isEmpty reports the value empty,
        // instead of being written blank.
        if (!StringUtils.isEmpty(userCountry)) {
            bundle.putString(EventKey.USER_COUNTRY.getKey(), userCountry);
        }
        // The int fields are written every time, so any that were never set go out as 0.
        bundle.putInt(EventKey.DISCOVERY_SESSION_ID.getKey(), discoverySessionId);
        bundle.putInt(EventKey.DISCOVERY_SESSION_NUMBER.getKey(), discoverySessionNumber);
        return bundle;
    }

    public AnalyticsEventBuilder setDeviceType(DeviceType type) {
        deviceType = type;
        return this;
    }

    // session start in milliseconds, stored in seconds
    public AnalyticsEventBuilder setDiscoverySessionId(long sessionStartMillis) {
        // The division happens before the cast, so 5,250 ms gives 5 seconds; a start whose seconds
        // exceed Integer.MAX_VALUE does not fit the int.
        discoverySessionId = (int) (sessionStartMillis / 1000);
        return this;
    }

    public AnalyticsEventBuilder setDiscoverySessionNumber(int number) {
        discoverySessionNumber = number;
        return this;
    }

    public AnalyticsEventBuilder setDiscoveryType(DiscoveryType type) {
        discoveryType = type;
        return this;
    }

    public AnalyticsEventBuilder setEventType(EventType type) {
        eventType = type;
        return this;
    }

    public AnalyticsEventBuilder setTimestamp(int value) {
        timestamp = value;
        return this;
    }

    public AnalyticsEventBuilder setUserCountry(String country) {
        userCountry = country;
        return this;
    }
}
