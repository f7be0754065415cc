package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * StartupController's config-device monitors. The start-up decisions ask whether a config device is
 * known (a speaker found that is not a player yet), so a config device coming or going, or a
 * speaker's Google Cast being enabled, schedules the state polling again. The ids of the config
 * devices seen this run are kept until clear() (StartupController.clearStartup).
 */
public final class DeviceStateMonitor {

    private static final Set<Integer> configIds = new HashSet<>();

    private DeviceStateMonitor() {
    }

    public static final DeviceDetector deviceListener = new DeviceDetector() {
        @Override
        public int getCount() {
            return ConfigEventType.CONFIG_IN.getMask() | ConfigEventType.CONFIG_OUT.getMask();
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void bind(int id, ConfigEventType variant) {
            synchronized (configIds) {
                if (variant == ConfigEventType.CONFIG_IN) {
                    configIds.add(id);
                } else {
                    configIds.remove(id);
                }
            }
            Logger4.info("StartUp", "DeviceStateMonitor: " + variant.name());
            StartupController.scheduleMonitor();
        }

        @Override
        public String getName() {
            return "StartUp.DeviceStateMonitor";
        }
    };

    public static final CastWrapper.Listener castListener = new CastWrapper.Listener() {
        @Override
        public boolean appliesTo(int deviceId) {
            synchronized (configIds) {
                return configIds.contains(deviceId);
            }
        }

        @Override
        public void castEnabled() {
            Logger4.info("StartUp", "DeviceStateMonitor: cast enabled");
            StartupController.scheduleMonitor();
        }

        @Override
        public void usageDataChanged(boolean enabled) {
        }
    };

    public static void clear() {
        synchronized (configIds) {
            configIds.clear();
        }
    }
}
