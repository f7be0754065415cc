/*
 * Binds a Java ConfigDevice to a native configuration-device object addressed by a long handle,
 * forwarding almost every call to a private native overload that takes the handle first. Each
 * public instance method checks that the handle is nonzero; otherwise it returns a fixed fallback
 * without touching native code: an empty string, 0, -1, false, an UNKNOWN-style enum constant,
 * null or the INVALID_NULL_ARG status code. Native text arrives as byte arrays decoded by
 * StringUtility, and native enum values arrive as indexes into the Java enum. Native child handles
 * are wrapped in owning capability, profile and access-point objects. The handle and the owner
 * flag are the only state, and discard deletes the native object only when this wrapper owns it,
 * then zeroes the handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AccessPoint;
import com.velrelor.aios.aci.ConfigCapability;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.ConfigObserver;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.WirelessProfile;

/**
 * Implements InternalObject so other bridge classes can read the raw handle, as isDirectlyAttached
 * does with its player argument.
 */
public class CConfigDevice extends ConfigDevice implements InternalObject {
    /**
     * Creates a native object from a source handle and a flag; the no-handle constructors pass 0
     * as the source, and the result becomes the handle directly, so a zero return leaves the
     * wrapper in its fallback state.
     */
    private static native long initializeObject(long internalObject, boolean object);
    /**
     * Frees the native object; only discard calls it, and only for an owning wrapper.
     */
    private native void deleteObject(long internalObject);

    /**
     * Text getters return raw bytes that the public overloads decode with
     * StringUtility.byteArrayToString.
     */
    private native byte[] getBuildNumber(long internalObject);
    private native byte[] getDeviceIP(long internalObject);
    private native byte[] getDeviceMAC(long internalObject, boolean compact);
    private native byte[] getDeviceLocale(long internalObject);
    private native byte[] getFirmwareDate(long internalObject);
    private native byte[] getFirmwareVersion(long internalObject);
    private native byte[] getName(long internalObject);
    private native byte[] getParentName(long internalObject);
    private native byte[] getReleaseType(long internalObject);
    private native byte[] getSessionId(long internalObject);
    private native byte[] getSerialNumber(long internalObject);
    private native byte[] getURL(long internalObject);
    private native byte[] getProductRevision(long internalObject);
    private native byte[] getDeviceModelName(long internalObject);
    private native byte[] getModuleRevision(long internalObject);
    /**
     * Returns a player handle that getPlayer resolves through CPlayerObserverHandler instead of
     * wrapping it here.
     */
    private native long getPlayer(long internalObject);
    /**
     * These two return 64-bit values that the public overloads pass back unchanged.
     */
    private native long getCapabilities(long internalObject);
    private native long getCapabilitiesSet2(long internalObject);
    /**
     * getCapability, getCapabilitySet2, getWirelessProfile, getDedicatedAPProfile and
     * getAccessPoint return native handles; their public overloads map 0 to null and wrap any
     * other value in an owning wrapper.
     */
    private native long getCapability(long internalObject, int capability);
    private native long getCapabilitySet2(long internalObject, int capability);
    private native long getWirelessProfile(long internalObject);
    private native long getDedicatedAPProfile(long internalObject);
    private native long getAccessPoint(long internalObject, int index);
    private native boolean getDevicePowerState(long internalObject);
    private native int getLineOutLevel(long internalObject);
    private native int getVolumeLimit (long internalObject);
    private native int GetVolumeLimitMaximumLevel (long internalObject);
    private native int GetVolumeLimitMinimumLevel (long internalObject);
    private native boolean GetVolumeLimitSliderBarUiEnable (long internalObject);
    /**
     * Several int getters below return enum indexes, which the public enum getters use to index
     * values(); the rest are plain numbers passed back as is.
     */
    private native int getConfigurationStatus(long internalObject);
    private native int getModuleId(long internalObject);
    private native int getId(long internalObject, boolean module);
    private native int getParentId(long internalObject);
    private native int getOrientation(long internalObject);
    private native int getNetworkInterface(long internalObject);
    private native int getPlacement(long internalObject);
    private native int getModuleType(long internalObject);
    private native int getDeviceCategory(long internalObject);
    private native int getDeviceModel(long internalObject);
    private native int getDeviceBrand(long internalObject);
    private native int getWirelessState(long internalObject);
    private native int getAccessPointCount(long internalObject);
    private native boolean isBridged(long internalObject);
    private native boolean isCompoundDevice(long internalObject);
    private native boolean isExtender(long internalObject);
    private native boolean isDemoDevice(long internalObject);
    private native boolean hasUPnPControl(long internalObject);
    private native boolean hasCommsControl(long internalObject);
    private native boolean hasCloudControl(long internalObject);
    private native boolean isDirectlyAttached(long internalObject, long player);
    private native boolean isEthernetConnected(long internalObject);
    private native boolean needWirelessProfile(long internalObject);
    private native boolean isPlayerDisabled(long internalObject);
    private native boolean isRemoteAppDisabled(long internalObject);
    private native boolean getTranscodeStatus(long internalObject);
    private native int networkConfigComplete(long internalObject);
    /**
     * The observer is handed to native code unchanged; the public overload returns -1 instead when
     * there is no handle.
     */
    private native int startConfiguring(long internalObject, ConfigObserver observer, boolean reboot, boolean needTransport);
    private native int checkForFirmwareUpgrade(long internalObject);
    /**
     * The only text getter whose native form already returns a Java String, so getMachineId does
     * no byte decoding.
     */
    private native String getMachineId(long internalObject);
    private native int commit(long internalObject, ConfigObserver observer);
    private native int cancelConfiguration(long internalObject, ConfigObserver observer);
    private native int restartDevice(long internalObject);
    private native void startDeviceInvitation(long internalObject, boolean listen);
    private native void stopDeviceInvitation(long internalObject);

