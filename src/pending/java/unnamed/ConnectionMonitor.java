package unnamed;

/**
 * Start-up monitor (StartupController.initStartupMonitors): when a player is added or removed, or
 * another player becomes the current one, the start-up state (no device, current device offline)
 * may have changed, so the state polling is scheduled again.
 */
public class ConnectionMonitor extends DeviceDetector {

    public static final ConnectionMonitor instance = new ConnectionMonitor();

    private ConnectionMonitor() {
    }

    @Override
    public int getCount() {
        return ConfigEventType.PLAYER_ADD.getMask() | ConfigEventType.PLAYER_REMOVE.getMask()
                | ConfigEventType.NEW_CURRENT.getMask();
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void bind(int position, ConfigEventType variant) {
        Logger4.info("StartUp", "ConnectionMonitor: " + variant.name());
        StartupController.scheduleMonitor();
    }

    @Override
    public String getName() {
        return "StartUp.ConnectionMonitor";
    }
}
