/*
 * Wraps a native attention capability handle and forwards start, stop and observer registration to
 * native methods. Each public call reads the handle first and, when it is zero, returns the
 * INVALID_NULL_ARG status code without calling native code. The handle is either used as given or
 * produced by native initialization, and discard frees it only when this wrapper was created as
 * owner.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AttentionConfigCapability;
import com.velrelor.aios.aci.AttentionConfigObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

public class CAttentionConfigCapability extends CConfigCapability implements AttentionConfigCapability, InternalObject {
    /**
     * Pointer to the C++ object.
     */
    private long internalObject;
    /**
     * Decides whether discard deletes the native object; it is set once, at construction.
     */
    private boolean owner;

    public CAttentionConfigCapability(boolean owner, boolean initialize) {
        this(initializeObject(0, initialize), owner);
    }

    public CAttentionConfigCapability() {
        this(true, true);
    }

    /**
     * Passes the handle to the superclass with false as its second argument and keeps its own
     * copy, which every method here reads through getInternalObject.
     */
    public CAttentionConfigCapability(long internalObject, boolean owner) {
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * When owned is true the handle is used unchanged; otherwise native initializeObject receives
     * the handle and the initialize flag, and its result becomes the handle.
     */
    public CAttentionConfigCapability(long internalObject, boolean owner, boolean owned, boolean initialize) {
        this(getInternalObject(internalObject, owner, owned, initialize), owner);
    }

    /**
     * Returns the capability type, or null if it is not available.
     */
    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        long objectHandle = getInternalObject();
        if (objectHandle != 0) {
            int errCode = getCapabilityType(objectHandle);
            // Only a positive native result indexes Capabilities.values(), so a result of 0 or a
            // negative error code gives null; for example, 2 returns the third constant.
            if (errCode > 0) {
                return ConfigDevice.Capabilities.values()[errCode];
            }
        }
        return null;
    }

    /**
     * Requests start of attention sequence.
     * @param cue Attention cue or sequence to be run.
     */
    @Override
    public int start(Cue cue) {
        // Defaults to the INVALID_NULL_ARG code, which is returned unchanged when no native object
        // is attached.
        int errCode = Status.Result.INVALID_NULL_ARG.getCode();
        long objHandle = getInternalObject();
        if (objHandle != 0)
            errCode = start(objHandle, cue.getCode());
        return errCode;
    }

    private native int start(long internalObject, int cue);

    @Override
    public int stop(int cue) {
        int errCode = Status.Result.INVALID_NULL_ARG.getCode();
        long objHandle = getInternalObject();
        if (objHandle != 0)
            errCode = stop(objHandle, cue);
        return errCode;
    }

    private native int stop(long internalObject, int cue);

    @Override
    public int setAttentionConfigObserver(AttentionConfigObserver observer) {
        int errCode = Status.Result.INVALID_NULL_ARG.getCode();
        long objHandle = getInternalObject();
        if (objHandle != 0)
            errCode = setAttentionConfigObserver(objHandle, observer);
        return errCode;
    }

    private native int setAttentionConfigObserver(long internalObject, AttentionConfigObserver observer);

    /**
     * Sets the native handler object.
     * @param internalObject native handler object.
     */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    private native int getCapabilityType(long handle);

    public long getInternalObject() {
        return this.internalObject;
    }

    private static long getInternalObject(long internalObject, boolean owner, boolean owned, boolean initializeObject) {
        if (owned)
            return internalObject;
        else
            return initializeObject(internalObject, initializeObject);
    }

    /**
     * Initialize native capability object
     *
     * @param internalObject Object handler
     * @param initialize     initialization flag
     * @return handle of the native object
     */
    private static native long initializeObject(long internalObject, boolean initialize);

    public void discard() {
        long objectHandle = getInternalObject();
        if (objectHandle != 0 && owner) {
            deleteObject(objectHandle);
             // Zeroing the handle makes a second discard do nothing and sends later calls down
             // their zero-handle paths.
             this.internalObject = 0;
        }
    }

    /**
     * Delete native capability object
     *
     * @param internalObject object to be deleted.
     */
    private native void deleteObject(long internalObject);
}
