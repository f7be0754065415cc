/*
 * Wraps a native stream object behind a long handle. The handle is either created through
 * initializeObject or adopted from an existing address, and deleteObject deletes it only when this
 * instance owns it. finalize reuses discard, and setInternalObject keeps this class's handle and
 * the parent's aligned.
 */
package com.velrelor.bridge;

public class CStream extends CMediaEntry implements com.velrelor.aios.aci.Stream, InternalObject
{
    private boolean owner;
    private long internalObject = 0;

    public CStream(boolean takeOwnership, boolean isCallback)
    {
        this(initializeObject(0, isCallback), takeOwnership);
    }

    /**
     * Releases only a nonzero owned handle and resets it to 0, so repeated calls do nothing.
     */
    public void discard()
    {
        if ((internalObject != 0) && owner)
        {
            deleteObject(internalObject);
            setInternalObject(0);
        }
    }

    public void finalize()
    {
        discard();
    }

    public void setInternalObject(long native_object)
    {
        internalObject = native_object;
        super.setInternalObject(native_object);
    }

    public long getInternalObject()
    {
        return internalObject;
    }

    public CStream(long native_object, boolean takeOwnership)
    {
        super(native_object, false);
        this.internalObject = native_object;
        owner = takeOwnership;
    }

    /**
     * Builds a new native object from address 0 in callback mode and owns it.
     */
    public CStream()
    {
        this(true, true);
    }

    public CStream(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        this(getInternalObject(internal_object, takeOwnership, useExisting, isCallback), takeOwnership);
    }

    private static long getInternalObject(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        // When useExisting is true, the address is adopted. Otherwise initializeObject derives the
        // handle from it. takeOwnership is ignored here.
        if (!useExisting)
        {
            return initializeObject(internal_object, isCallback);
        }
        else
        {
            return internal_object;
        }
    }


    private static native long initializeObject(long internal_object, boolean  isCallback);
    private native void deleteObject(long internalObject);

}
