package unnamed;

import java.util.Locale;

/**
 * Tells the app that a player's settings changed, so the pages showing it read it again
 * (SurroundWizard2 posts it when the wizard takes a host and when it ends). The flag, true when
 * the wizard ends, also announces the player's group, which the wizard has changed.
 */
public class DeviceRefreshTask implements Runnable {
    private final int deviceId;
    private final boolean withGroup;
    private final String tag;

    public DeviceRefreshTask(int deviceId, boolean withGroup, String tag) {
        this.deviceId = deviceId;
        this.withGroup = withGroup;
        this.tag = tag;
    }

    @Override
    public void run() {
        Logger4.e(tag, String.format(Locale.US, "refresh(%d, %s)", deviceId, withGroup));
        DetectorRegistry.dispatch(deviceId, ConfigEventType.CONFIG_UPDATED, DetectorRegistry.EventScope.ALL);
        if (withGroup) {
            DetectorRegistry.dispatch(deviceId, ConfigEventType.GROUP_UPDATED, DetectorRegistry.EventScope.ALL);
        }
    }
}
