package com.velrelor.bridge;

import com.velrelor.aios.aci.MultiIntResult;

/**
 * A list of ints returned by the native side, read by index.
 */
public class CMultiIntResult implements MultiIntResult, InternalObject {
    /** pointer to the C++ object */
    private long internalObject;
    /** When true, discard and finalize free the native object. */
    private boolean owner;

    public CMultiIntResult(long internalObject, boolean owner) {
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

    /** Returns the value at index, or 0 when there is no native object. */
    public int getValue(int index) {
        return (internalObject != 0) ? getValue(internalObject, index) : 0;
    }

    /** Returns the number of values, or 0 when there is no native object. */
    public int getCount() {
        return (internalObject != 0) ? getCount(internalObject) : 0;
    }

    private native int getValue(long internalObject, int index);

    private native int getCount(long internalObject);
}
