// Stand-in for the native speaker library (libaioscontrol): a speaker's configurable device.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CConfigDevice;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The settings side of a player of {@link SpeakerNetwork}, as the library announces it to the
 * config-device observer: its id (the player's), name, model, address and whether it is
 * controlled over the local network.
 */
@Implements(value = CConfigDevice.class, isInAndroidSdk = false)
public class ShadowCConfigDevice {

    private static SpeakerNetwork.Player player(long internalObject) {
        return SpeakerNetwork.get().getPlayerByConfigHandle(internalObject);
    }

    private static byte[] bytes(String text) {
        return text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Implementation
    protected int getId(long internalObject, boolean module) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? player.id : 0;
    }

    @Implementation
    protected byte[] getName(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.name) : null;
    }

    @Implementation
    protected byte[] getDeviceModelName(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.model) : null;
    }

    /**
     * The device's model as the library identifies it: the DeviceModel named by {@code player.N.device_model}
     * (DEVICE_UNKNOWN when not given), as its position in the library's list.
     */
    @Implementation
    protected int getDeviceModel(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        String model = player != null
                ? SpeakerNetwork.get().property("player." + player.id + ".device_model", "DEVICE_UNKNOWN").trim()
                : "DEVICE_UNKNOWN";
        return com.velrelor.aios.aci.ConfigDevice.DeviceModel.valueOf(model).ordinal();
    }

    /**
     * How the device is connected: {@code player.N.network} ethernet or wireless (or as a new speaker
     * joined), as its position in the library's NetworkInterfaces (unknown when not given).
     */
    @Implementation
    protected int getNetworkInterface(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        String network = player != null ? player.network.toUpperCase(java.util.Locale.ROOT) : "UNKNOWN";
        return com.velrelor.aios.aci.ConfigDevice.NetworkInterfaces.valueOf("INTERFACE_" + network).ordinal();
    }

    /**
     * A configuration session (the library's token for changing the device's settings, such as its
     * network): granted at once, reported to the observer as done.
     */
    @Implementation
    protected int startConfiguring(long internalObject, com.velrelor.aios.aci.ConfigObserver observer, boolean reboot,
            boolean needTransport) {
        if (player(internalObject) == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        if (observer != null) com.velrelor.bridge.CConfigObserverHandler.success(observer);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** Gives the configuration session back; reported to the observer as done. */
    @Implementation
    protected int cancelConfiguration(long internalObject, com.velrelor.aios.aci.ConfigObserver observer) {
        if (player(internalObject) == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        if (observer != null) com.velrelor.bridge.CConfigObserverHandler.success(observer);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** The device's wireless profile: the Wi-Fi network it is set to join (empty until one is set). */
    @Implementation
    protected long getWirelessProfile(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? SpeakerNetwork.get().wirelessProfileHandle(player) : 0;
    }

    /** Sets the Wi-Fi network (WPA) the device is to join: kept as its wireless profile. */
    @Implementation
    protected int setWpaWirelessProfile(long internalObject, String ssid, int authMode, int enc, String passphrase) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        player.wifiSsid = ssid != null ? ssid : "";
        player.wifiPassphrase = passphrase != null ? passphrase : "";
        player.wifiProfileSet = true;
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** Sets the Wi-Fi network (WEP) the device is to join, with its key: kept as its wireless profile. */
    @Implementation
    protected int setWepWirelessProfile(long internalObject, String ssid, int enc, String key, int keyNum) {
        return setWpaWirelessProfile(internalObject, ssid, 0, enc, key);
    }

    /**
     * The device's Wi-Fi link: up while it is on the network by Wi-Fi, else as its last try of a new
     * profile's network left it (SpeakerNetwork.tryWireless), as a ConfigDevice.WirelessState position.
     */
    @Implementation
    protected int getWirelessState(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        String state = player == null ? "INVALID"
                : player.onNetwork && player.network.equals("wireless") ? "LINK_READY" : player.wifiState;
        return com.velrelor.aios.aci.ConfigDevice.WirelessState.valueOf(state).ordinal();
    }

    /** The app is done with the device's network setup: the device restarts on its network (SpeakerNetwork.restart). */
    @Implementation
    protected int networkConfigComplete(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        SpeakerNetwork.get().restart(player);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /**
     * Commits the configuration session's settings; reported to the observer as done. A new wireless
     * profile among them: the device tries its network (SpeakerNetwork.tryWireless).
     */
    @Implementation
    protected int commit(long internalObject, com.velrelor.aios.aci.ConfigObserver observer) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        if (player.wifiProfileSet) {
            player.wifiProfileSet = false;
            if (player.network.equals("bridged")) SpeakerNetwork.get().tryBridgedWireless(player);
            else SpeakerNetwork.get().tryWireless(player);
        }
        if (observer != null) com.velrelor.bridge.CConfigObserverHandler.success(observer);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** The Wi-Fi networks the device found when it scanned (the data file's wifi.N). */
    @Implementation
    protected int getAccessPointCount(long internalObject) {
        return player(internalObject) != null ? SpeakerNetwork.get().getAccessPoints().size() : 0;
    }

    @Implementation
    protected long getAccessPoint(long internalObject, int index) {
        SpeakerNetwork network = SpeakerNetwork.get();
        java.util.List<SpeakerNetwork.AccessPoint> found = network.getAccessPoints();
        if (player(internalObject) == null || index < 0 || index >= found.size()) return 0;
        return network.accessPointHandle(found.get(index));
    }

    @Implementation
    protected byte[] getDeviceIP(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(player.ip) : null;
    }

    /** The firmware it runs (the data file's player.N.firmware, or the update it installed). */
    @Implementation
    protected byte[] getFirmwareVersion(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(ShadowCFirmwareUpdateCapability.firmware(player)) : null;
    }

    @Implementation
    protected boolean hasUPnPControl(long internalObject) {
        return SpeakerNetwork.get().hasLocalControl(player(internalObject));
    }

    @Implementation
    protected boolean hasCloudControl(long internalObject) {
        return player(internalObject) != null;
    }

    /** The device's machine id ({@code player.N.machineId}), by which groups name their members. */
    @Implementation
    protected String getMachineId(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? ShadowCGroup.machineId(player.id) : "";
    }

    @Implementation
    protected long getCapabilities(long internalObject) {
        return DeviceCapabilities.mask(player(internalObject), false);
    }

    @Implementation
    protected long getCapabilitiesSet2(long internalObject) {
        return DeviceCapabilities.mask(player(internalObject), true);
    }

    @Implementation
    protected long getCapability(long internalObject, int capability) {
        return DeviceCapabilities.handle(player(internalObject), false, capability);
    }

    @Implementation
    protected long getCapabilitySet2(long internalObject, int capability) {
        return DeviceCapabilities.handle(player(internalObject), true, capability);
    }

    /**
     * The library's table of product ids (as a speaker's Bluetooth advertisement gives it): the model of the player
     * whose player.N.ble is that id (DEVICE_UNKNOWN for none), as its position in the library's list.
     */
    @Implementation
    protected static int getDeviceModelByTypeNative(int type) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByProductId(type);
        String model = player != null
                ? SpeakerNetwork.get().property("player." + player.id + ".device_model", "DEVICE_UNKNOWN").trim()
                : "DEVICE_UNKNOWN";
        return com.velrelor.aios.aci.ConfigDevice.DeviceModel.valueOf(model).ordinal();
    }

    /** The model name for a product id, from the same table (none for an unknown id). */
    @Implementation
    protected static byte[] getDeviceModelNameByTypeNative(int type) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayerByProductId(type);
        return player != null ? bytes(player.model) : null;
    }

    /**
     * Renames the speaker: it keeps the name, and its device and player answer with it from now on. The
     * library then reports the configurable device updated and the player's name changed.
     */
    @Implementation
    protected int setName(long internalObject, String name) {
        final SpeakerNetwork.Player player = player(internalObject);
        if (player == null || name == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        player.name = name;
        ShadowCZone.post(new Runnable() {
            @Override
            public void run() {
                SpeakerNetwork network = SpeakerNetwork.get();
                Object observer = network.getConfigObserver();
                if (observer != null)
                    com.velrelor.bridge.CConfigDeviceObserverHandler.deviceUpdated(
                            (com.velrelor.aios.aci.ConfigDeviceObserver) observer, network.configHandle(player));
                ShadowCZone.tellDevices(java.util.Collections.singletonList(player.id), true);
            }
        });
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** What the app changed on each device (its volume limit, ...), by setting name; gone with the run's players. */
    private static final java.util.Map<SpeakerNetwork.Player, java.util.Map<String, String>> settings =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /**
     * A device setting: what the app set, else the data file's {@code player.N.<name>}, else the default.
     */
    static String setting(SpeakerNetwork.Player player, String name, String defaultValue) {
        java.util.Map<String, String> set = settings.get(player);
        if (set != null && set.containsKey(name)) return set.get(name);
        return SpeakerNetwork.get().property("player." + player.id + "." + name, defaultValue).trim();
    }

    /** Keeps a setting the app changed and reports the device updated to the config-device observer. */
    static void changeSetting(final SpeakerNetwork.Player player, String name, String value) {
        settings.computeIfAbsent(player, p -> new java.util.concurrent.ConcurrentHashMap<>()).put(name, value);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            SpeakerNetwork network = SpeakerNetwork.get();
            Object observer = network.getConfigObserver();
            if (observer != null)
                com.velrelor.bridge.CConfigDeviceObserverHandler.deviceUpdated(
                        (com.velrelor.aios.aci.ConfigDeviceObserver) observer, network.configHandle(player));
        });
    }

    /** The volume limit in percent ({@code player.N.volume_limit}, 100: no limit). */
    @Implementation
    protected int getVolumeLimit(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? Integer.parseInt(setting(player, "volume_limit", "100")) : 100;
    }

    /** Sets the volume limit (percent); a limit below the device's volume brings the volume down to it. */
    @Implementation
    protected int setVolumeLimit(long internalObject, int volumeLimit) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        changeSetting(player, "volume_limit", String.valueOf(volumeLimit));
        if (player.volume > volumeLimit) player.volume = volumeLimit;
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** The limit's range on the slider ({@code player.N.volume_limit_min}/{@code _max}). */
    @Implementation
    protected int GetVolumeLimitMaximumLevel(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? Integer.parseInt(setting(player, "volume_limit_max", "95")) : 95;
    }

    @Implementation
    protected int GetVolumeLimitMinimumLevel(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? Integer.parseInt(setting(player, "volume_limit_min", "20")) : 20;
    }

    /** Whether the device's limit is set on a slider ({@code player.N.volume_limit_slider}) or picked from a list. */
    @Implementation
    protected boolean GetVolumeLimitSliderBarUiEnable(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null && Boolean.parseBoolean(setting(player, "volume_limit_slider", "false"));
    }

    /**
     * Where the speaker stands (ConfigDevice.Placement's code, {@code player.N.placement}, a name such as
     * PLACEMENT_TABLE; table by default), kept as the app sets it.
     */
    @Implementation
    protected int getPlacement(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.ConfigDevice.Placement.PLACEMENT_UNKNOWN.getCode();
        String placement = setting(player, "placement", "PLACEMENT_TABLE");
        return placement.matches("\\d+") ? Integer.parseInt(placement)
                : com.velrelor.aios.aci.ConfigDevice.Placement.valueOf(placement).getCode();
    }

    @Implementation
    protected int setPlacement(long internalObject, int placement) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        changeSetting(player, "placement", String.valueOf(placement));
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /**
     * The app asks the speaker to invite a new one onto its network (the bridged setup): see
     * SpeakerNetwork.startInvitation.
     */
    @Implementation
    protected void startDeviceInvitation(long internalObject, boolean listen) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player != null) SpeakerNetwork.get().startInvitation(player);
    }

    @Implementation
    protected void stopDeviceInvitation(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player != null) SpeakerNetwork.get().stopInvitation(player);
    }

    /** A new speaker on the network through another speaker's invitation (SpeakerNetwork.pressConnect). */
    @Implementation
    protected boolean isBridged(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null && player.network.equals("bridged");
    }

    /** A bridged speaker needs the Wi-Fi network it is to join (any other has its own way on). */
    @Implementation
    protected boolean needWirelessProfile(long internalObject) {
        return isBridged(internalObject);
    }

    /**
     * The line-out level (ConfigDevice.LineOutLevel's code, {@code player.N.line_out_level}, a name
     * such as LOL_FIXED; variable by default), kept as the app sets it.
     */
    @Implementation
    protected int getLineOutLevel(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return 0;
        String level = setting(player, "line_out_level", "LOL_VARIABLE");
        return level.matches("\\d+") ? Integer.parseInt(level)
                : com.velrelor.aios.aci.ConfigDevice.LineOutLevel.valueOf(level).getCode();
    }

    @Implementation
    protected int setLineOutLevel(long internalObject, int level) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        changeSetting(player, "line_out_level", String.valueOf(level));
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /**
     * Whether the speaker transcodes what it streams to its group (normal quality; {@code player.N.transcode},
     * true by default, as the library answers without a device) or sends it as it is (high), kept as the app sets it.
     */
    @Implementation
    protected boolean getTranscodeStatus(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player == null || Boolean.parseBoolean(setting(player, "transcode", "true"));
    }

    @Implementation
    protected int setTranscodeStatus(long internalObject, boolean status) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        changeSetting(player, "transcode", String.valueOf(status));
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /** A range extender ({@code player.N.extender}: true; false by default): the hub offers its extender mode. */
    @Implementation
    protected boolean isExtender(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null && Boolean.parseBoolean(setting(player, "extender", "false"));
    }

    /** A setting of the player now (player.N.NAME): what the app last set, else the data file's; empty if neither. */
    public static String settingOf(int playerId, String name) {
        SpeakerNetwork.Player player = SpeakerNetwork.get().getPlayer(playerId);
        return player != null ? setting(player, name, "") : "";
    }

    /** The session id the speaker was given with its network (the analog setup's command id), as the app reads it. */
    @Implementation
    protected byte[] getSessionId(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? bytes(setting(player, "session_id", "")) : null;
    }

    @Implementation
    protected boolean setSessionId(long internalObject, String id) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return false;
        keepSessionId(player, id);
        return true;
    }

    static void keepSessionId(SpeakerNetwork.Player player, String id) {
        settings.computeIfAbsent(player, p -> new java.util.concurrent.ConcurrentHashMap<>()).put("session_id", id);
    }

    /** The app restarts the device (its settings' restart row): it leaves the network and comes back (SpeakerNetwork.restart). */
    @Implementation
    protected int restartDevice(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return com.velrelor.aios.aci.Status.Result.INVALID_NULL_ARG.getCode();
        SpeakerNetwork.get().restart(player);
        return com.velrelor.aios.aci.Status.Result.OK.getCode();
    }

    /**
     * The device's configuration status ({@code player.N.config_status}: ConfigDevice.ConfigurationStatus codes
     * added up; 0 by default), kept as the app sets it (a finished setup: CS_SETUP_DONE).
     */
    @Implementation
    protected int getConfigurationStatus(long internalObject) {
        SpeakerNetwork.Player player = player(internalObject);
        return player != null ? Integer.parseInt(setting(player, "config_status", "0")) : -1;
    }

    @Implementation
    protected boolean setConfigurationStatus(long internalObject, int status) {
        SpeakerNetwork.Player player = player(internalObject);
        if (player == null) return false;
        changeSetting(player, "config_status", String.valueOf(status));
        return true;
    }

    /** The configuration status speaker {@code playerId} keeps now. */
    public static int configurationStatusOf(int playerId) {
        return Integer.parseInt(setting(SpeakerNetwork.get().getPlayer(playerId), "config_status", "0"));
    }
}