    /**
     * Setters return int status codes that the public overloads pass through unchanged;
     * setConfigurationStatus and setSessionId return booleans instead.
     */
    private native int setDevicePowerState(long internalObject, boolean on);
    private native int setName(long internalObject, String name);
    private native int setParentName(long internalObject, String parentName);
    private native int setRemoteControl(long internalObject, int control);
    private native int setLineOutLevel(long internalObject, int level);
    private native int setVolumeLimit (long internalObject, int volumeLimit);
    private native int setWirelessProfile (long internalObject);
    private native int setOpenWirelessProfile (long internalObject, String ssid);
    /**
     * authMode and enc receive enum ordinals, not getCode values, so the native numbering must
     * follow the AuthMode and Encryption declaration order.
     */
    private native int setWpaWirelessProfile (long internalObject, String ssid, int authMode, int enc, String passphrase);
    private native int setWepWirelessProfile (long internalObject, String ssid, int enc, String WepKeyString, int keyNum);
    private native int setOrientation(long internalObject, int orientation);
    private native int setPlacement(long internalObject, int placement);
    private native int setTranscodeStatus(long internalObject, boolean status);
    private native int disablePlayer(long internalObject, boolean disable);
    private native boolean setConfigurationStatus(long internalObject, int status);
    private native boolean setSessionId(long internalObject, String id);

    /**
     * -1 marks a missing handle here, as in commit and cancelConfiguration; any other value comes
     * from native code.
     */
    public int startConfiguring(ConfigObserver observer, boolean reboot, boolean needTransport)
    { return (internalObject != 0) ? startConfiguring(internalObject, observer, reboot, needTransport) : -1;}
    public int commit(ConfigObserver observer) { return (internalObject != 0) ? commit(internalObject, observer) : -1;}
    public int cancelConfiguration(ConfigObserver observer) { return (internalObject != 0) ? cancelConfiguration(internalObject, observer) : -1;}
    /**
     * The invitation calls have no result, so with a zero handle they simply do nothing.
     */
    public void startDeviceInvitation(boolean listen) { if (internalObject != 0) startDeviceInvitation(internalObject, listen);}
    public void stopDeviceInvitation() { if (internalObject != 0) stopDeviceInvitation(internalObject);}

