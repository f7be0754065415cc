package com.velrelor.bridge;

/**
 * Implemented by every bridge wrapper: it holds the pointer of the C++ object behind it.
 * A pointer of 0 means there is no native object.
 */
public interface InternalObject {
    /** Gets pointer of the C++ object corresponding to this object */
    long getInternalObject();

    /** Sets pointer of the C++ object corresponding to this object */
    void setInternalObject(long internalObject);

    /** Free the underlying C++ object */
    void discard();
}
