/*
 * Wraps a native cast configuration object, identified by a long handle, behind the
 * CastConfigCapability interface. Constructors either obtain a handle from the native
 * initializeObject or adopt one from the caller, and the owner flag decides whether discard
 * deletes it. Each public method that calls native code first checks that the handle is non-zero.
 * On a zero handle, int commands return the INVALID_NULL_ARG code, boolean queries return false
 * and object queries return null. Because discard zeroes an owned handle after deleting it, later
 * calls take that fallback path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.CastConfigCapability;
import com.velrelor.aios.aci.CastConfigObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

public class CCastConfigCapability extends CConfigCapability implements CastConfigCapability, InternalObject {
    private long internalObject;
    private boolean owner;

    /**
     * Asks the native side for a fresh object starting from handle 0, passing the initializeObject
     * flag through unchanged.
     */
    public CCastConfigCapability(boolean owner, boolean initializeObject) {
        this(initializeObject(0, initializeObject), owner);
    }

    public CCastConfigCapability(long internalObject, boolean owner) {
        // The base class gets the same handle but with owner false, so its own discard never
        // deletes it; only this class's discard does, and only when owner is true. The base keeps
        // the handle it received here, and setInternalObject below changes only this class's copy.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * Creates an owned native object with initializeObject true.
     */
    public CCastConfigCapability() {
        this(true, true);
    }

    public CCastConfigCapability(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        this(getInternalObject(internalObject, owner, construct, initializeObject), owner);
    }

    /**
     * With construct true the given handle is adopted as is; with construct false it goes through
     * the native initializeObject and that result is used instead.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        if (!construct)
            internalObject = initializeObject(internalObject, initializeObject);
        return internalObject;
    }

    private static native long initializeObject(long internalObject, boolean initializeObject);

    private native void deleteObject(long internalObject);

    @Override
    public void discard() {
        // Zeroing after the delete makes a second discard a no-op and keeps later calls from
        // passing a deleted handle to native code; a non-owner wrapper never deletes.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    private native int castToSShown(long internalObject);

    @Override
    public int castToSShown() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result = castToSShown(internalObject);
        }
        return result;
    }

    private native int enableCast(long internalObject);

    @Override
    public int enableCast() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result = enableCast(internalObject);
        }
        return result;
    }

    private native int getCapabilityType(long internalObject);

    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities capabilityType = null;
        if (internalObject != 0) {
            int type = getCapabilityType(internalObject);
            // Only positive codes map to a constant, and the code is used directly as an index
            // into values(), so 2 selects values()[2]; 0 or a negative code leaves the result
            // null, so values()[0] is never returned.
            if (type > 0) {
                capabilityType = ConfigDevice.Capabilities.values()[type];
            }
        }
        return capabilityType;
    }

    private native byte[] getVersion(long internalObject);

    @Override
    public String getVersion() {
        String version = null;
        if (internalObject != 0) {
            byte[] versionArray = getVersion(internalObject);
            version = StringUtility.byteArrayToString(versionArray);
        }
        return version;
    }

    private native boolean hasToSBeenShown(long internalObject);

    @Override
    public boolean hasToSBeenShown() {
        boolean result = false;
        if (internalObject != 0) {
            result = hasToSBeenShown(internalObject);
        }
        return result;
    }

    private native boolean isCastEnabled(long internalObject);

    @Override
    public boolean isCastEnabled() {
        boolean result = false;
        if (internalObject != 0) {
            result = isCastEnabled(internalObject);
        }
        return result;
    }

    private native boolean isUsageDataEnabled(long internalObject);

    @Override
    public boolean isUsageDataEnabled() {
        boolean result = false;
        if (internalObject != 0) {
            result = isUsageDataEnabled(internalObject);
        }
        return result;
    }

    private native int setCastConfigObserver(long internalObject, CastConfigObserver castConfigObserver);

    @Override
    public int setCastConfigObserver(CastConfigObserver castConfigObserver) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result = setCastConfigObserver(internalObject, castConfigObserver);
        }
        return result;
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    private native int usageData(long internalObject, boolean usageData);

    @Override
    public int usageData(boolean usageData) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result = usageData(internalObject, usageData);
        }
        return result;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }
}