    /**
     * Boolean queries fall back to false without a handle, except isPlayerDisabled,
     * getTranscodeStatus and GetVolumeLimitSliderBarUiEnable, which fall back to true.
     */
    public boolean isBridged() { return (internalObject != 0) ? isBridged(internalObject) : false;}
    public boolean isCompoundDevice() { return (internalObject != 0) ? isCompoundDevice(internalObject) : false;}
    public boolean isExtender() { return (internalObject != 0) ? isExtender(internalObject) : false;}
    public boolean isDemoDevice() { return (internalObject != 0) ? isDemoDevice(internalObject) : false;}
    public boolean hasUPnPControl() { return (internalObject != 0) ? hasUPnPControl(internalObject) : false;}
    public boolean hasCommsControl() { return (internalObject != 0) ? hasCommsControl(internalObject) : false;}
    public boolean hasCloudControl() { return (internalObject != 0) ? hasCloudControl(internalObject) : false;}
    /**
     * The player is cast to InternalObject to obtain its handle, so it must implement that
     * interface; a null player throws NullPointerException whenever this wrapper has a handle.
     */
    public boolean isDirectlyAttached(MediaPlayer player) { return (internalObject != 0) ? isDirectlyAttached(internalObject, ((InternalObject) player).getInternalObject()) : false;}
    public boolean isEthernetConnected() { return (internalObject != 0) ? isEthernetConnected(internalObject) : false;}
    public boolean needWirelessProfile() { return (internalObject != 0) ? needWirelessProfile(internalObject) : false;}
    /**
     * Without a handle the player is reported as disabled.
     */
    public boolean isPlayerDisabled() { return (internalObject != 0) ? isPlayerDisabled(internalObject) : true;}
    public boolean isRemoteAppDisabled() { return (internalObject != 0) ? isRemoteAppDisabled(internalObject) : false;}
    public boolean getTranscodeStatus() { return (internalObject != 0) ? getTranscodeStatus(internalObject) : true;}
    public boolean getDevicePowerState() { return (internalObject != 0) ? getDevicePowerState(internalObject) : false;}

