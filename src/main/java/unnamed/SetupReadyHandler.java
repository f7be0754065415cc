package unnamed;

import java.util.Locale;

/**
 * Handles DeviceConfigProvider.deviceSetupReady: a known config device reports that it is ready to
 * be set up. Its configs are read again, as the provider does for an update or a power change,
 * and its listeners get a CONFIG_UPDATED event so a setup step waiting on the device goes on.
 * The bridged setup's listeners (EventRegistry) are told too: the device is ready to bridge a new one.
 */
public final class SetupReadyHandler {

    private SetupReadyHandler() {
    }

    public static void onSetupReady(DeviceConfigWrapper device) {
        Logger4.log("Config", String.format(Locale.US, "deviceSetupReady(%s)", device.getDeviceName()));
        device.initConfigs();
        DetectorRegistry.notify(device.getDeviceId(), ConfigEventType.CONFIG_UPDATED, DetectorRegistry.EventScope.ALL);
        EventRegistry.notifySetupReady(device);
    }
}
