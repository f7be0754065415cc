package unnamed;

/**
 * The page of a player's web configuration (ConfigurePlayerView): the device whose configuration
 * address the view loads.
 */
public abstract class PlayerModel extends BaseFragmentPage {

    private final int deviceId;

    protected PlayerModel(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
