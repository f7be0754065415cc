/*
 * Wraps a native show object behind a long handle. The handle is either created through
 * initializeObject or adopted from an existing address, and deleteObject frees it only when this
 * instance owns it. discard and finalize share that release path, and setInternalObject keeps this
 * class's handle and the parent's in step.
 */
package com.velrelor.bridge;

public class CShow extends CMediaEntry implements com.velrelor.aios.aci.Show, InternalObject
{
    private boolean owner;
    private long internalObject = 0;

    public CShow(boolean takeOwnership, boolean isCallback)
    {
        this(initializeObject(0, isCallback), takeOwnership);
    }

    /**
     * Deletes only a nonzero handle that this instance owns, then zeroes it, so repeat calls do
     * nothing.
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

    public CShow(long native_object, boolean takeOwnership)
    {
        super(native_object, false);
        this.internalObject = native_object;
        owner = takeOwnership;
    }

    /**
     * Creates a fresh native object via initializeObject(0, true) and takes ownership of it.
     */
    public CShow()
    {
        this(true, true);
    }

    public CShow(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        this(getInternalObject(internal_object, takeOwnership, useExisting, isCallback), takeOwnership);
    }

    private static long getInternalObject(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        // When useExisting is true, the given address is adopted as is. Otherwise the address is
        // passed to initializeObject and the returned handle is used. takeOwnership plays no part
        // here.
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
