package unnamed;

/**
 * DISCOVERY_TIME payload for a player that was just found: how (UPnP or cloud) and when, in
 * seconds since the app started, with the discovery session set by the caller.
 */
public class DiscoveryTimeReport extends AnalyticsEventBuilder {

    public DiscoveryTimeReport(DevicePlayer player, boolean isCloudPlayer) {
        setEventType(EventType.EventTypeAdd);
        setDiscoveryType(isCloudPlayer ? DiscoveryType.DiscoveryTypeCloud : DiscoveryType.DiscoveryTypeUpnp);
        setDeviceType(DeviceType.DeviceTypePlayer);
        setTimestamp(DeviceControl.getSecondsSinceAppStart());
    }
}
