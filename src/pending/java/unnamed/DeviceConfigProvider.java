package unnamed;

import android.util.SparseArray;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigDeviceObserver;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.settings.wizard.systemupdate.SystemUpdateController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceConfigProvider implements ConfigDeviceObserver {
    private static final List<MacHost> macHosts;
    final static SparseArray<DeviceConfigWrapper> devices;
    private static String defaultHost;

    static {
        macHosts = new ArrayList<MacHost>();
        devices = new SparseArray<>();
    }

    static void addDeviceInstance(DeviceConfigProvider configProvider, ConfigDevice configDevice) {
        configProvider.registerDevice(configDevice);
    }

    static void notifyDiscovered(DeviceConfigProvider configProvider, DeviceConfigWrapper configWrapper) {
        configProvider.handleDiscoveredDevice(configWrapper);
    }

    static String getDefaultHost() {
        return DeviceConfigProvider.defaultHost;
    }

    private void registerDevice(ConfigDevice cDevice) {
        int discoveredDeviceId;
        DevicePlayer devicePlayer;
        DeviceConfigWrapper deviceConfigWrapper = new DeviceConfigWrapper(cDevice);

        // The wrapper is built before any lookup, so this log line and the map entry below always
        // describe the same instance.
        Logger4.log("Config", String.format(Locale.US, "add Config %s", deviceConfigWrapper.toString()));

        discoveredDeviceId = deviceConfigWrapper.getDeviceId();

        // A device announced again under an id already present replaces the old wrapper instead of
        // sitting beside it. The old wrapper is dropped here without release(); only removeDevice
        // releases.
        if (devices.get(discoveredDeviceId) != null) {
            devices.remove(discoveredDeviceId);
        }

        devices.append(deviceConfigWrapper.getDeviceId(), deviceConfigWrapper);
        // The player and its config can arrive in either order. This covers the player-first case,
        // and mediaPlayerAttachedConfig covers the config-first case, so the model gets set
        // whichever comes last.
        devicePlayer = PlayerManager.getPlayer(discoveredDeviceId);

        if (devicePlayer != null) {
            devicePlayer.setDeviceModel(cDevice.getDeviceModel());
        }

        // check setup requirements
        handleDiscoveredDevice(deviceConfigWrapper);
        DiscoveryEventBuilder discoveryEvent = new DiscoveryEventBuilder()
                .setEventType(DiscoveryEventBuilder.EventAction.EventTypeAdd)
                .setDiscoveryType(cDevice.hasUPnPControl() ? DiscoveryEventBuilder.DiscoveryType.DiscoveryTypeUpnp : DiscoveryEventBuilder.DiscoveryType.DiscoveryTypeCloud)
                .setDeviceType(DiscoveryEventBuilder.DeviceType.DeviceTypeConfig)
                .setElapsedTime(DeviceControl.getSecondsSinceAppStart())
                .setSessionId(AppPreferences.getDiscoverySessionId())
                .setSessionNum(AppPreferences.getDiscoverySessionNum());

        if (AppPreferences.hasUserCountry()) {
            discoveryEvent.setCountry(AppPreferences.getUserCountryCache());
        }


        Analytics.report(ContentCategory.CLOUD_CONTROL_DISCOVERY, discoveryEvent);
    }

    /**
     * Returns true only when the callback called stop() during a visit. In that case finish() is
     * skipped, and so is next() for the item that stopped. When the map is empty, only finish()
     * runs and the result is false.
     */
    public static boolean forEachDevice(Callback3<DeviceConfigWrapper> deviceCallback) {
        int i = 0;
        for (; i < devices.size(); ++i) {
            deviceCallback.process(devices.valueAt(i));
            if (deviceCallback.isStopped()) {
                return true;
            }
            deviceCallback.next();
        }
        deviceCallback.finish();
        return false;
    }

    public static DeviceConfigWrapper getDevice(int deviceId) {
        return devices.get(deviceId);
    }

    /**
     * Counts devices that are present but not yet fully discovered. For example, 5 registered
     * devices with 3 fully discovered gives 5 - 3 = 2.
     */
    public static int getNonQualifiedCount() {
        DeviceCounter deviceCounter;
        (deviceCounter = new DeviceCounter()).total = 0;
        deviceCounter.qualified = 0;
        forEachDevice(deviceCounter);

        return deviceCounter.total - deviceCounter.qualified;
    }

    public static int getQualifiedCount() {
        DeviceCounter deviceCounter;
        (deviceCounter = new DeviceCounter()).total = 0;
        deviceCounter.qualified = 0;
        forEachDevice(deviceCounter);

        return deviceCounter.qualified;
    }

    public static int getTotalCount() {
        DeviceCounter deviceCounter;
        (deviceCounter = new DeviceCounter()).total = 0;
        deviceCounter.qualified = 0;
        forEachDevice(deviceCounter);

        return deviceCounter.total;
    }

    /**
     * A setup is "mixed" when at least one device is below the firmware threshold and at least one
     * is not. Only then are the devices below the threshold forced to check for an update.
     */
    private void handleDiscoveredDevice(final DeviceConfigWrapper device) {
        Logger4.log("MixedSetup", String.format(Locale.US, "Handle, because device was discovered: %s ", device));

        RuntimeState tracker = null;
        MixedSetupChecker checker = null;

        tracker = DeviceControl.getRuntimeState();
        // With no runtime state, or an inactive one, the check is skipped entirely.
        if (tracker != null && tracker.isActive()) {
            checker = new MixedSetupChecker(tracker);

            forEachDevice(checker);
            if (checker.needsUpdateCheck()) {
                for (final Integer eligibleId : checker.eligibleIds) {
                    // shouldCheck, together with markChecked below, keeps a device from being
                    // forced into a second update check each time another device is discovered.
                    if (tracker.shouldCheck(eligibleId)) {
                        final DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(eligibleId);
                        // The id came from the same map during the walk, but the lookup is still
                        // guarded. A device without a firmware-update config is skipped and stays
                        // unmarked.
                        if (deviceConfigWrapper != null) {
                            final FirmwareUpdateWrapper updateWrapper = deviceConfigWrapper.getFirmwareUpdateConfig();
                            if (updateWrapper != null) {
                                String modelName = deviceConfigWrapper.getModelName();
                                String firmware = deviceConfigWrapper.getFirmwareVersion();
                                String suggestedFirmware = tracker.getMinimumFirmware();
                                String moduleMac = deviceConfigWrapper.getModuleRevision();
                                Logger4.log("MixedSetup", String.format(Locale.US,
                                        "Device %s (id: %d, model: %s, firmware: %s) is running firmware lower than %s" +
                                                " so it will be forced to check for an update.",
                                        deviceConfigWrapper.getDeviceName(), eligibleId, modelName, firmware, suggestedFirmware));
                                updateWrapper.checkUpdate();
                                tracker.markChecked(eligibleId);

                                HashMap<ReportKey, Object> data = new HashMap<>();
                                data.put(EventKey.MODEL, modelName);
                                data.put(EventKey.SETUP_FIRMWARE, firmware);
                                data.put(EventKey.SETUP_FIRMWARE_INCOMPATIBLE, suggestedFirmware);
                                data.put(EventKey.MODULE, moduleMac);

                                Analytics.report(ContentCategory.INCOMPATIBLE_FW, new AnalyticsReport.ReportData(data));
                            }
                        }
                    }
                }

                // The state is marked handled once per mixed-setup pass, even if no device
                // qualified for a check on this pass.
                tracker.markHandled();
            } else {
                Logger4.log("MixedSetup", "Setup is not mixed");
            }
        }
    }

    /**
     * Only `total` matters here, so `qualified` is not reset.
     */
    public static boolean hasNoDevices() {
        DeviceCounter deviceCounter;
        (deviceCounter = new DeviceCounter()).total = 0;
        forEachDevice(deviceCounter);
        return deviceCounter.total == 0;
    }

    public static void registerMacHost(final MacHost macHost) {
        // The host list is locked because hosts may register and unregister from threads other
        // than the one that notifies them.
        synchronized (macHosts) {
            // A host that is already registered is ignored, so it never receives the same update
            // twice.
            if (!macHosts.contains(macHost)) {
                Logger4.log("Data", String.format("ConfigDeviceProvider.registerMACHost for %s", macHost.getName()));
                macHosts.add(macHost);
            }
        }
    }

    public static void setDefaultHost(final String ip) {
        DeviceConfigProvider.defaultHost = ip;
    }

    // ============================================= PUBLIC CLASS METHODS ===============================================

    public static void clearDefaultHostSelection() {
        // The devices are walked only while a default host is pending. The first device whose IP
        // matches becomes the current player, and the pending host is then cleared, so the
        // selection happens once.
        if (DeviceConfigProvider.defaultHost != null) {
            DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
                @Override
                public void visit(final DeviceConfigWrapper deviceConfigWrapper) {
                    if (StringUtils.equalsSafe(deviceConfigWrapper.getDeviceIp(), DeviceConfigProvider.getDefaultHost())) {
                        final DevicePlayer currentPlayer = PlayerManager.getCurrentPlayer();
                        // The current player is changed only when it differs, to avoid redundant
                        // switches.
                        if (currentPlayer == null || currentPlayer.getId() != deviceConfigWrapper.getDeviceId()) {
                            PlayerManager.setCurrentPlayer(deviceConfigWrapper.getDeviceId());
                        }
                        // stop iterating once the default host was found
                        stop();
                        DeviceConfigProvider.setDefaultHost(null);
                    }
                }
            });
        }
    }

    public static void unregisterMacHost(final MacHost macHost) {
        if (macHost != null) {
            Logger4.log("Data", String.format("ConfigDeviceProvider.unregisterMACHost for %s", macHost.getName()));
            synchronized (macHosts) {
                macHosts.remove(macHost);
            }
        }
    }

    public static void updateAllMacHosts(final int updatedId, final ConfigEventType updateType) {
        final DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(updatedId);
        Logger4.log("Config", String.format("ConfigDeviceProvider.updateAllMACHosts(%s, %s)",
                deviceConfigWrapper != null ? deviceConfigWrapper.toString() : "null", updateType));
        // The hosts are iterated over a snapshot, so a host registering or unregistering during
        // the loop or from a posted task cannot disturb the iteration.
        final List<MacHost> copy;
        synchronized (macHosts) {
            copy = new ArrayList<MacHost>(DeviceConfigProvider.macHosts);
        }
        // An unknown id notifies no host, though the call is still logged.
        if (deviceConfigWrapper != null) {
            // A host address may match the device MAC in either of the two forms getDeviceMac
            // returns.
            final String deviceMac = deviceConfigWrapper.getDeviceMac(true);
            final String deviceNetworkInfo = deviceConfigWrapper.getDeviceMac(false);
            for (final MacHost macHost : copy) {
                // A host is skipped unless it is active and its capability mask shares at least
                // one bit with this event type.
                if (!macHost.isActive() || (updateType.getBitmask() & macHost.getCapabilityMask()) <= 0) {
                    continue;
                }
                final List<String> addresses = macHost.getAddresses();
                if (addresses == null || addresses.isEmpty()) {
                    continue;
                }
                for (final String address : addresses) {
                    if (StringUtils.equalsSafe(address, deviceMac) || StringUtils.equalsSafe(address, deviceNetworkInfo)) {
                        UiThread.post(new MacHostUpdateTask(macHost, updatedId, updateType));
                        // Only one task is posted per host, even if several of its addresses
                        // match.
                        break;
                    }
                }
            }
        }
    }

    // ================================================== INTERFACE IMPLEMENTATION =============================================

    @Override
    public void addDevice(final ConfigDevice cDevice) {

        // Registration and notification run on the UI thread, so that the work on `devices` in
        // this callback happens on the same thread as the removals in removeDevice.
        UiThread.post(new Runnable() {

            @Override
            public void run() {
                int id = cDevice.getId(true);

                // The device is registered before listeners are notified, so detectors and MAC
                // hosts can already find it through getDevice(id).
                DeviceConfigProvider.addDeviceInstance(DeviceConfigProvider.this, cDevice);

                // notify listeners
                DetectorRegistry.notify(id, ConfigEventType.CONFIG_IN, DetectorRegistry.EventScope.ALL);
                DeviceConfigProvider.updateAllMacHosts(id, ConfigEventType.CONFIG_IN);
            }
        });
    }

    @Override
    public void devicePowerChanged(ConfigDevice siblingConfigDevice) {
        DeviceConfigWrapper deviceConfigWrapper;
        Logger4.log("Config", String.format(Locale.US, "devicePowerChanged(%s)", siblingConfigDevice.getName()));
        // Unlike the posted callbacks, this runs on the calling thread. It re-reads the configs of
        // an already known device; an unknown id still notifies listeners.
        int id = siblingConfigDevice.getId(true);

        deviceConfigWrapper = getDevice(id);
        if (deviceConfigWrapper != null) {
            deviceConfigWrapper.initConfigs();
        }
        DetectorRegistry.notify(id, ConfigEventType.POWER_CHANGE, DetectorRegistry.EventScope.ALL);
    }

    @Override
    public void deviceSetupReady(ConfigDevice setupDevice) {
        DeviceConfigWrapper deviceConfigWrapper = getDevice(setupDevice.getId(true));
        if (deviceConfigWrapper != null) {
            SetupReadyHandler.onSetupReady(deviceConfigWrapper);
        }
    }

    @Override
    public void deviceUpdated(ConfigDevice cDevice) {
        DeviceConfigWrapper deviceConfigWrapper;
        Logger4.log("Config", String.format(Locale.US, "deviceUpdated(%s)", cDevice.getName()));
        int id = cDevice.getId(true);

        deviceConfigWrapper = getDevice(id);
        if (deviceConfigWrapper != null) {
            deviceConfigWrapper.initConfigs();
        }
        DetectorRegistry.notify(id, ConfigEventType.CONFIG_UPDATED, DetectorRegistry.EventScope.ALL);
    }

    @Override
    public void discoveryFailure(int id, int stage, String deviceName, String deviceMACAddress, String networkInfo) {
        Logger4.log("Config", String.format(Locale.US, "CONFIGDEV discoveryFailure(id: %d)(stage: %d)(name: %s)(mac_address: %s)(netinfo: %s)",
                id, stage, deviceName, deviceMACAddress, networkInfo));
        DiscoveryFailureReport discoveryFailureReport = new DiscoveryFailureReport(DiscoverySource.CONFIGDEVICE, stage, deviceName, deviceMACAddress, networkInfo);
        discoveryFailureReport.setSessionId(AppPreferences.getDiscoverySessionId());
        discoveryFailureReport.setSessionNum(AppPreferences.getDiscoverySessionNum());
        Analytics.report(ContentCategory.DISCOVERY_FAILURE, discoveryFailureReport);
    }

    @Override
    public void discoveryMethodUpdated(final ConfigDevice cDevice, final boolean isUpnp, final boolean isNew) {
        UiThread.post(new Runnable() {

            @Override
            public void run() {

                Logger4.log("Config",
                        String.format(Locale.US, "Config.discoveryMethodUpdated(%s, upnp=%s, added=%s)", cDevice.getName(), isUpnp ? "true" : "false", isNew ? "true" : "false"));

                DeviceConfigWrapper deviceConfigWrapper = null;
                int id = cDevice.getId(true);

                // Only a newly added discovery method re-reads the configs, reruns the mixed-setup
                // check and reports analytics. Every change still notifies listeners below.
                if (isNew) {
                    deviceConfigWrapper = getDevice(id);
                    if (deviceConfigWrapper != null) {
                        deviceConfigWrapper.initConfigs();
                    }

                    DeviceConfigProvider.notifyDiscovered(DeviceConfigProvider.this, deviceConfigWrapper);
                }

                if (isNew) {
                    DiscoveryEventBuilder discoveryEvent = new DiscoveryEventBuilder()
                            .setEventType(DiscoveryEventBuilder.EventAction.EventTypeUpdate)
                            .setDiscoveryType(isUpnp ? DiscoveryEventBuilder.DiscoveryType.DiscoveryTypeUpnp : DiscoveryEventBuilder.DiscoveryType.DiscoveryTypeCloud)
                            .setDeviceType(DiscoveryEventBuilder.DeviceType.DeviceTypeConfig)
                            .setElapsedTime(DeviceControl.getSecondsSinceAppStart())
                            .setSessionId(AppPreferences.getDiscoverySessionId())
                            .setSessionNum(AppPreferences.getDiscoverySessionNum());

                    if (AppPreferences.hasUserCountry()) {
                        discoveryEvent.setCountry(AppPreferences.getUserCountryCache());
                    }

                    Analytics.report(ContentCategory.CLOUD_CONTROL_DISCOVERY, discoveryEvent);
                }

                // notify listeners
                DetectorRegistry.notify(id, ConfigEventType.CONFIG_DISCOVERY_CHANGE, DetectorRegistry.EventScope.ALL);

            }
        });
    }

    @Override
    public void discoverySuccess(final int id, final String name, final String mediaAccessControl, final String netInfo) {
        UiThread.post(new Runnable() {

            @Override
            public void run() {

                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(id);
                // Success was reported for an id that has no registered wrapper, so the event is
                // recorded as a discovery failure instead.
                if (device == null) {
                    Logger4.log("Config", String.format(Locale.US, "CONFIGDEV DISCOVERY FAILURE - discoverySuccess was reported for device: " +
                            "[Name: %s] [ID: %d] [MAC = %s] [NETINFO: %s], but this device can not be found - reporting UI discovery failure.", name, id, mediaAccessControl, netInfo));

                    DiscoveryFailureReport discoveryFailureReport =
                            new DiscoveryFailureReport(DiscoverySource.CONFIGDEVICE,
                                    4, name, mediaAccessControl, netInfo);
                    discoveryFailureReport.setSessionId(AppPreferences.getDiscoverySessionId());
                    discoveryFailureReport.setSessionNum(AppPreferences.getDiscoverySessionNum());
                    Analytics.report(ContentCategory.DISCOVERY_FAILURE, discoveryFailureReport);
                } else {
                    Logger4.log("Config", String.format(Locale.US, "CONFIGDEV discoverySuccess(id: %d)(name: %s)(mac_address: %s)(netinfo: %s)",
                            id, name, mediaAccessControl, netInfo));
                }

            }
        });
    }

    @Override
    public void mediaPlayerAttachedConfig(final ConfigDevice siblingConfigDevice, MediaPlayer sibling) {

        // A missing config device means there is nothing to apply to the player.
        if (siblingConfigDevice == null) {
            return;
        }

        // The id is read on the calling thread, before posting, so the posted task does not touch
        // `sibling`.
        final int id = sibling.getId();

        UiThread.post(new Runnable() {

            @Override
            public void run() {
                DevicePlayer player = PlayerManager.getPlayer(id);
                if (player != null) {
                    DeviceConfigWrapper deviceConfigWrapper = getDevice(id);
                    if (deviceConfigWrapper != null) {
                        player.setDeviceModel(deviceConfigWrapper.getDeviceModel());
                    }
                }
            }
        });
    }

    @Override
    public void removeDevice(final int altMPId, final int mediaPlayerId) {

        UiThread.post(new Runnable() {

            @Override
            public void run() {
                int id = mediaPlayerId;
                // A media player id of 0 means none was given, and the alternate id is used
                // instead.
                if (id == 0) {
                    id = altMPId;
                }
                Logger4.log("Config",
                        String.format(Locale.US, "remove Config(%d, %d)", altMPId, mediaPlayerId));
                DeviceConfigWrapper deviceConfigWrapper = devices.get(id);
                if (deviceConfigWrapper != null) {
                    Logger4.log("Config", String.format(Locale.US, " -- remove Config: %s", deviceConfigWrapper.toString()));
                    // The entry is removed and released before listeners are notified, so a
                    // listener reacting to CONFIG_OUT no longer finds the device.
                    devices.remove(deviceConfigWrapper.getDeviceId());
                    deviceConfigWrapper.release();

                    // notify listeners
                    DetectorRegistry.notify(id, ConfigEventType.CONFIG_OUT, DetectorRegistry.EventScope.ALL);
                }
            }
        });
    }

    /**
     * Callers zero the fields before use. `qualified` counts devices for which isFullyDiscovered()
     * is true.
     */
    private static class DeviceCounter extends Callback3<DeviceConfigWrapper> {
        public int total;
        public int qualified;

        @Override
        public void visit(final DeviceConfigWrapper deviceConfigWrapper) {
            ++this.total;
            if (deviceConfigWrapper.isFullyDiscovered()) {
                ++this.qualified;
            }
        }
    }

    private static class MacHostUpdateTask implements Runnable {
        private final MacHost host;
        private final int deviceId;
        private final ConfigEventType changeType;

        public MacHostUpdateTask(final MacHost macHost, final int updatedId, final ConfigEventType updateType) {
            this.host = macHost;
            this.deviceId = updatedId;
            this.changeType = updateType;
        }

        @Override
        public void run() {
            // The host is checked again at run time, because it may have become inactive between
            // posting and execution.
            if (this.host.isActive()) {
                Logger4.log("Data", String.format("ConfigDeviceProvider.updateByMAC for %s: %s", this.host.getName(), this.changeType));
                this.host.applyUpdate(this.deviceId, this.changeType);
            }
        }
    }

    /**
     * After a full walk, `eligible` means at least one device is below the threshold and
     * `aboveThreshold` means at least one is not. A single device therefore never sets both.
     */
    public static class MixedSetupChecker extends Callback3<DeviceConfigWrapper> {
        private final RuntimeState tracker;
        public boolean aboveThreshold = false;
        public boolean eligible = false;
        public Set<Integer> eligibleIds = new HashSet<>();

        public boolean needsUpdateCheck() {
            return aboveThreshold && eligible;
        }

        public MixedSetupChecker(RuntimeState tracker) {
            this.tracker = tracker;
        }

        @Override
        public void visit(final DeviceConfigWrapper deviceConfigWrapper) {

            Logger4.log("MixedSetup", String.format(Locale.US, "Examine device: %s, version=%s ",
                    deviceConfigWrapper, deviceConfigWrapper.getFirmwareVersion()));

            // The version string is parsed into a number so the tracker can compare it with the
            // threshold.
            long version = SystemUpdateController.parseVersion(deviceConfigWrapper.getFirmwareVersion());

            if (tracker.isBelowThreshold(version)) {
                eligible = true;
                eligibleIds.add(deviceConfigWrapper.getDeviceId());
                Logger4.log("MixedSetup", String.format(Locale.US, "Device: %s is eligible for update check", deviceConfigWrapper));
            } else {
                aboveThreshold = true;
                Logger4.log("MixedSetup", String.format(Locale.US, "Device: %s is above threshold", deviceConfigWrapper));
            }
        }
    }
}
