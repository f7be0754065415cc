/*
 * Wraps one ConfigDevice from the aci library and builds a wrapper object for each configuration
 * capability the device reports. The constructor fixes the device id and calls initConfigs, which
 * can run again later to add capabilities that appear after the first pass. release() tears the
 * wrappers down and drops the device reference, after which most accessors return fallbacks: empty
 * strings, UNKNOWN enum values, false, or a status error code. A long run of boolean helpers sorts
 * the device into model families from getDeviceModel(). sendProtoAction sends a named action
 * through the protobuf control capability and reports one outcome to the listener: response,
 * error, capability loss, or a 10-second timeout posted on the UI thread.
 */
package unnamed;

import Aios.Avs.Proto.Avs$SignInState;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.AttentionConfigCapability;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.BluetoothConfigCapability;
import com.velrelor.aios.aci.CastConfigCapability;
import com.velrelor.aios.aci.CdConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigObserver;
import com.velrelor.aios.aci.ExternalDeviceCapability;
import com.velrelor.aios.aci.FirmwareUpdateCapability;
import com.velrelor.aios.aci.GeneralConfigCapabilities;
import com.velrelor.aios.aci.LEDConfigCapability;
import com.velrelor.aios.aci.LocationConfigCapability;
import com.velrelor.aios.aci.LowLatencyConfigCapability;
import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrelor.aios.aci.PowerConfigCapability;
import com.velrelor.aios.aci.ProtobufControlCapability;
import com.velrelor.aios.aci.QuickSelectCapability;
import com.velrelor.aios.aci.RoomEqConfigCapability;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SubscriptionConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.WirelessDetailsRequestObserver;
import com.velrelor.aios.aci.WirelessProfile;
import com.velrofen.heos.control.ui.settings.wizard.avs.SignInStateGetter;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance keeps the ConfigDevice it was built from until release(). The capability wrappers
 * it creates are held in the fields below and are handed out by the getters as they are, or as
 * null when the device lacks that capability.
 */
public class DeviceConfigWrapper {
    /**
     * Becomes null in release(). Every public accessor checks it, but initConfigs dereferences
     * it directly.
     */
    private ConfigDevice configDevice;
    /**
     * Read once in the constructor and never cleared, so it stays usable after release(). The
     * PlayerManager and GroupRegistry lookups use it, and so do the CONFIG_UPDATED posts.
     */
    private final int deviceId;
    /**
     * Cached from the device and refreshed on every initConfigs call; getDisplayName prints it.
     */
    private int moduleId;
    /**
     * Cached so that toString and the log lines still have a name after release(). getDeviceName
     * refills it from the device only when it is empty.
     */
    private String deviceName;
    /**
     * Refreshed by initConfigs. isPaired treats 0 as "no parent", so a stale value lasts until the
     * next initConfigs.
     */
    private int parentId;
    private AudioConfigWrapper audioConfig;
    private ExternalDeviceConfig externalDeviceConfig;
    private CastWrapper castConfig;
    private LocationConfig locationConfig;
    private LowLatencyConfig lowLatencyConfig;
    private UpdateChecker firmwareUpdateConfig;
    private AvrZoneWrapper avrZoneConfig;
    private SpeakerSet surroundSpeakerConfig;
    private QuickSelectConfig quickSelectConfig;
    private NetworkShareWrapper networkShareConfig;
    private TvConfigWrapper tvConfig;
    private PowerConfigCapabilityWrapper powerConfig;
    private TunerConfigWrapper tunerConfig;
    private CdConfig cdConfig;
    private BluetoothConfig bluetoothConfig;
    private LedConfig ledConfig;
    private ProtobufControl protobufControl;
    private GeneralConfig generalConfig;
    private SubscriptionConfig subscriptionConfig;
    private RoomEqConfig roomEqConfig;

    /**
     * Not built by initConfigs. getAttentionConfig creates it on first use, and release() only
     * clears the reference.
     */
    private AttentionConfig attentionConfig;

    /**
     * Changed only through setSignInState. The SignInStateGetter callback started in
     * initProtobufControl is one caller.
     */
    private Avs$SignInState signInState = Avs$SignInState.SIGN_IN_UNKNOWN;

    /**
     * configDevice must be non-null here. The id and name are read before initConfigs so the
     * wrappers it creates receive them.
     */
    public DeviceConfigWrapper(ConfigDevice configDevice) {
        this.configDevice = configDevice;
        deviceId = configDevice.getId(true);
        deviceName = configDevice.getName();
        initConfigs();
    }

