package unnamed;

import java.util.Locale;

/**
 * Start-up monitor added outside the DEV channel (StartupController.initStartupMonitors) for the
 * speakers' subscription accounts. A subscription change of the current player (it may now
 * be locked down, or unlocked), also seen on a config update of it, schedules the start-up state
 * polling again, so the screen follows the player's state.
 */
public class AccountMonitor extends DeviceDetector {

    private static final SubscriptionConfig.Listener subscriptionListener = new SubscriptionConfig.Listener() {
        @Override
        public void onSubscriptionChanged(int deviceId) {
            onAccountChanged(deviceId);
        }
    };

    public static SubscriptionConfig.Listener getSubscriptionListener() {
        return subscriptionListener;
    }

    private static void onAccountChanged(int deviceId) {
        if (deviceId != AppPreferences.getCurrentPlayerId()) {
            return;
        }
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        SubscriptionConfig subscription = device != null ? device.getSubscriptionConfig() : null;
        boolean blocked = subscription != null && subscription.isSubscriptionBlocked();
        Logger4.info("StartUp", String.format(Locale.US, "AccountMonitor: current player %d subscription blocked=%s", deviceId,
                blocked));
        // Only a change of the lock schedules the start-up polling (it resets the screens to Home): any other config
        // update (a setting changed in the device's settings) leaves the screen alone. Unlocked until told.
        if (blocked != Boolean.TRUE.equals(lastBlocked.put(deviceId, blocked))) {
            StartupController.scheduleMonitor();
        }
    }

    /** The lock each player last reported. */
    private static final java.util.Map<Integer, Boolean> lastBlocked = new java.util.HashMap<>();

    @Override
    public int getCount() {
        return ConfigEventType.CONFIG_UPDATED.getMask();
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void bind(int id, ConfigEventType variant) {
        onAccountChanged(id);
    }

    @Override
    public String getName() {
        return "StartUp.AccountMonitor";
    }
}
