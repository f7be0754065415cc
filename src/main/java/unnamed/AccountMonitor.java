package unnamed;

import java.util.Locale;

/**
 * Start-up monitor added outside the DEV channel (StartupController.initStartupMonitors) for the
 * speakers' Denon+ subscription accounts. A subscription change of the current player (it may now
 * be locked down, or unlocked) or a config update of it schedules the start-up state polling
 * again, so the screen follows the player's state.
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
        Logger4.info("StartUp", String.format(Locale.US, "AccountMonitor: current player %d subscription blocked=%s", deviceId,
                subscription != null && subscription.isSubscriptionBlocked()));
        StartupController.scheduleMonitor();
    }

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
