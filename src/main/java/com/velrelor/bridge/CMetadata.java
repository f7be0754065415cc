package com.velrelor.bridge;

import com.velrelor.aios.aci.Metadata;

/**
 * Metadata of an item, read by key; the getters return "", 0 or false while the handle is 0.
 */
public class CMetadata implements Metadata, InternalObject {
    /** pointer to the C++ object */
    private long internalObject;
    /** When true, discard and finalize free the native object. */
    private boolean owner;

    public CMetadata(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /** Gets pointer of the C++ object corresponding to this object */
    public long getInternalObject() {
        return internalObject;
    }

    /** Sets pointer of the C++ object corresponding to this object */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    /** Free the underlying C++ object */
    public void discard() {
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public void finalize() {
        discard();
    }

    private native void deleteObject(long internalObject);

    public CMetadata(long internalObject, boolean owner, boolean owned, boolean initialize) {
        this(getInternalObject(internalObject, owner, owned, initialize), owner);
    }

    /**
     * A handle handed over by a callback is copied natively when initialize is true, so the
     * wrapper can own its copy.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean owned, boolean initialize) {
        return initialize ? initializeObject(internalObject, owner) : internalObject;
    }

    public String getMetadata(MetadataKey key) {
        return (internalObject != 0) ? StringUtility.byteArrayToString(getMetadata(internalObject, key.getKey())) : "";
    }

    public int getIntMetadata(MetadataKey key) {
        return (internalObject != 0) ? getIntMetadata(internalObject, key.getKey()) : 0;
    }

    public boolean getBoolMetadata(MetadataKey key) {
        return (internalObject != 0) ? getBoolMetadata(internalObject, key.getKey()) : false;
    }

    public float getFloatMetadata(MetadataKey key) {
        return (internalObject != 0) ? getFloatMetadata(internalObject, key.getKey()) : 0;
    }

    private native static long initializeObject(long internalObject, boolean owner);

    private native byte[] getMetadata(long internalObject, int key);

    private native int getIntMetadata(long internalObject, int key);

    private native boolean getBoolMetadata(long internalObject, int key);

    private native float getFloatMetadata(long internalObject, int key);
}
