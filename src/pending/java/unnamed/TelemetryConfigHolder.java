/*
 * Process-wide singleton for a telemetry configuration that only moves forward: a new one replaces
 * the stored one when its K0 value is higher, and null resets it to a default.
 */
package unnamed;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryConfigHolder {
    private RootTelemetryConfiguration config;
    private static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);

    private static TelemetryConfigHolder instance = null;

    private TelemetryConfigHolder() {
    }

    public static synchronized TelemetryConfigHolder getInstance() {
        if (instance == null) {
            instance = new TelemetryConfigHolder();
        }

        return instance;
    }

    /**
     * Null until updateConfig is first called.
     */
    public RootTelemetryConfiguration getConfig() {
        return this.config;
    }

    public synchronized final void updateConfig(RootTelemetryConfiguration newConfig) {
        if (newConfig == null) {
            this.config = DEFAULT_CONFIG;
        } else {
            // An equal K0 is rejected too, e.g. stored 5 and new 5 keeps the stored config.
            if (this.config != null && this.config.K0() >= newConfig.K0()) {
                return;
            }

            this.config = newConfig;
        }
    }
}
