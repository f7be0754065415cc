package com.velrelor.bridge;

import com.velrelor.aios.aci.MediaServerManager;

/**
 * Wrapper of the native media server manager.
 */
public class CMediaServerManager implements MediaServerManager, InternalObject {
    /** pointer to the C++ object */
    private long internalObject;
    /** When true, discard and finalize free the native object. */
    private boolean owner;

    public CMediaServerManager(long internalObject, boolean owner) {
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
}