    /**
     * -1 marks a missing handle here; restartDevice uses the INVALID_NULL_ARG status code instead,
     * and the id, capability-mask, module-id and access-point-count getters use 0.
     */
    public int networkConfigComplete()  { return (internalObject != 0) ? networkConfigComplete(internalObject) : -1;}
    public int restartDevice()          { return (internalObject != 0) ? restartDevice(internalObject) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int getId(boolean isModule)  { return (internalObject != 0) ? getId(internalObject, isModule) : 0;}
    public int getParentId()            { return (internalObject != 0) ? getParentId(internalObject) : 0;}
    public long getCapabilities()       { return (internalObject != 0) ? getCapabilities(internalObject) : 0;}
    public long getCapabilitiesSet2()   { return (internalObject != 0) ? getCapabilitiesSet2(internalObject) : 0;}
    public int getModuleId()            { return (internalObject != 0) ? getModuleId(internalObject) : 0;}
    /**
     * Without a handle the volume-limit queries report a limit of 100, a maximum level of 95 and a
     * minimum level of 20.
     */
    public int getVolumeLimit()         { return (internalObject != 0) ? getVolumeLimit(internalObject) : 100; }
    public int GetVolumeLimitMaximumLevel()        { return (internalObject != 0) ? GetVolumeLimitMaximumLevel(internalObject) : 95; }
    public int GetVolumeLimitMinimumLevel()        { return (internalObject != 0) ? GetVolumeLimitMinimumLevel(internalObject) : 20; }
    public boolean GetVolumeLimitSliderBarUiEnable()        { return (internalObject != 0) ? GetVolumeLimitSliderBarUiEnable(internalObject) : true; }
    public int getAccessPointCount()    { return (internalObject != 0) ? getAccessPointCount(internalObject) : 0;}
    /**
     * Each text getter decodes the native bytes; a zero handle yields an empty string with no
     * native call.
     */
    public String getBuildNumber()      { return (internalObject != 0) ? StringUtility.byteArrayToString(getBuildNumber(internalObject)) : "";}
    public String getDeviceLocale()     { return (internalObject != 0) ? StringUtility.byteArrayToString(getDeviceLocale(internalObject)) : "";}
    /**
     * compact is forwarded unchanged to the native getter.
     */
    public String getDeviceMAC(boolean compact) { return (internalObject != 0) ? StringUtility.byteArrayToString(getDeviceMAC(internalObject, compact)) : "";}
    public String getFirmwareDate()     { return (internalObject != 0) ? StringUtility.byteArrayToString(getFirmwareDate(internalObject)) : "";}
    public String getFirmwareVersion()  { return (internalObject != 0) ? StringUtility.byteArrayToString(getFirmwareVersion(internalObject)) : "";}
    public String getName()             { return (internalObject != 0) ? StringUtility.byteArrayToString(getName(internalObject)) : "";}
    public String getParentName()       { return (internalObject != 0) ? StringUtility.byteArrayToString(getParentName(internalObject)) : "";}
    public String getSerialNumber()     { return (internalObject != 0) ? StringUtility.byteArrayToString(getSerialNumber(internalObject)) : "";}
    public String getSessionId()        { return (internalObject != 0) ? StringUtility.byteArrayToString(getSessionId(internalObject)) : "";}
    public String getURL()              { return (internalObject != 0) ? StringUtility.byteArrayToString(getURL(internalObject)) : "";}
    public String getReleaseType()      { return (internalObject != 0) ? StringUtility.byteArrayToString(getReleaseType(internalObject)) : "";}
    public String getDeviceIP()         { return (internalObject != 0) ? StringUtility.byteArrayToString(getDeviceIP(internalObject)) : "";}
    public String getProductRevision()  { return (internalObject != 0) ? StringUtility.byteArrayToString(getProductRevision(internalObject)) : "";}
    public String getDeviceModelName()  { return (internalObject != 0) ? StringUtility.byteArrayToString(getDeviceModelName(internalObject)) : "";}
    public String getModuleRevision()   { return (internalObject != 0) ? StringUtility.byteArrayToString(getModuleRevision(internalObject)) : "";}
    public String getMachineId()        { return (internalObject != 0) ? getMachineId(internalObject) : "";}
    /**
     * Returns -1 without a handle; the two setters below return false in that case.
     */
    public int getConfigurationStatus() { return (internalObject != 0) ? getConfigurationStatus(internalObject) : -1;}
    public boolean setConfigurationStatus(int status) { return (internalObject != 0) ? setConfigurationStatus(internalObject, status) : false;}
    public boolean setSessionId(String id) { return (internalObject != 0) ? setSessionId(internalObject, id) : false;}

    /**
     * The native int is used directly as an index into values(), so native numbering must match
     * the declaration order: a native 0 gives the first declared constant. Each enum getter below
     * follows the same pattern, with its own fallback constant when there is no handle.
     */
    public ModuleType getModuleType()   { ModuleType type = ModuleType.MT_UNKNOWN;
        if (internalObject != 0) type = ModuleType.values()[getModuleType(internalObject)];
        return type;
    }

    public DeviceCategory getDeviceCategory()   { DeviceCategory category = DeviceCategory.CATEGORY_UNKNOWN;
        if (internalObject != 0) category = DeviceCategory.values()[getDeviceCategory(internalObject)];
        return category;
    }

    public DeviceModel getDeviceModel() { DeviceModel model = DeviceModel.DEVICE_UNKNOWN;
        if (internalObject != 0) model = DeviceModel.values()[getDeviceModel(internalObject)];
        return model;
    }

    public DeviceBrand getDeviceBrand() { DeviceBrand brand = DeviceBrand.BRAND_UNKNOWN;
        if (internalObject != 0) brand = DeviceBrand.values()[getDeviceBrand(internalObject)];
        return brand;
    }

    public LineOutLevel getLineOutLevel() { LineOutLevel level = LineOutLevel.LOL_UNKNOWN;
        if (internalObject != 0) level = LineOutLevel.values()[getLineOutLevel(internalObject)];
        return level;
    }

    /**
     * Falls back to INVALID rather than an UNKNOWN constant when there is no handle.
     */
    public WirelessState getWirelessState() { WirelessState state = WirelessState.INVALID;
        if (internalObject != 0) state = WirelessState.values()[getWirelessState(internalObject)];
        return state;
    }

    public NetworkInterfaces getNetworkInterface() { NetworkInterfaces interfaces = NetworkInterfaces.INTERFACE_UNKNOWN;
        if (internalObject != 0) interfaces = NetworkInterfaces.values()[getNetworkInterface(internalObject)];
        return interfaces;
    }

    public Orientation getOrientation() { Orientation orientation = Orientation.ORIENTATION_UNKNOWN;
        // Example: a native value of 2 gives Orientation.values()[2], the third declared constant.
        if (internalObject != 0) orientation = Orientation.values()[getOrientation(internalObject)];
        return orientation;
    }

    public Placement getPlacement() { Placement placement = Placement.PLACEMENT_UNKNOWN;
        if (internalObject != 0) placement = Placement.values()[getPlacement(internalObject)];
        return placement;
    }

    /**
     * Asks native code for the capability by its code, then picks the wrapper class by comparing
     * codes in turn; every wrapper is created as owner of the handle. A nonzero handle whose code
     * matches none of the listed capabilities returns null, just like a zero handle.
     */
    public ConfigCapability getCapability(Capabilities capability) {
        long object = (internalObject != 0) ? getCapability(internalObject, capability.getCode()) : 0;
        if (object != 0)  {
            // Example: for CAP_AUDIO_CONTROL the first test fails and the second matches,
            // returning a CAudioConfigCapability that owns the handle.
            if (capability.getCode() == Capabilities.CAP_TV_CONTROL.getCode())
                return new CTVConfigCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_AUDIO_CONTROL.getCode())
                return new CAudioConfigCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_EXTERNAL_DEVICE_SUPPORT.getCode())
                return new CExternalDeviceCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_LOCATION.getCode())
                return new CLocationConfigCapability(object,true);
            else if (capability.getCode() == Capabilities.CAP_LOW_LATENCY.getCode())
                return new CLowLatencyConfigCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_FIRMWARE_UPDATE.getCode())
                return new CFirmwareUpdateCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_AVR_ZONE_CONTROL.getCode())
                return new CAvrZoneCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_SURROUND_SPEAKER_CONTROL.getCode())
                return new CSurroundSpeakerConfigCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_QUICK_SELECT.getCode())
                return new CQuickSelectCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_NETWORK_SHARE.getCode())
                return new CNetworkShareCapability(object, true);
            else if (capability.getCode() == Capabilities.CAP_BLUETOOTH_CONTROL.getCode())
                return new CBluetoothConfigCapability(object,true);
        }
        return null;
    }

    /**
     * Works like getCapability for the second capability set, but dispatches with a switch on the
     * enum constant; any constant not listed reaches default and returns null.
     */
    public ConfigCapability getCapabilitySet2(CapabilitiesSet2 capability) {
        if (internalObject != 0)
        {
            long object = getCapabilitySet2(internalObject, capability.getCode());
            if (object != 0) {
                switch (capability) {
                    case CAP_TUNER_CONFIG: return new CTunerConfigCapability(object, true);
                    case CAP_LED_CONFIG: return new CLEDConfigCapability(object, true);
                    case CAP_PROTOBUF_CONTROL: return new CProtobufControlCapability(object, true);
                    case CAP_CAST_CONTROL: return new CCastConfigCapability(object, true);
                    case CAP_CD_BUILT_IN: return new CCdConfigCapability(object, true);
                    case CAP_GENERAL_CONFIG: return new CGeneralConfigCapabilities(object, true);
                    case CAP_SUBSCRIPTION: return new CSubscriptionConfigCapability(object, true);
                    case CAP_POWER_CONFIG: return new CPowerConfigCapability(object, true);
                    case CAP_ATTENTION_INTERFACE: return new CAttentionConfigCapability(object, true);
                    case CAP_ROOM_EQ: return new CRoomEqConfigCapability(object, true);
                    // Wireless surround reuses the same wrapper class as
                    // CAP_SURROUND_SPEAKER_CONTROL in the first set.
                    case CAP_AVR_WIRELESS_SURROUND: return new CSurroundSpeakerConfigCapability(object, true);
                    case CAP_VOICE_AGENT: return new CVoiceAgentConfigCapability(object, true);
                    default: break;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new owning CWirelessProfile; null means there was no handle here or
     * native code returned 0.
     */
    public WirelessProfile getWirelessProfile() { long object = (internalObject != 0) ? getWirelessProfile(internalObject) : 0;
        if (object != 0) return new CWirelessProfile(object, true);
        else return null;
    }

    /**
     * Same pattern as getWirelessProfile, for the dedicated access-point profile.
     */
    public WirelessProfile getDedicatedAPProfile() {
        long object = (internalObject != 0) ? getDedicatedAPProfile(internalObject) : 0;
        if (object != 0) return new CWirelessProfile(object, true);
        else return null;
    }

    /**
     * The Java side does not range-check index; getAccessPointCount gives the count to iterate
     * against, and a zero native handle yields null.
     */
    public AccessPoint getAccessPoint(int index) {
        long object = (internalObject != 0) ? getAccessPoint(internalObject, index) : 0;
        if (object != 0) return new CAccessPoint(object, true);
        return null;
    }

    /**
     * Enum arguments are sent as getCode values; without a handle these setters return the
     * INVALID_NULL_ARG code.
     */
    public int setRemoteControl(ConfigDevice.RemoteControl remote) { return (internalObject != 0) ? setRemoteControl(internalObject, remote.getCode()) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setLineOutLevel(ConfigDevice.LineOutLevel level) { return (internalObject != 0) ? setLineOutLevel(internalObject, level.getCode()) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setVolumeLimit (int volumeLimit) { return (internalObject != 0) ? setVolumeLimit(internalObject, volumeLimit) : Status.Result.INVALID_NULL_ARG.getCode(); }
    public int setWirelessProfile () { return (internalObject != 0) ? setWirelessProfile(internalObject) : Status.Result.INVALID_NULL_ARG.getCode(); }
    /**
     * Without a handle this returns 0 rather than INVALID_NULL_ARG, as do the three
     * wireless-profile setters below.
     */
    public int setName(String name) { return (internalObject != 0) ? setName(internalObject, name) : 0;}
    public int setParentName(String name) { return (internalObject != 0) ? setParentName(internalObject, name) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setDevicePowerState(boolean on) { return (internalObject != 0) ? setDevicePowerState(internalObject, on) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setOpenWirelessProfile(String ssid) { return (internalObject != 0) ? setOpenWirelessProfile(internalObject, ssid) : 0;}
    /**
     * AuthMode and Encryption are sent as ordinal(), unlike the getCode values used by the other
     * setters.
     */
    public int setWpaWirelessProfile(String ssid, AuthMode authmode, Encryption encryption, String passPhrase) { return (internalObject != 0) ? setWpaWirelessProfile(internalObject, ssid, authmode.ordinal(), encryption.ordinal(), passPhrase) : 0;}
    /**
     * index is forwarded as the native keyNum.
     */
    public int setWepWirelessProfile(String ssid, Encryption encryption, String passPhrase, int index) { return (internalObject != 0) ? setWepWirelessProfile(internalObject, ssid, encryption.ordinal(), passPhrase, index) : 0;}
    public int setOrientation(Orientation orientation) { return (internalObject != 0) ? setOrientation(internalObject, orientation.getCode()) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setPlacement(Placement placement) { return (internalObject != 0) ? setPlacement(internalObject, placement.getCode()) : Status.Result.INVALID_NULL_ARG.getCode();}
    public int setTranscodeStatus(boolean status) { return (internalObject != 0) ? setTranscodeStatus(internalObject, status) : Status.Result.INVALID_NULL_ARG.getCode(); }
    public int disablePlayer(boolean disable) { return (internalObject != 0) ? disablePlayer(internalObject, disable) : Status.Result.INVALID_NULL_ARG.getCode(); }
    /**
     * Static, so it needs no device handle; a null category returns Integer.MAX_VALUE without
     * calling native code.
     */
    public static int getDeviceCategoryPriority(DeviceCategory category) { return (category == null) ? Integer.MAX_VALUE : getDeviceCategoryPriorityNative(category.getCode());}
    /**
     * Native code returns an index into DeviceModel.values(), and an index at or past the end
     * falls back to DEVICE_UNKNOWN. For example, with 12 constants an index of 12 gives
     * DEVICE_UNKNOWN, while 11 gives the last constant.
     */
    public static DeviceModel getDeviceModelByType(int type) { DeviceModel[] models = DeviceModel.values();
                                                               int index = getDeviceModelByTypeNative(type);
                                                               return (index < models.length) ? models[index] : DeviceModel.DEVICE_UNKNOWN;
                                                             }
    /**
     * Decodes the native bytes the same way the instance text getters do.
     */
    public static String getDeviceModelNameByType(int type) { return StringUtility.byteArrayToString(getDeviceModelNameByTypeNative(type));}
    public static int startDeviceSetup() { return startDeviceSetupNative();}

    /**
     * Resolves the player handle through CPlayerObserverHandler rather than creating a wrapper
     * here, and returns null when either handle is zero.
     */
    public MediaPlayer getPlayer() {
        if (internalObject != 0)
        {
            long handle = getPlayer(internalObject);
            if (handle != 0)
                return CPlayerObserverHandler.getPlayer(handle);
        }
        return null;
    }

    /**
     * Deletes the native object only when this wrapper owns it, then zeroes the handle so later
     * calls return fallbacks and a second discard does nothing. A non-owning wrapper keeps its
     * handle after discard.
     */
    public void discard() {
        if ((internalObject != 0) && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    /**
     * Runs discard during garbage collection, so an owned native object is freed even if discard
     * was never called; an earlier explicit discard makes this a no-op.
     */
    public void finalize() {
        discard();
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }
    /**
     * Replaces the handle without deleting the old one or changing owner, so discard then acts on
     * the new handle under the existing ownership flag.
     */
    @Override public void setInternalObject(long object) { internalObject = object; }

    /**
     * Wraps an existing handle; isOwner decides whether discard may delete it.
     */
    public CConfigDevice (long object, boolean isOwner) {
        internalObject = object;
        owner = isOwner;
    }

    /**
     * Creates a fresh, owning native object through initializeObject(0, true).
     */
    public CConfigDevice() {
        this(true, true);
    }

    /**
     * Always creates a new native object: useOwn is the flag passed to initializeObject, and
     * isOwner only sets ownership.
     */
    public CConfigDevice (boolean isOwner, boolean useOwn) {
        this(initializeObject(0, useOwn), isOwner);
    }

    /**
     * isOwner only sets the owner flag, since the helper receives it but does not use it; when
     * useOwn is false, useOwnShared becomes the initializeObject flag.
     */
    public CConfigDevice (long object, boolean isOwner, boolean useOwn, boolean useOwnShared) {
        this(getInternalObject(object, isOwner, useOwn, useOwnShared), isOwner);
    }

    // Wraps the given native object as is when useOwn is set, otherwise initializes a new one from it.
    private static long getInternalObject (long object, boolean isOwner, boolean useOwn, boolean useOwnShared) {
        if ( !useOwn) {
            return initializeObject(object, useOwnShared);
        } else {
            return object;
        }
    }

    /**
     * Static natives behind the class-level lookups; they take plain ints and need no device
     * handle.
     */
    private static native int getDeviceCategoryPriorityNative(int category);
    private static native int getDeviceModelByTypeNative(int type);
    private static native byte[] getDeviceModelNameByTypeNative(int type);
    private static native int startDeviceSetupNative();
    /**
     * Native handle, where 0 means none; the forwarding methods check it before any native call.
     */
    private long internalObject;
    /**
     * Whether discard may delete the native object; set only by the constructors.
     */
    private boolean owner;
}
