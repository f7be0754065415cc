/*
 * Wraps a native object, identified by a long handle, behind CdConfigCapability. It uses the same
 * create-or-adopt constructors and owner-controlled discard as the other capability wrappers. When
 * the handle is zero, the repeat and shuffle queries return false and toggleDisplayMode returns
 * the INVALID_NULL_ARG code; otherwise each forwards the handle to its native method.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.CdConfigCapability;
import com.velrelor.aios.aci.Status;

public class CCdConfigCapability extends CConfigCapability implements CdConfigCapability, InternalObject {
    private long internalObject;
    private boolean owner;

    public CCdConfigCapability(boolean owner, boolean initializeObject) {
        this(initializeObject(0, initializeObject), owner);
    }

    public CCdConfigCapability(long internalObject, boolean owner) {
        // The base gets owner false, so only this class's discard deletes the handle.
        // getCapabilityType is not overridden here, so it runs in the base on the handle passed at
        // construction, which setInternalObject below does not change.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CCdConfigCapability() {
        this(true, true);
    }

    public CCdConfigCapability(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        this(getInternalObject(internalObject, owner, construct, initializeObject), owner);
    }

    private static long getInternalObject(long internalObject, boolean owner, boolean construct, boolean initializeObject) {
        if (!construct)
            internalObject = initializeObject(internalObject, initializeObject);
        return internalObject;
    }

    private static native long initializeObject(long internalObject, boolean initializeObject);

    private native void deleteObject(long internalObject);

    @Override
    public void discard() {
        // Deletes only an owned, non-zero handle and then zeroes it, so a repeated discard does
        // nothing and later calls return their fallbacks.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    private native boolean isRepeatSupported(long internalObject);

    @Override
    public boolean isRepeatSupported() {
        boolean supported = false;
        if (internalObject != 0) {
            supported = isRepeatSupported(internalObject);
        }
        return supported;
    }

    private native boolean isShuffleSupported(long internalObject);

    @Override
    public boolean isShuffleSupported() {
        boolean supported = false;
        if (internalObject != 0) {
            supported = isShuffleSupported(internalObject);
        }
        return supported;
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    private native int toggleDisplayMode(long internalObject);

    @Override
    public int toggleDisplayMode() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result = toggleDisplayMode(internalObject);
        }
        return result;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }
}
