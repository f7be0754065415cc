package unnamed;

/**
 * A row of the network shares list (NetworkSharesView): the share's name, for the speaker that
 * holds it (the row's action opens that speaker's share details).
 *
 * Its caller is NetworkSharesView (new NetworkShareListItem(name, deviceId)); the name NetworkShareItem is the
 * share details page's (unnamed/NetworkShareItem, a page with a device-id constructor), so the
 * row takes this one. The row is the app's plain menu row with no icon.
 */
public class NetworkShareListItem extends MenuItem2 {
    private final int deviceId;

    public NetworkShareListItem(String name, int deviceId) {
        super(name, 0);
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