    /**
     * Can be called repeatedly. Each wrapper is created only while its field is still null, so a
     * second call only adds capabilities that have appeared since. It never replaces or drops
     * existing wrappers. parentId, moduleId and the name (a rename reports the device updated) are
     * re-read on every call.
     */
    public void initConfigs() {
        // Re-read before any wrapper is built, so wrappers created in this pass get the current
        // name rather than the constructor's.
        deviceName = configDevice.getName();
        parentId = configDevice.getParentId();
        moduleId = configDevice.getModuleId();
        // Each block below follows the same pattern: skip if the wrapper exists, ask the device
        // for the capability, and build a wrapper only when the device returns one. A missing
        // capability leaves the field null, so the next initConfigs call tries again.
        if (audioConfig == null) {
            AudioConfigCapability audioConfigCapability = (AudioConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_AUDIO_CONTROL);
            if (audioConfigCapability != null) {
                audioConfig = new AudioConfigWrapper(audioConfigCapability, deviceId, deviceName);
            }
        }
        if (externalDeviceConfig == null) {
            ExternalDeviceCapability externalDeviceCapability = (ExternalDeviceCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT);
            if (externalDeviceCapability != null) {
                externalDeviceConfig = new ExternalDeviceConfig(externalDeviceCapability, configDevice.getDeviceModel());
            }
        }
        if (castConfig == null) {
            // Cast, power, tuner, CD, LED and subscription capabilities are looked up with
            // getCapabilitySet2 and the CapabilitiesSet2 enum. The others use getCapability and
            // the first Capabilities enum.
            CastConfigCapability castConfigCapability = (CastConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_CAST_CONTROL);
            if (castConfigCapability != null) {
                castConfig = new CastWrapper(castConfigCapability, deviceId, deviceName);
            }
        }
        if (locationConfig == null) {
            LocationConfigCapability locationConfigCapability = (LocationConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_LOCATION);
            if (locationConfigCapability != null) {
                locationConfig = new LocationConfig(locationConfigCapability);
            }
        }
        if (lowLatencyConfig == null) {
            LowLatencyConfigCapability lowLatencyCapability = (LowLatencyConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_LOW_LATENCY);
            if (lowLatencyCapability != null) {
                lowLatencyConfig = new LowLatencyConfig(lowLatencyCapability, deviceId, deviceName);
            }
        }
        if (firmwareUpdateConfig == null) {
            FirmwareUpdateCapability firmwareUpdateCapability = (FirmwareUpdateCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_FIRMWARE_UPDATE);
            if (firmwareUpdateCapability != null) {
                firmwareUpdateConfig = new UpdateChecker(firmwareUpdateCapability, deviceId, deviceName);
            }
        }
        if (avrZoneConfig == null) {
            AvrZoneCapability avrZoneCapability = (AvrZoneCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_AVR_ZONE_CONTROL);
            if (avrZoneCapability != null) {
                // This wrapper is given the device model from getDeviceModel() where most of the
                // others get the device name.
                avrZoneConfig = new AvrZoneWrapper(avrZoneCapability, deviceId, getDeviceModel());
            }
        }
        if (surroundSpeakerConfig == null) {
            SurroundSpeakerConfigCapability surroundSpeakerConfigCapability = (SurroundSpeakerConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_SURROUND_SPEAKER_CONTROL);
            if (surroundSpeakerConfigCapability != null) {
                surroundSpeakerConfig = new SpeakerSet(surroundSpeakerConfigCapability, deviceId);
            }
        }
        if (quickSelectConfig == null) {
            QuickSelectCapability quickCapability = (QuickSelectCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_QUICK_SELECT);
            if (quickCapability != null) {
                quickSelectConfig = new QuickSelectConfig(quickCapability, deviceId);
            }
        }
        if (networkShareConfig == null) {
            NetworkShareCapability networkShareCapability = (NetworkShareCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_NETWORK_SHARE);
            if (networkShareCapability != null) {
                networkShareConfig = new NetworkShareWrapper(networkShareCapability, deviceId);
            }
        }
        if (tvConfig == null) {
            TVConfigCapability tvCapability = (TVConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL);
            if (tvCapability != null) {
                tvConfig = new TvConfigWrapper(tvCapability, deviceId, deviceName);
                // This runs only in the pass that first creates the TV wrapper. It needs all of:
                // the CS_SETUP_DONE bit not yet set, UPnP control on the raw device (the demo flag
                // that hasUpnpControl() also accepts does not count here), and a model that
                // supportsTvSetup allows.
                if (!hasConfigurationStatus(ConfigDevice.ConfigurationStatus.CS_SETUP_DONE) && configDevice.hasUPnPControl()) {
                    if (supportsTvSetup()) {
                        // The firmware update wrapper built earlier in this same pass is
                        // initialised before the delayed refresh is scheduled.
                        firmwareUpdateConfig.initialize();
                        // After 10000 ms every host watching this device id gets a CONFIG_UPDATED
                        // event. The Runnable reads the id through getDeviceId(), which still
                        // works after release().
                        UiThread.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeviceConfigProvider.updateAllMacHosts(getDeviceId(), ConfigEventType.CONFIG_UPDATED);
                            }
                        }, 10000L);
                    }
                }
            }
        }
        if (powerConfig == null) {
            PowerConfigCapability powerConfigCapability = (PowerConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_POWER_CONFIG);
            if (powerConfigCapability != null) {
                powerConfig = new PowerConfigCapabilityWrapper(powerConfigCapability, deviceId);
            }
        }
        if (tunerConfig == null) {
            TunerConfigCapability tunerConfigCapability = (TunerConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_TUNER_CONFIG);
            if (tunerConfigCapability != null) {
                tunerConfig = new TunerConfigWrapper(tunerConfigCapability, deviceId);
            }
        }
        if (cdConfig == null) {
            CdConfigCapability cdConfigCapability = (CdConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_CD_BUILT_IN);
            if (cdConfigCapability != null) {
                cdConfig = new CdConfig(cdConfigCapability, deviceId);
            }
        }
        if (bluetoothConfig == null) {
            BluetoothConfigCapability bluetoothConfigCapability = (BluetoothConfigCapability) configDevice.getCapability(ConfigDevice.Capabilities.CAP_BLUETOOTH_CONTROL);
            if (bluetoothConfigCapability != null) {
                bluetoothConfig = new BluetoothConfig(bluetoothConfigCapability, deviceId);
            }
        }
        if (ledConfig == null) {
            LEDConfigCapability ledConfigCapability = (LEDConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_LED_CONFIG);
            if (ledConfigCapability != null) {
                ledConfig = new LedConfig(ledConfigCapability, deviceId);
            }
        }
        if (subscriptionConfig == null) {
            SubscriptionConfigCapability subscriptionConfigCapability = (SubscriptionConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_SUBSCRIPTION);
            if (subscriptionConfigCapability != null) {
                subscriptionConfig = new SubscriptionConfig(subscriptionConfigCapability, deviceId);
            }
        }
        // The general config and protobuf control come last and go through their own lazy helpers,
        // which check configDevice for null themselves. Starting protobuf control may also start
        // the sign-in state query.
        getGeneralConfig2();
        initProtobufControl();
    }

    /**
     * Each wrapper is released and its field nulled, so a second release() call finds only nulls
     * and does nothing but log. The TV wrapper is detached and the LED wrapper cleared rather than
     * released. The attention config is only dropped, and the CD and Bluetooth wrappers are left
     * as they are.
     */
    public void release() {
        // Logged at error level with Locale.US so the id prints with ASCII digits.
        Logger4.e("Data", String.format(Locale.US, "Release config %d", deviceId));
        if (audioConfig != null) {
            audioConfig.release();
        }
        audioConfig = null;
        if (tvConfig != null) {
            tvConfig.detachCapability();
        }
        tvConfig = null;
        if (powerConfig != null) {
            powerConfig.release();
        }
        powerConfig = null;
        if (roomEqConfig != null) {
            roomEqConfig.release();
        }
        roomEqConfig = null;
        if (externalDeviceConfig != null) {
            externalDeviceConfig.release();
        }
        externalDeviceConfig = null;
        if (castConfig != null) {
            castConfig.release();
        }
        castConfig = null;
        if (locationConfig != null) {
            locationConfig.release();
        }
        locationConfig = null;
        if (lowLatencyConfig != null) {
            lowLatencyConfig.release();
        }
        lowLatencyConfig = null;
        if (firmwareUpdateConfig != null) {
            firmwareUpdateConfig.release();
        }
        firmwareUpdateConfig = null;
        if (avrZoneConfig != null) {
            avrZoneConfig.release();
        }
        avrZoneConfig = null;
        if (surroundSpeakerConfig != null) {
            surroundSpeakerConfig.release();
        }
        surroundSpeakerConfig = null;
        if (quickSelectConfig != null) {
            quickSelectConfig.release();
        }
        quickSelectConfig = null;
        if (networkShareConfig != null) {
            networkShareConfig.release();
        }
        networkShareConfig = null;
        if (tunerConfig != null) {
            tunerConfig.release();
        }
        tunerConfig = null;
        if (ledConfig != null) {
            ledConfig.clearCapability();
        }
        ledConfig = null;
        if (protobufControl != null) {
            protobufControl.release();
        }
        protobufControl = null;
        if (generalConfig != null) {
            generalConfig.release();
        }
        generalConfig = null;
        if (subscriptionConfig != null) {
            subscriptionConfig.release();
        }
        subscriptionConfig = null;
        attentionConfig = null;
        // Cleared last, after every wrapper has been torn down. From here on the accessors that
        // check configDevice take their fallback branch.
        configDevice = null;
    }

    /**
     * Returns the ALLOC_FAILED code once released. Otherwise the library's own status code comes
     * back, and the observer gets the library's callbacks.
     */
    public int startConfiguring(ConfigObserver configObserver, boolean forceFullSync, boolean deepSync) {
        if (configDevice == null) {
            return Status.Result.ALLOC_FAILED.getCode();
        }

        return configDevice.startConfiguring(configObserver, forceFullSync, deepSync);

    }

    /**
     * Whether the device's external hi-fi has line inputs (an amplifier's set of inputs, with line,
     * DVD and coaxial; ExtInputsView lists those), rather than a CD receiver's.
     */
    public boolean supportsInputs() {
        // Returns null when the device reported no external device capability, and the check below
        // then gives false.
        ExternalDeviceConfig config = getExternalDeviceConfig();
        return config != null && config.supportsInput(ExternalDeviceCapability.DeviceInput.ED_INPUT_LINE_1);
    }

    public boolean supportsTvSetup() {
        // Every check is an exclusion, so any model outside those lists passes, DEVICE_UNKNOWN
        // included. After release() getDeviceModel() returns DEVICE_UNKNOWN, so this returns true.
        return !isMarantzMini() && !isDenonMini() && !isHifiAmpFamily() && !isDenonHifi() && !isMarantzHifiOrLink() && !isMarantzCy26Mini() && !isAvrFamily() && getDeviceModel() != ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON && getDeviceModel() != ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON && getDeviceModel() != ConfigDevice.DeviceModel.DEVICE_BW_FLEX && getDeviceModel() != ConfigDevice.DeviceModel.DEVICE_BW_PANO;
    }

    public String getDeviceName() {
        // An empty or null cached name is refilled from the live device. Once released, the cached
        // value is returned unchanged, even if it is empty.
        if (StringUtils.isEmpty(deviceName)) {
            if (configDevice != null) {
                deviceName = configDevice.getName();
            }
        }
        return deviceName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getDeviceIp() {
        return configDevice != null ? configDevice.getDeviceIP() : "";
    }

    public String getDeviceMac(boolean allowBasedOnIp) {
        // The result is "" for a released device, for a blank address, and for the all-zero
        // address. A non-blank address comes back trimmed, so " 0A:1B:2C:3D:4E:5F " becomes
        // "0A:1B:2C:3D:4E:5F".
        String mac = "";
        if (configDevice != null) {
            String configMac = configDevice.getDeviceMAC(allowBasedOnIp);
            if (configMac != null) {
                configMac = configMac.trim();
                if (!StringUtils.isEmpty(configMac)) {
                    if (!StringUtils.areEqual(configMac, "00:00:00:00:00:00")) {
                        mac = configMac;
                    }
                }
            } else {
                // configMac is null on this branch, so a null from the library passes through as
                // null rather than "".
                mac = configMac;
            }
        }
        return mac;
    }

    public String getMachineId() {
        return configDevice != null ? configDevice.getMachineId() : "";
    }

    public String getProductRevision() {
        return configDevice != null ? configDevice.getProductRevision() : "";
    }

    public String getModuleRevision() {
        return configDevice != null ? configDevice.getModuleRevision() : "";
    }

    public String getSerialNumber() {
        return configDevice != null ? configDevice.getSerialNumber() : "";
    }

    public String getReleaseType() {
        return configDevice != null ? configDevice.getReleaseType() : "";
    }

    public String getUrl() {
        return configDevice != null ? configDevice.getURL() : "";
    }

    public String getFirmwareVersion() {
        return configDevice != null ? configDevice.getFirmwareVersion() : "";
    }

    public String getBuildNumber() {
        return configDevice != null ? configDevice.getBuildNumber() : "";
    }

    public ConfigDevice.DeviceCategory getDeviceCategory() {
        if (configDevice == null) {
            return ConfigDevice.DeviceCategory.CATEGORY_UNKNOWN;
        }
        return configDevice.getDeviceCategory();
    }

    // Localized label followed by the module id
    public String getDisplayName() {
        // getModuleId() is the cached field, so a module id of 3 prints as the label followed by "
        // 3", formatted with the default locale.
        return String.format(Locale.getDefault(), "%s %d", StringResources.getString(AppResources.StringIds.moduleLabel), getModuleId());
    }

    public int retrieveWirelessDetails(WirelessDetailsRequestObserver wirelessDetailsRequestObserver) {
        // This is returned when there is no regular (non-dedicated-AP) wireless profile, including
        // after release(). Otherwise the profile reports the extended details to the observer.
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        WirelessProfile profile = getWirelessProfile(false);
        if (profile != null) {
            result = profile.retrieveExtendedDetails(wirelessDetailsRequestObserver);
        }
        return result;
    }

    public GeneralConfig getGeneralConfig() {
        // Public entry to the lazy builder, so a caller can obtain the general config even if
        // initConfigs ran before the capability existed.
        return getGeneralConfig2();
    }

    public String getParentName() {
        return configDevice != null ? configDevice.getParentName() : "";
    }

    public int setParentName(String parentName) {
        // A released device yields INVALID_NULL_ARG here. commitConfiguration,
        // cancelConfiguration, setName and the wireless profile setters report ALLOC_FAILED for
        // the same situation.
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setParentName(parentName);
        }
        return result;
    }

    @Deprecated
    public String getCategoryName() {
        // The order of the checks decides the answer: extender beats every other test, and
        // compound devices become "drives" before any model list is consulted. The M4 enum value
        // is excluded from that step so that it reaches the "amps" list.
        ConfigDevice.DeviceModel model = getDeviceModel();
        if (isExtender()) {
            return "extenders";
        }

        // Example: a compound device whose model is DEVICE_HEOS_SUPER_LINK skips this branch and
        // lands in "links" further down.
        if (isCompoundDevice() && !isHeosSuperLink() && model != ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4) {
            return "drives";
        }

        if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA
         || model == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR
         || model == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550
         || model == ConfigDevice.DeviceModel.DEVICE_DT_3DWIDE
         || model == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI
         || model == ConfigDevice.DeviceModel.DEVICE_BW_PANO) {
            return "homeCinema";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4) {
            return "amps";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_LINK
                || model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK) {
            return "links";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_DENON_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR) {
            return "avrs";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP) {
            return "avps";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB
                || model == ConfigDevice.DeviceModel.DEVICE_BW_BASS) {
            return "subs";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP
                || model == ConfigDevice.DeviceModel.DEVICE_CLASSE_HIFI
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_LINK_10N) {
            return "hifi";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_DENON_MINI
                || model == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI) {
            return "systems";
        } else if (model == ConfigDevice.DeviceModel.DEVICE_UNKNOWN) {
            // Only DEVICE_UNKNOWN maps to "others". Any model missing from every list, including
            // newly added enum values, falls through to "speakers".
            return "others";
        }
        return "speakers";
    }

    public String getDeviceLocale() {
        return configDevice != null ? configDevice.getDeviceLocale() : "";
    }

    public int getVolumeLimit() {
        // 100 is the value when the device is released. The result is logged either way.
        int limit = 100;
        if (configDevice != null) {
            limit = configDevice.getVolumeLimit();
        }
        Logger4.e("Config", String.format("%s.getVolumeLimit() = %d", getDeviceName(), limit));
        return limit;
    }

    public int setVolumeLimit(int limit) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setVolumeLimit(limit);
        }
        Logger4.e("Config", String.format("%s.setVolumeLimit(%d) = %d", getDeviceName(), limit, result));
        return result;
    }

    public int getVolumeLimitMinimum() {
        // 40 is the fallback minimum; getVolumeLimitMaximum falls back to 100.
        int limit = 40;
        if (configDevice != null) {
            limit = configDevice.GetVolumeLimitMinimumLevel();
        } else {
            Logger4.e("Config", String.format("%s.GetVolumeLimitMinimumLevel(): ConfigDevice is null", getDeviceName()));
        }
        Logger4.e("Config", String.format("%s.GetVolumeLimitMinimumLevel() = %d", getDeviceName(), limit));
        return limit;
    }

    public boolean isVolumeSliderEnabled() {
        boolean limitEnabled = false;
        if (configDevice != null) {
            // With no device the slider reports disabled and the null device is logged.
            limitEnabled = configDevice.GetVolumeLimitSliderBarUiEnable();
        } else {
            Logger4.e("Config", String.format("%s.getVolumeLimitSliderBarUiEnable(): ConfigDevice is null", getDeviceName()));
        }
        return limitEnabled;
    }

    public int setPlayerDisabled(boolean disabled) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.disablePlayer(disabled);
        }
        // The log spells the flag as "disable" or "enable" instead of true or false.
        Logger4.e("Config", String.format(Locale.US, "%s.disablePlayer(%s)=%d", getDeviceName(), disabled ? "disable" : "enable", result));
        return result;
    }

    public boolean isPlayerDisabled() {
        boolean disabled = false;
        if (configDevice != null) {
            disabled = configDevice.isPlayerDisabled();
        }
        return disabled;
    }

    public boolean isRemoteAppDisabled() {
        boolean disabled = false;
        if (configDevice != null) {
            disabled = configDevice.isRemoteAppDisabled();
        }
        return disabled;
    }

    public boolean isExtender() {
        return configDevice != null ? configDevice.isExtender() : false;
    }

    public boolean isCompoundDevice() {
        return configDevice != null ? configDevice.isCompoundDevice() : false;
    }

    public int commitConfiguration(ConfigObserver configObserver) {
        // These two return ALLOC_FAILED, not INVALID_NULL_ARG, when the device has been released.
        int result = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            result = configDevice.commit(configObserver);
        }
        return result;
    }

    public int cancelConfiguration(ConfigObserver configObserver) {
        int result = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            result = configDevice.cancelConfiguration(configObserver);
        }
        return result;
    }

    public int restartDevice() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.restartDevice();
        }
        return result;
    }

    public AccessPoint getAccessPoint(int index) {
        return configDevice != null ? configDevice.getAccessPoint(index) : null;
    }

    public int getAccessPointCount() {
        return configDevice != null ? configDevice.getAccessPointCount() : 0;
    }

    public boolean hasUpnpControl() {
        // A demo device counts as UPnP-controlled. hasCloudControl below does the same for cloud
        // control.
        return configDevice != null ? configDevice.hasUPnPControl() || configDevice.isDemoDevice() : false;
    }

    public boolean hasCloudControl() {
        return configDevice != null ? configDevice.hasCloudControl() || configDevice.isDemoDevice() : false;
    }

    public boolean isBridged() {
        return configDevice != null ? configDevice.isBridged() : false;
    }

    public boolean needWirelessProfile() {
        return configDevice != null ? configDevice.needWirelessProfile() : false;
    }

    public int networkConfigComplete() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.networkConfigComplete();
        }
        return result;
    }

    public int setTranscoding(boolean enable) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setTranscodeStatus(enable);
        }
        // The log labels enable=true as "normal" and false as "high".
        Logger4.e("Config", String.format(Locale.US, "%s.setTranscode(%s)=%d", getDeviceName(), enable ? "normal" : "high", result));
        return result;
    }

    public boolean getTranscodeStatus() {
        // Reported as true when no device is present.
        boolean status = true;
        if (configDevice != null) {
            status = configDevice.getTranscodeStatus();
        }
        return status;
    }

    public void stopDeviceInvitation() {
        if (configDevice != null) {
            configDevice.stopDeviceInvitation();
        }
    }

    public boolean setConfigurationStatusFlag(ConfigDevice.ConfigurationStatus flag, boolean enabled) {
        if (configDevice != null) {
            // This reads, changes and writes back the whole bitmask. Example: status 0b0101 with
            // flag 0b0010 enabled becomes 0b0111, and flag 0b0100 disabled turns 0b0101 into
            // 0b0001. The return value is the library's result of the write.
            int status = configDevice.getConfigurationStatus();
            if (enabled) {
                status |= flag.getCode();
            } else {
                status &= ~flag.getCode();
            }
            return configDevice.setConfigurationStatus(status);
        }
        return false;
    }

    public boolean hasConfigurationStatus(ConfigDevice.ConfigurationStatus flag) {
        if (configDevice != null) {
            int status = configDevice.getConfigurationStatus();
            // Every bit of the flag must be set. For a one-bit flag that is the same as testing
            // the bit.
            return ((status & flag.getCode()) == flag.getCode());
        }
        return false;
    }

    public boolean hasCapability(ConfigDevice.Capabilities capability) {
        if (configDevice != null) {
            long deviceCapabilities = configDevice.getCapabilities();
            // True if any bit of the capability code is present in the device's first capability
            // mask. hasCapabilitySet2 does the same with the second mask.
            if ((capability.getCode() & deviceCapabilities) != 0L) {
                return true;
            }
        }
        return false;
    }

    public ConfigDevice.NetworkInterfaces getNetworkInterface() {
        // isWireless and isEthernet both return false after release(), because INTERFACE_UNKNOWN
        // matches neither.
        return configDevice != null ? configDevice.getNetworkInterface() : ConfigDevice.NetworkInterfaces.INTERFACE_UNKNOWN;
    }

    public boolean isWireless() {
        return getNetworkInterface() == ConfigDevice.NetworkInterfaces.INTERFACE_WIRELESS;
    }

    public boolean isEthernet() {
        return getNetworkInterface() == ConfigDevice.NetworkInterfaces.INTERFACE_ETHERNET;
    }

    public String getSessionId() {
        return configDevice != null ? configDevice.getSessionId() : "";
    }

    public boolean setSessionId(String sessionId) {
        if (configDevice != null) {
            return configDevice.setSessionId(sessionId);
        }
        return false;
    }

    public ConfigDevice.Placement getPlacement() {
        // The device's orientation and brand are read the same way and fall back to their UNKNOWN
        // values.
        ConfigDevice.Placement placement = ConfigDevice.Placement.PLACEMENT_UNKNOWN;
        if (configDevice != null) {
            placement = configDevice.getPlacement();
        }
        return placement;
    }

    public int setPlacement(ConfigDevice.Placement placement) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setPlacement(placement);
        }
        return result;
    }

    public ConfigDevice.Orientation getOrientation() {
        ConfigDevice.Orientation orientation = ConfigDevice.Orientation.ORIENTATION_UNKNOWN;
        if (configDevice != null) {
            orientation = configDevice.getOrientation();
        }
        return orientation;
    }

    public int setOrientation(ConfigDevice.Orientation orientation) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setOrientation(orientation);
        }
        return result;
    }

    public int setRemoteControl(ConfigDevice.RemoteControl remoteControl) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setRemoteControl(remoteControl);
        }
        return result;
    }

    public ConfigDevice.DeviceBrand getDeviceBrand() {
        ConfigDevice.DeviceBrand brand = ConfigDevice.DeviceBrand.BRAND_UNKNOWN;
        if (configDevice != null) {
            brand = configDevice.getDeviceBrand();
        }
        return brand;
    }

    /**
     * True for the wireless subwoofer model, which can never be the current player.
     */
    public boolean isSubwoofer() {
        // Only this one model counts. DEVICE_BW_BASS is not a subwoofer by this test, so
        // isPlacementHidden is false for it as well.
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB;
    }

    public ConfigDevice.DeviceModel getDeviceModel() {
        ConfigDevice.DeviceModel model = ConfigDevice.DeviceModel.DEVICE_UNKNOWN;
        if (configDevice != null) {
            model = configDevice.getDeviceModel();
        }
        return model;
    }

    public String getModelName() {
        if (configDevice != null) {
            return configDevice.getDeviceModelName();
        }
        return "";
    }

    public boolean isDenonAvr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_AVR;
    }

    public boolean isDenonFy20Avr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR;
    }

    public boolean isMarantzFyAvr() {
        // Despite the name, this also covers the FY21 and FY23 AVP models and the FY23 AVR.
        // isFy20AvrOrFy21d inherits that whole set.
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR;
    }

    /**
     * The FY22 and FY23 receivers (the FY22 AVR of one brand, the FY23 AVR and AVP of the other), which take their own
     * source icons.
     */
    public boolean isFy22OrFy23() {
        // isFy22Family and isDenonFy22OrFy23 test this same three-model set, so a change here
        // usually needs the same change there.
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP;
    }

    public boolean isDenonFy22Avr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR;
    }

    public boolean isMarantzFy23() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR;
    }

    public boolean isMarantzAvr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR;
    }

    public boolean isMarantzGdHorizon() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON;
    }

    public boolean isDenonFy22OrFy23() {
        return isDenonFy22Avr() || isMarantzFy23();
    }

    public boolean isFy22Family() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR;
    }

    public boolean isFy20AvrOrFy21d() {
        // That is the four models of isMarantzFyAvr plus the Denon FY20 AVR, which includes the
        // FY23 models.
        return isMarantzFyAvr()
                || isDenonFy20Avr();
    }

    public boolean isHifiAmpFamily() {
        return isDenonHifiAmp() || isMarantzHifiAmp();
    }

    public boolean isAvrOrHifiFamily() {
        ConfigDevice.DeviceModel deviceModel = getDeviceModel();
        // This set differs from isAvrFamily: it adds the two HIFI models, both MINI models and
        // DENON_HIFI_AMP, and leaves out MARANTZ_FY21_AVP and MARANTZ_HIFI_AMP. hasLfeOutput
        // answers with exactly this set.
        return deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_MINI
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP;
    }

    public boolean isAvrFamily() {
        // DEVICE_HEOS_LS_AVR is not in this list, although isFy20Or21Avr includes it.
        // supportsTvSetup excludes every model listed here.
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR;
    }

    public boolean isFy20Or21Avr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP;
    }

    public boolean isMarantzCy26Mini() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_CY26_MINI;
    }

    public boolean isMarantzHifiAmp() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI_AMP;
    }

    public boolean isMarantzMini() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_MINI;
    }

    public boolean isMarantzAvp() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP;
    }

    public boolean isDt3dWide() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DT_3DWIDE;
    }

    public boolean isDt3dMini() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI;
    }

    public boolean isBwPano() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_BW_PANO;
    }

    public boolean isBwFlex() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_BW_FLEX;
    }

    public boolean isBwBass() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_BW_BASS;
    }

    public boolean isBwFamily() {
        return isBwPano() || isBwFlex() || isBwBass();
    }

    public boolean isAttentionCapable() {
        // This is a fixed model list. getAttentionConfig decides from the device's attention
        // capability instead, so the two can disagree.
        return isBwPano() || isBwFlex() || isDenonHomeAmp() || isMarantzM1() || isDenonBar550() || isDt3dMini() || isHeosBar() || isHeosHomeCinema() || isLsAvr();
    }

    public boolean isHeosBar() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR;
    }

    public boolean isHeosHomeCinema() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA;
    }

    public boolean hasModule40() {
        return getModuleType() == ConfigDevice.ModuleType.MT_40;
    }

    public boolean isDenonMini() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_MINI;
    }

    public boolean isDenonBar550() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550;
    }

    /**
     * The sound-mode picker's Sound Master family (its Auto, Sound Master and My Mirage modes get
     * their summaries, Sound Master listed before My Mirage): the Horizon; its GD model is
     * the variant.
     */
    public boolean isSoundMasterDevice() {
        return isMarantzHorizon();
    }

    public boolean isSoundMasterDeviceVariant() {
        return isMarantzGdHorizon();
    }

    /** The sound-mode picker's Auto, Pure and Outdoor summaries: the portable speaker. */
    public boolean isOutdoorModeDevice() {
        return isDenonHomePortable();
    }

    /** The sound-mode picker's Stereo, Direct and Virtual summaries: the 3D sound bars. */
    public boolean isVirtualModeDevice() {
        return isDt3dMini() || isDt3dWide();
    }

    public boolean isHomeSpeakerModel() {
        ConfigDevice.DeviceModel deviceModel = getDeviceModel();
        // The 150 model is recognised by its exact model-name string and not by its enum value.
        // After release() the name is "", so that clause fails together with the enum ones.
        return getModelName().equals("Denon Home 150")
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_250
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_350
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_GD_HORIZON
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON;
    }

    public boolean isAmpModel() {
        ConfigDevice.DeviceModel deviceModel = getDeviceModel();
        return deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP;
    }

    public boolean isMarantzLink10n() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_LINK_10N;
    }

    public boolean isHomeCinema40() {
        // A home cinema model counts only with module type MT_40; hasModule40 applies the same
        // module test to any model.
        return isHeosHomeCinema() && getModuleType() == ConfigDevice.ModuleType.MT_40;
    }

    public boolean isHeosLink() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_LINK;
    }

    public boolean isHeosSuperLink() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK;
    }

    public boolean isHeosSub() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB;
    }

    public boolean isLsAvr() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR;
    }

    public boolean isDenonHifi() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI;
    }

    public boolean isSoundbar() {
        ConfigDevice.DeviceModel deviceModel = getDeviceModel();
        // The wide 3D bar (DEVICE_DT_3DWIDE) is not counted as a soundbar here.
        return deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_DT_3DMINI
                || deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_PANO;
    }

    public boolean isDenonHomeSeries() {
        ConfigDevice.DeviceModel model = getDeviceModel();
        // This includes the four models of isDenonHomeNewSeries plus the 150, 250 and 350.
        return model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_150
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_250
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_350
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE;
    }

    public boolean isDenonHomeNewSeries() {
        ConfigDevice.DeviceModel model = getDeviceModel();
        return model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE;
    }

    public boolean isDenonHifiAmp() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_HIFI_AMP;
    }

    public boolean isMarantzHifiOrLink() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HIFI
                || getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_LINK_10N;
    }

    public boolean isDenonHomeAmp() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP;
    }

    public boolean isDenonHomePortable() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE;
    }

    public boolean isMarantzHorizon() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_HORIZON;
    }

    public boolean isMarantzM1() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1;
    }

    public boolean isMarantzM4() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4;
    }

    public ConfigDevice.ModuleType getModuleType() {
        ConfigDevice.ModuleType moduleType = ConfigDevice.ModuleType.MT_UNKNOWN;
        if (configDevice != null) {
            moduleType = configDevice.getModuleType();
        }
        return moduleType;
    }

    public boolean isPowerOn() {
        return configDevice != null ? configDevice.getDevicePowerState() : false;
    }

    public int setPowerState(boolean on) {
        int status = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            status = configDevice.setDevicePowerState(on);
        }
        return status;
    }

    public ExternalDeviceConfig getExternalDeviceConfig() {
        return externalDeviceConfig;
    }

    public CastWrapper getCastConfig() {
        return castConfig;
    }

    public LocationConfig getLocationConfig() {
        return locationConfig;
    }

    public LowLatencyConfig getLowLatencyConfig() {
        return lowLatencyConfig;
    }

    /** The device is installing a software update, so a setup waits for it (the cable-less WPS step). */
    public boolean isBusy() {
        UpdateChecker updater = getFirmwareUpdateConfig();
        // The argument is passed through as false. Without an update wrapper the status is null,
        // and the device is not busy.
        FirmwareUpdateCapability.UpdateStatus status = updater != null ? updater.fetchUpdateStatus(false) : null;
        return status == FirmwareUpdateCapability.UpdateStatus.UPDATE_IN_PROGRESS
                || status == FirmwareUpdateCapability.UpdateStatus.UPDATE_COMPONENT_IN_PROGRESS;
    }

    public boolean isFullyDiscovered() {
        DevicePlayer player = PlayerManager.getPlayerById(getDeviceId());
        AiosDeviceHandle aiosDeviceHandle = GroupRegistry.getPlayerById(getDeviceId());
        // Players or group handles the registries do not know yet do not block the result. Only
        // those that exist must have UPnP control, and this device must have UPnP or be a demo
        // device.
        return hasUpnpControl() && (player == null || player.hasUPnPControl()) && (aiosDeviceHandle == null || aiosDeviceHandle.hasUPnPControl());
    }

    public AudioConfigWrapper getAudioConfig() {
        return audioConfig;
    }

    /**
     * For the sound options screen: whether the device's audio config offers the tone
     * control option (tone or tilt).
     */
    public boolean hasToneControls() {
        return audioConfig != null
                && audioConfig.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TONE_CONTROL);
    }

    /**
     * For the sound options screen: whether the device offers a Dolby sound mode. A
     * Dolby sound mode available in its audio config is what "Dolby support" means.
     */
    public boolean hasDolbySupport() {
        if (audioConfig == null) {
            return false;
        }
        // The scan walks every SoundMode constant and matches by name prefix, so a new constant
        // with that prefix is picked up without changes here. The first one available returns
        // true.
        for (AudioConfigCapability.SoundMode mode : AudioConfigCapability.SoundMode.values()) {
            if (mode.name().startsWith("SOUND_MODE_DOLBY") && audioConfig.isSoundModeAvailable(mode)) {
                return true;
            }
        }
        return false;
    }

    public UpdateChecker getFirmwareUpdateConfig() {
        return firmwareUpdateConfig;
    }

    public AvrZoneWrapper getAvrZoneConfig() {
        return avrZoneConfig;
    }

    public SpeakerSet getSurroundSpeakerConfig() {
        return surroundSpeakerConfig;
    }

    public QuickSelectConfig getQuickSelectConfig() {
        return quickSelectConfig;
    }

    public NetworkShareWrapper getNetworkShareConfig() {
        return networkShareConfig;
    }

    public TvConfigWrapper getTvConfig() {
        return tvConfig;
    }

    public PowerConfigCapabilityWrapper getPowerConfig() {
        return powerConfig;
    }

    public int setName(String name) {
        // The library's status code is returned, or ALLOC_FAILED once the device is released.
        return configDevice != null ? configDevice.setName(name) : Status.Result.ALLOC_FAILED.getCode();
    }

    public boolean hasBuiltInAvs() {
        return hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVS_BUILT_IN);
    }

    public boolean shouldSetupAvs(boolean firstPlayer) {
        AiosDeviceHandle aiosDeviceHandle = GroupRegistry.getPlayerById(getDeviceId());
        // A device with no group handle is treated as ungrouped (GS_NONE).
        AiosDevice.GroupStatus status = AiosDevice.GroupStatus.GS_NONE;
        if (aiosDeviceHandle != null) {
            // This asks the handle to update its group status with the argument false and uses
            // what it returns.
            status = aiosDeviceHandle.updateGroupStatus(false);
        }

        boolean hasBuiltInAvs = hasBuiltInAvs();
        // Setup is considered only for devices with the built-in AVS capability that are ungrouped
        // or group leaders. A group member gets false straight away.
        boolean needs = hasBuiltInAvs && (status == AiosDevice.GroupStatus.GS_NONE || status == AiosDevice.GroupStatus.GS_LEADER);
        boolean result = false;
        if (!needs) {
            Logger4.e("Config", String.format(Locale.US, "%s.shouldAVSSetup(%s)=SKIP by Capability or GroupStatus (aios=%s)",
                    toString(), firstPlayer, aiosDeviceHandle != null ? aiosDeviceHandle.toString() : "NULL"));
            // needs is false on this branch, so this is the same as leaving result false.
            result = needs;
        } else if (!isFullyDiscovered()) {
            Logger4.e("Config", String.format(Locale.US, "%s.shouldAVSSetup(%s)=SKIP by is not fully discovered", toString(), firstPlayer));
        } else if (firstPlayer && hasConfigurationStatus(ConfigDevice.ConfigurationStatus.CS_REGISTRATION)) {
            Logger4.e("Config", String.format(Locale.US, "%s.shouldAVSSetup(%s)=SKIP by ConfigurationStatus.CS_REGISTRATION bit", toString(), firstPlayer));
        } else if (subscriptionConfig != null) {
            // Setup is blocked by a required subscription that is not valid, or by a blocked
            // subscription.
            boolean missingSubscription = subscriptionConfig.isSubscriptionRequired() && !subscriptionConfig.isSubscriptionValid();
            boolean blocked = subscriptionConfig.isSubscriptionBlocked();
            if (missingSubscription || blocked) {
                Logger4.e("Config", String.format(Locale.US, "%s.shouldAVSSetup(%s)=SKIP by Denon+ subscription is not right", this, firstPlayer));
            } else {
                result = needs;
            }
        } else {
            result = needs;
        }

        Logger4.e("Config", String.format(Locale.US, "%s.shouldAVSSetup(%s)=%s", toString(), firstPlayer, result));

        return result;
    }

    public WirelessProfile getWirelessProfile(boolean dedicatedAp) {
        WirelessProfile profile = null;
        if (configDevice != null) {
            // dedicatedAp chooses between the device's dedicated access point profile and its
            // regular wireless profile. Both are null after release().
            profile = dedicatedAp ? configDevice.getDedicatedAPProfile() : configDevice.getWirelessProfile();
        }
        return profile;
    }

    public ConfigDevice.WirelessState getWirelessState() {
        // INVALID is also what callers see for a released device.
        ConfigDevice.WirelessState state = ConfigDevice.WirelessState.INVALID;
        if (configDevice != null) {
            state = configDevice.getWirelessState();
        }
        return state;
    }

    public int setWirelessProfile() {
        // These setters send the chosen profile to the device and return the library's status.
        // After release() they return ALLOC_FAILED without calling anything.
        int status = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            status = configDevice.setWirelessProfile();
        }
        return status;
    }

    public int setOpenWirelessProfile(String ssid) {
        int status = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            status = configDevice.setOpenWirelessProfile(ssid);
        }
        return status;
    }

    public int setWepProfile(String ssid, ConfigDevice.Encryption encryption, String passphrase, int slot) {
        int status = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            status = configDevice.setWepWirelessProfile(ssid, encryption, passphrase, slot);
        }
        return status;
    }

    public int setWpaProfile(String ssid, ConfigDevice.AuthMode authMode, ConfigDevice.Encryption encryption, String passphrase) {
        int status = Status.Result.ALLOC_FAILED.getCode();
        if (configDevice != null) {
            status = configDevice.setWpaWirelessProfile(ssid, authMode, encryption, passphrase);
        }
        return status;
    }

    public BluetoothConfig getBluetoothConfig() {
        return bluetoothConfig;
    }

    public LedConfig getLedConfig() {
        return ledConfig;
    }

    public boolean hasBtLeAudio() {
        return hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_BT_LE_AUDIO);
    }

    public boolean hasCapabilitySet2(ConfigDevice.CapabilitiesSet2 capability) {
        if (configDevice != null) {
            // Same test as hasCapability, but against the second capability mask.
            long deviceCapabilities = configDevice.getCapabilitiesSet2();
            if ((capability.getCode() & deviceCapabilities) != 0L) {
                return true;
            }
        }
        return false;
    }

    public ConfigDevice.LineOutLevel getLineOutLevel() {
        ConfigDevice.LineOutLevel lineOutLevel = ConfigDevice.LineOutLevel.LOL_UNKNOWN;
        if (configDevice != null) {
            lineOutLevel = configDevice.getLineOutLevel();
        }
        return lineOutLevel;
    }

    public int setLineOutLevel(ConfigDevice.LineOutLevel level) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (configDevice != null) {
            result = configDevice.setLineOutLevel(level);
        }
        return result;
    }

    public void setSignInState(Avs$SignInState signInState) {
        // Only stores the value. The refresh that hosts see comes from the callback in
        // initProtobufControl, which posts CONFIG_UPDATED after calling this.
        this.signInState = signInState;
    }

    public Avs$SignInState getSignInState() {
        return signInState;
    }

    public TunerConfigWrapper getTunerConfig() {
        return tunerConfig;
    }

    public CdConfig getCdConfig() {
        return cdConfig;
    }

    public boolean isMarantz60n() {
        // This is a substring test on the model name, so any name containing that text matches,
        // and "" after release() does not.
        return getModelName().contains("Marantz MODEL 60n");
    }

    public boolean hasLedTouch() {
        ConfigDevice.DeviceModel model = getDeviceModel();
        // All three conditions must hold: one of the four newer home models, the LED_CONFIG
        // capability bit, and an LED wrapper that lists LED_TOUCH.
        if (model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_200
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600
                || model == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_PORTABLE) {
            if (hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_LED_CONFIG)) {
                LedConfig ledConfig = getLedConfig();
                if (ledConfig != null && ledConfig.isLedSupported(LEDConfigCapability.LED.LED_TOUCH)) {
                    return true;
                }
            }
        }

        return false;
    }

    private ProtobufControl initProtobufControl() {
        // The wrapper is built at most once per device reference. initConfigs and every
        // sendProtoAction call go through here, and later calls return the existing wrapper.
        if (protobufControl == null && configDevice != null) {
            ProtobufControlCapability capability = (ProtobufControlCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_PROTOBUF_CONTROL);
            if (capability != null) {
                Logger4.e("ProtobufControl", String.format(Locale.US, "%s has Protobuf Control", deviceName));
                protobufControl = new ProtobufControl(capability, deviceId, deviceName);
                if (hasBuiltInAvs()) {
                    // The query starts only once, when the wrapper is first created. Its result is
                    // stored, and CONFIG_UPDATED is then posted to the UI thread so that hosts see
                    // the new sign-in state.
                    new SignInStateGetter(getDeviceId(), new SignInStateGetter.SignInStateCallback() {
                        @Override
                        public void onResult(Avs$SignInState signInState) {
                            setSignInState(signInState);
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceConfigProvider.updateAllMacHosts(getDeviceId(), ConfigEventType.CONFIG_UPDATED);
                                }
                            });
                        }
                    });
                }
            }
        }

        return protobufControl;
    }

    private GeneralConfig getGeneralConfig2() {
        if (generalConfig == null && configDevice != null) {
            GeneralConfigCapabilities capability = (GeneralConfigCapabilities) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_GENERAL_CONFIG);
            if (capability != null) {
                // The name comes from getDeviceName(), which refills an empty cached name from the
                // device first.
                generalConfig = new GeneralConfig(getDeviceName(), capability);
            }
        }

        return generalConfig;
    }

    /**
     * One instance is registered per sent action. The completed flag lets only the first of
     * response, error, capability loss or timeout reach the listener, and makes onDone run at most
     * once.
     */
    private abstract static class ActionCallback implements ProtobufControl.ProtobufListener {
        private int actionId;
        private ActionListener listener;
        private boolean started;
        private boolean completed;

        public ActionCallback(int actionId, ActionListener listener) {
            this.listener = listener;
            this.actionId = actionId;
        }

        public ActionCallback start() {
            started = true;
            return this;
        }

        /**
         * Events that are not action replies are ignored.
         */
        @Override
        public void eventReceived(String eventInfo, byte[] eventPayload) {

        }

        @Override
        public void actionResponse(String action, int actionId, byte[] payload) {
            // The observer sees replies for every action on the shared control object, so only the
            // matching id counts.
            if (actionId == this.actionId && !completed) {
                completed = true;
                listener.onResponse(payload);
                onDone();
            }
        }

        @Override
        public void actionError(String action, int actionId, byte[] payload) {
            if (actionId == this.actionId && !completed) {
                completed = true;
                listener.onError(payload);
                onDone();
            }
        }

        /**
         * If the capability goes away after start() but before any response or error, the listener
         * gets onError(null), followed by onDone.
         */
        @Override
        public void capabilityDisabled() {
            // Only a started callback reacts. sendProtoAction calls start() before registering the
            // observer, so every callback it creates is started.
            if (started && !completed) {
                completed = true;
                listener.onError(null);
                onDone();
            }
        }

        /**
         * A timeout is reported as onResponse(null), not onError. A listener must treat a null
         * response as "no answer".
         */
        public void timeout() {
            if (!completed) {
                completed = true;
                listener.onResponse(null);
                onDone();
            }
        }

        /**
         * sendProtoAction uses this to remove the pending entry and unregister the observer.
         */
        public abstract void onDone();
    }

    /**
     * Links an action id to its callback so that ActionTimeout can reach the callback. The
     * callback is set only after the timeout has been posted.
     */
    private class PendingAction {
        public int actionId;
        public ActionCallback callback;
    }

    /**
     * Holds the actions still in flight. An entry leaves when its callback finishes, or as the
     * oldest entry when the list grows.
     */
    private final List<PendingAction> pendingActions = new ArrayList<>();

    private class ActionTimeout implements Runnable {
        private PendingAction action;
        private ActionListener listener;

        public ActionTimeout(PendingAction action, ActionListener listener) {
            this.action = action;
            this.listener = listener;
        }

        @Override
        public void run() {
            // contains compares by identity, because PendingAction does not override equals. An
            // entry that has finished or been dropped from the list gets no timeout.
            if (pendingActions.contains(action) && action.callback != null) {
                action.callback.timeout();
            }
        }
    }

    public static abstract class ProtoAction {
        public abstract String getActionName();
        /**
         * A new empty array is returned for actions that carry no payload.
         */
        public byte[] getPayload() {
            return new byte[0];
        }
    }

    /**
     * A null argument means the device sent nothing. onError(null) comes from a failed invoke or a
     * lost capability, and onResponse(null) comes from a timeout.
     */
    public interface ActionListener {
        void onError(byte[] error);
        void onResponse(byte[] response);
    }

    public AttentionConfig getAttentionConfig() {
        if (attentionConfig == null) {
            // Created on first request from the attention capability, and retried on later calls
            // while the device lacks it. After release() this returns null, because the field is
            // cleared and the device is gone.
            AttentionConfigCapability capability = configDevice != null ? (AttentionConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_ATTENTION_INTERFACE) : null;
            if (capability != null) {
                attentionConfig = new AttentionConfigCapUsecaseImpl(capability);
            }
        }

        return attentionConfig;
    }

    public SubscriptionConfig getSubscriptionConfig() {
        return subscriptionConfig;
    }

    public RoomEqConfig getRoomEqConfig() {
        if (roomEqConfig == null) {
            // Built lazily like the attention config. Unlike that one, release() calls release on
            // it before clearing it.
            RoomEqConfigCapability capability = configDevice != null ? (RoomEqConfigCapability) configDevice.getCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_ROOM_EQ) : null;
            if (capability != null) {
                roomEqConfig = new RoomEqConfig(capability, deviceId);
            }
        }

        return roomEqConfig;
    }

    public void sendProtoAction(final ProtoAction action, final ActionListener listener) {
        // This may create the protobuf control wrapper here if initConfigs did not. Without the
        // capability only a log line follows.
        final ProtobufControl control = initProtobufControl();
        if (control != null) {
            String actionName = action.getActionName();
            // invokeAction returns either the new action id or an error code, which
            // ErrorController.isSuccessCode tells apart.
            final int actionId = control.invokeAction(actionName, action.getPayload());
            Logger4.e("ProtobufControl", String.format(Locale.US, "protoSingleAction(%s)=%d", actionName, actionId));
            if (!ErrorController.isSuccessCode(actionId)) {
                listener.onError(null);
                return;
            }

            final PendingAction pendingAction = new PendingAction();
            pendingAction.actionId = actionId;
            pendingActions.add(pendingAction);
            // keep the pending list bounded by dropping the oldest entry
            if (pendingActions.size() >= 10) {
                pendingActions.remove(0);
            }

            // The timeout runs 10000 ms later on the UI thread and completes the callback only if
            // the entry is still pending.
            UiThread.postDelayed(new ActionTimeout(pendingAction, listener), 10000L);

            // The callback is stored in the pending entry and started before it is registered. On
            // completion it removes itself from the list and from the control's observers.
            control.addObserver(pendingAction.callback = new ActionCallback(actionId, listener) {
                @Override
                public void onDone() {
                    pendingActions.remove(pendingAction);
                    control.removeObserver(this);
                    Logger4.e("ProtobufControl", String.format(Locale.US, "protoSingleAction.onDone() for actionId:%d", actionId));
                }
            }.start());
        } else {
            Logger4.e("ProtobufControl", "protoSingleAction() NO CAPABILITY");
        }
    }

    @Override
    public String toString() {
        // Uses the cached name field, not getDeviceName(). The value labelled mac= is the machine
        // id, which is "" once released, with the model DEVICE_UNKNOWN.
        return String.format(Locale.getDefault(), "ACT: %s, id=%d, mac=%s, model=%s", deviceName, deviceId, getMachineId(), getDeviceModel().name());
    }

    public String getBrandName() {
        ConfigDevice.DeviceBrand brand = getDeviceBrand();
        // The null check matters only if the library reports no brand. A released device yields
        // BRAND_UNKNOWN, which also maps to "".
        if (brand == null) {
            return "";
        }
        switch (brand) {
            case BRAND_UNKNOWN:         return "";
            case BRAND_HEOS:            return StringResources.getString(AppResources.StringIds.brandHeos);
            case BRAND_DENON:           return StringResources.getString(AppResources.StringIds.brandDenon);
            case BRAND_MARANTZ:         return StringResources.getString(AppResources.StringIds.brandMarantz);
            case BRAND_DEFINITIVE:      return StringResources.getString(AppResources.StringIds.brandDefinitive);
            case BRAND_MCINTOSH:        return StringResources.getString(AppResources.StringIds.brandMcintosh);
            case BRAND_POLK:            return StringResources.getString(AppResources.StringIds.brandPolk);
            case BRAND_CLASSE:          return StringResources.getString(AppResources.StringIds.brandClasse);
            case BRAND_BOWERS_WILKINS:  return StringResources.getString(AppResources.StringIds.brandBowersWilkins);

            // Brands added to the enum later show as "" until they get a case here.
            default: return "";
        }
    }

    // Facts the device settings list (PlayerView) asks of a device. The library has no accessor for
    // them, so each is read from what the device reports (its model, capabilities and configs).

    /** A sound base (a speaker a TV stands on): no model of the library's list is one. */
    public boolean isSoundBase() {
        // Constant: no device answers true.
        return false;
    }

    /** The compact sound bars: the small bar models. */
    public boolean isCompactBar() {
        return isDt3dMini();
    }

    /** A compact sound base: no model of the library's list is one. */
    public boolean isCompactBase() {
        return false;
    }

    /** The cinema bars (placed below a TV): the wide bar. */
    public boolean isCinemaModel() {
        return isDt3dWide();
    }

    public boolean isCinemaCompact() {
        return isDenonBar550();
    }

    public boolean isCinemaMini() {
        return isDt3dMini();
    }

    public boolean isCinemaMax() {
        return isBwPano();
    }

    /** Buttons on a touch panel (the Home speakers' top panel). */
    public boolean hasTouchPanel() {
        return isDenonHomeSeries();
    }

    /** One status LED: the device's LED config has a single LED. */
    public boolean hasSingleLed() {
        LedConfig led = getLedConfig();
        // True only when the LED wrapper reports exactly one LED. A device without an LED config
        // gives false.
        return led != null && led.getNumLeds2() == 1;
    }

    /** Physical buttons instead of touch controls: the models ButtonControlsPage lists buttons for. */
    public boolean hasButtonControls() {
        return isDenonHomeNewSeries();
    }

    /** The device learns a TV remote's IR codes (its TV config's remote codes are on). */
    public boolean hasIrLearning() {
        TvConfigWrapper tv = getTvConfig();
        // This depends on the TV wrapper created by initConfigs. The IR checks below use the same
        // wrapper and are all false when it is missing.
        return tv != null && tv.isTvRemoteCodesEnabled();
    }

    /** The device receives IR (the TV config's IR control). */
    public boolean hasIrReceiver() {
        TvConfigWrapper tv = getTvConfig();
        return tv != null && tv.supportsIrControl();
    }

    /** An IR sensor on the device: as the IR receiver. */
    public boolean hasIrSensor() {
        return hasIrReceiver();
    }

    /** An LFE (subwoofer) output, on the receivers and amplifiers with a sub out. */
    public boolean hasLfeOutput() {
        // Same model set as isAvrOrHifiFamily.
        return isAvrOrHifiFamily();
    }

    /** A wired subwoofer output: the drive and amp family. */
    public boolean hasSubwooferOutput() {
        ConfigDevice.DeviceModel model = getDeviceModel();
        // Two fixed models, plus the two models of isAmpModel.
        return model == ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE || model == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP
                || isAmpModel();
    }

    /** A line-level subwoofer output: the Link models. */
    public boolean hasLineSubOutput() {
        return isHeosLink() || isMarantzLink10n();
    }

    /** A pre-amplifier output (the line out is a pre out): the Link models. */
    public boolean hasPreampOut() {
        return isHeosLink() || isHeosSuperLink();
    }

    /** Surround speakers can be set up: the device has a surround speaker config. */
    public boolean hasSurroundSpeakers() {
        // This reflects only what initConfigs found; after release() it is false.
        return getSurroundSpeakerConfig() != null;
    }

    /** The sound mode can be chosen (the audio config's sound mode capability; CinemaPlayView). */
    public boolean hasSoundMode() {
        AudioConfigWrapper audio = getAudioConfig();
        return audio != null && audio.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOUND_MODE);
    }

    /** The sound mode control is off on the device (its sound settings can't be changed from here). */
    public boolean isLocked() {
        AudioConfigWrapper audio = getAudioConfig();
        // A device without an audio config is never locked.
        return audio != null && !audio.isSoundModeCtrlEnabled();
    }

    /** The player is a member of another player's group (its handle is hidden from the rooms). */
    public boolean isHidden() {
        AiosDeviceHandle handle = GroupRegistry.getPlayerById(getDeviceId());
        return handle != null && handle.isHidden();
    }

    /** A TV is connected to an audio input (optical or coaxial). */
    public boolean hasTvInput() {
        TvConfigWrapper tv = getTvConfig();
        // Either the optical or the coaxial TV input is enough. The second argument is passed
        // through as false in every TV input check in this class.
        return tv != null && (tv.isTvInputSupported(TVConfigCapability.TVInput.TV_OPTICAL, false)
                || tv.isTvInputSupported(TVConfigCapability.TVInput.TV_COAX, false));
    }

    /** The device has an HDMI connection to the TV. */
    public boolean hasTvOutput() {
        TvConfigWrapper tv = getTvConfig();
        return tv != null && tv.isTvInputSupported(TVConfigCapability.TVInput.TV_HDMI, false);
    }

    /** The device connects to a TV (its TV control capability). */
    public boolean hasTvConnection() {
        return hasCapability(ConfigDevice.Capabilities.CAP_TV_CONTROL);
    }

    /** The TV connection is HDMI ARC: the TV config offers the ARC input. */
    public boolean supportsHdmiArc() {
        TvConfigWrapper tv = getTvConfig();
        return tv != null && tv.isTvInputSupported(TVConfigCapability.TVInput.TV_HDMI_ARC, false);
    }

    /** eARC: the library's inputs have none apart from ARC; the ARC devices with an HDMI input. */
    public boolean supportsHdmiEarc() {
        TvConfigWrapper tv = getTvConfig();
        // The && in front stops evaluation unless supportsHdmiArc is true, which requires a TV
        // wrapper. So true needs both the ARC input and the HDMI input.
        return supportsHdmiArc() && tv.isTvInputSupported(TVConfigCapability.TVInput.TV_HDMI, false);
    }

    /** The placement's name is not shown (the subwoofers). */
    public boolean isPlacementHidden() {
        return isSubwoofer();
    }

    /** The device is one zone of a host device (it has a parent). */
    public boolean isPaired() {
        // Uses the parentId cached by the last initConfigs, not a fresh read.
        return getParentId() != 0;
    }

    /** The device's channel in its pair or group (AiosDevice.GroupChannel's code), 0 when unknown. */
    public int getStereoRole() {
        AiosDeviceHandle handle = GroupRegistry.getPlayerById(getDeviceId());
        AiosDevice.GroupChannel channel = handle != null ? handle.getGroupChannel() : null;
        // 0 is returned when the group registry has no handle or the handle reports no channel.
        return channel != null ? channel.getCode() : 0;
    }

    // Model groups of the IR learning page (CinemaIrSettings): which models list the HDMI input key
    // before the numbered inputs, and which name the dialogue key with the other label.
    // These take the soundbar models that have an HDMI input.
    public boolean isHdmiFirstFamily() {
        // Each of these four returns the answer of one model check, so adding a model to a group
        // means changing that method.
        return isBwFamily();
    }

    public boolean isHdmiFirstModel() {
        return isDenonBar550();
    }

    public boolean isHdmiFirstVariant() {
        return isDt3dMini();
    }

    public boolean hasAltDialogueLabel() {
        return isDt3dWide();
    }

    // Device kinds the home-cinema setup's pages pick pictures by (FirstConfigureView,
    // StartLearnIrRemoteView).
    public boolean isAmp() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP;
    }

    public boolean isDrive() {
        return getDeviceModel() == ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE;
    }

    // Which remote picture (standard, compact, basic) each model's IR learning page shows.
    public boolean isStandardModel() {
        return isHeosHomeCinema();
    }

    public boolean isCompactModel() {
        return isDenonHomeAmp();
    }

    public boolean isBasicModel() {
        return isMarantzM1();
    }

    /**
     * Whether the subwoofer page offers the level entry (SubwooferSettingsPage): the device's audio
     * config has the subwoofer level (CAP_AUDIO_SUBWOOFER_LEVEL), as the device hub's level row asks.
     * Read from the capability, not from a model list.
     */
    public boolean supportsLevelOffset() {
        AudioConfigWrapper audio = getAudioConfig();
        return audio != null && audio.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL);
    }

    /** Asks the device to invite a new device onto its network (the bridged setup's start). */
    public void startDeviceInvitation(boolean listen) {
        if (configDevice != null) {
            // Does nothing after release(); stopDeviceInvitation is its counterpart.
            configDevice.startDeviceInvitation(listen);
        }
    }

    /**
     * The line-out page names its levels with the alternate labels (LineOutLevelView,
     * LineOutLevelPage.getLevelName): the amplifier models, whose hub row reads "amp output
     * level" instead of line out.
     */
    public boolean usesAlternateLabels() {
        return isAmpModel();
    }

    /** True while this device's player plays (TouchControlsPage's title and hint). */
    public boolean isPlaying() {
        DevicePlayer player = PlayerManager.getPlayerById(getDeviceId());
        // Asks the player registry each time, so a device with no registered player is neither
        // playing nor paused.
        return player != null && player.getPlayerState() == com.velrelor.aios.aci.MediaPlayer.PlayerState.PLAYING;
    }

    /** True while this device's player is paused. */
    public boolean isPaused() {
        DevicePlayer player = PlayerManager.getPlayerById(getDeviceId());
        return player != null && player.getPlayerState() == com.velrelor.aios.aci.MediaPlayer.PlayerState.PAUSED;
    }

    /** The top of the device's volume limit range (VolumeLimitDetailPage's slider); 100 when the device is gone. */
    public int getVolumeLimitMaximum() {
        // 100 is the same fallback that getVolumeLimit uses.
        return configDevice != null ? configDevice.GetVolumeLimitMaximumLevel() : 100;
    }

    /**
     * The device hosts a subwoofer only with firmware above 1.583.490 (SelectHostView): true for
     * every device, as SurroundWizard2 asks that firmware of every host.
     */
    public boolean requiresMinimumFirmware() {
        // Constant true for every device.
        return true;
    }
}
