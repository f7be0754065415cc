/*
 * Wraps a native AVR zone capability handle and forwards zone queries and commands from the Java
 * interface to native methods. Each public method checks the stored handle first. When the handle
 * is 0, the method returns a fixed fallback without calling native code: 0, false, "", an unknown
 * status, null or the INVALID_NULL_ARG result code. The constructors set the handle and an owner
 * flag. discard frees the native object only when this instance owns it, then clears the handle so
 * every later call takes the fallback path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AvrZoneCapability;
import com.velrelor.aios.aci.AvrZoneObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

/**
 * {@inheritDoc}
 * <p>Application developers must discard this objects using the {@link InternalObject#discard()} method when the object is not needed anymore. </p>
 */
public class CAvrZoneCapability extends CConfigCapability implements AvrZoneCapability, InternalObject {

    private native void deleteObject(long internalObject);

    private native int getCapabilityType(long internalObject);

    private native int getNumZones(long internalObject);

    private native byte[] getZoneActiveSource(long internalObject, int zoneNo);

    private native byte[] getZoneName(long internalObject, int zoneNo);

    private native int getZonePowerStatus(long internalObject, int zoneNo);

    private native int getZoneSampleRate(long internalObject, int zoneNo);

    private native byte[] getZoneSignalFormat(long internalObject, int zoneNo);

    private native int getZoneStatus(long internalObject, int zoneNo);

    private native boolean hasMainZone(long internalObject);

    private native boolean isInputSupported(long internalObject, int zoneNo, String source);

    private native boolean isMinimised(long internalObject);

    private native int minimise(long internalObject, boolean minimise);

    private native int setObserver(long internalObject, AvrZoneObserver observer);

    private native int setZoneStatus(long internalObject, int zoneNo, int List);

    /**
     * Static so the constructors can call it inside their this(...) arguments, before the instance
     * exists.
     */
    private static native long initializeObject(long internalObject, boolean forceReinit);

    /**
     * Native handle; every public method treats 0 as having no object and returns its fallback.
     */
    private long internalObject;
    /**
     * When true, discard deletes the native object; when false, discard leaves the native object
     * alive.
     */
    private boolean owner;

    public CAvrZoneCapability() {
        // Creates a fresh native object with forceReinit set, and this instance owns it.
        this(true, true);
    }

    public CAvrZoneCapability(boolean owner, boolean forceReinit) {
        this(initializeObject(0, forceReinit), owner);
    }
    
    /**
     * The superclass receives the same handle with false as its second argument, while this class
     * keeps its own handle and owner flag for its native calls and for discard.
     */
    public CAvrZoneCapability(long internalObject, boolean owner) {
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * The create argument becomes the owner flag, and hasOwnership decides whether the handle is
     * used directly or passed through initializeObject.
     */
    public CAvrZoneCapability(long object, boolean create, boolean hasOwnership, boolean forceReinit) {
        this(getInternalObject(object, create, hasOwnership, forceReinit), create);
    }

    /**
     * create is not read here; with hasOwnership true the given handle is returned unchanged,
     * otherwise initializeObject receives it along with forceReinit.
     */
    private static long getInternalObject(long object, boolean create, boolean hasOwnership, boolean forceReinit) {
        if (hasOwnership)
            return object;
        else
            return initializeObject(object, forceReinit);
    }

    @Override
    public void discard() {
        // Zeroing the handle after deletion makes a second discard do nothing and turns later
        // calls into fallbacks instead of native calls on a deleted object.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        if (internalObject != 0) {
            int ret = getCapabilityType(internalObject);

            // The native code is used as an ordinal into ConfigDevice.Capabilities, so for example
            // code 3 returns values()[3]; a code of 0 or below, like a missing handle, returns
            // null.
            if (ret > 0)
                return ConfigDevice.Capabilities.values()[ret];
        }
        return null;
    }

    @Override
    public int getNumZones() {
        if (internalObject != 0)
            return getNumZones(internalObject);
        return 0;
    }

    @Override
    public String getZoneActiveSource(int zoneNo) {
        String ret = null;
        if (internalObject != 0)
            ret = StringUtility.byteArrayToString(getZoneActiveSource(internalObject, zoneNo));
        // A null conversion result, like a missing handle, becomes an empty string, so callers
        // never receive null from this getter.
        if (ret == null)
            ret = "";
        return ret;
    }

    @Override
    public String getZoneName(int zoneNo) {
        String ret = null;
        if (internalObject != 0)
            ret = StringUtility.byteArrayToString(getZoneName(internalObject, zoneNo));
        if (ret == null)
            ret = "";
        return ret;
    }

    @Override
    public AvrZonePowerStatus getZonePowerStatus(int zoneNo) {
        AvrZonePowerStatus ret = AvrZonePowerStatus.AZPS_UNKNOWN;

        if (internalObject != 0) {
            int status = getZonePowerStatus(internalObject, zoneNo);
            // Only positive codes are mapped by ordinal, so code 2 yields values()[2]; 0, negative
            // codes and a missing handle all leave AZPS_UNKNOWN.
            if (status > 0)
                ret = AvrZonePowerStatus.values()[status];
        }

        return ret;
    }

    @Override
    public int getZoneSampleRate(int zoneNo) {
        if (internalObject != 0)
            return getZoneSampleRate(internalObject, zoneNo);
        return 0;
    }

    @Override
    public String getZoneSignalFormat(int zoneNo) {
        String ret = "";
        if (internalObject != 0)
            ret = StringUtility.byteArrayToString(getZoneSignalFormat(internalObject, zoneNo));
        // ret starts as "" here, but the conversion result can overwrite it with null, so the same
        // null-to-empty step is still needed.
        if (ret == null)
            ret = "";
        return ret;
    }

    @Override
    public AvrZoneStatus getZoneStatus(int zoneNo) {
        AvrZoneStatus ret = AvrZoneStatus.AZS_UNKNOWN;

        if (internalObject != 0) {
            int status = getZoneStatus(internalObject, zoneNo);
            // Same mapping as the power status: a positive code indexes AvrZoneStatus.values(),
            // and anything else keeps AZS_UNKNOWN.
            if (status > 0)
                ret = AvrZoneStatus.values()[status];
        }
            

        return ret;
    }

    @Override
    public boolean hasMainZone() {
        if (internalObject != 0)
            return hasMainZone(internalObject);
        return false;
    }

    @Override
    public boolean isInputSupported(int zoneNo, String source) {
        if (internalObject != 0)
           return isInputSupported(internalObject, zoneNo, source);
        return false;
    }

    @Override
    public boolean isMinimised() {
        if (internalObject != 0)
            return isMinimised(internalObject);
        return false;
    }

    @Override
    public int minimise(boolean minimise) {
        // This code is returned unchanged when there is no handle; otherwise the native result
        // code passes straight through.
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
            ret = minimise(internalObject, minimise);
        return ret;
    }

    @Override
    public void setInternalObject(long internalObject) {
        // Replaces only this class's handle and leaves owner as it was, so a later discard on an
        // owning instance deletes the new handle.
        this.internalObject = internalObject;

    }

    @Override
    public int setObserver(AvrZoneObserver observer) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0)
            ret = setObserver(internalObject, observer);
        return ret;
    }

    @Override
    public int setZoneStatus(int zoneNo, AvrZoneStatus status) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        // status must not be null whenever a handle is set, because its code is read to pass to
        // native code.
        if (internalObject != 0)
            ret = setZoneStatus(internalObject, zoneNo, status.getCode());
        return ret;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }

}
