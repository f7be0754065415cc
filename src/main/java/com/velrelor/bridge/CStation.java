/*
 * Wraps a native station object behind a long handle. The handle is created, adopted or freed by
 * the same ownership rules as the other media-entry wrappers. Genre, show and stream lookups are
 * forwarded to native code with that handle and a ContentObserver. Each lookup returns -1 without
 * a native call once the handle is 0, for instance after discard has released an owned object.
 */
package com.velrelor.bridge;

public class CStation extends CMediaEntry implements com.velrelor.aios.aci.Station, InternalObject
{
    private boolean owner;
    private long internalObject = 0;

    public CStation(boolean takeOwnership, boolean isCallback)
    {
        this(initializeObject(0, isCallback), takeOwnership);
    }

    /**
     * Deletes only a nonzero owned handle and zeroes it, so later calls and the retrieve methods
     * see 0.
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

    /**
     * Updates both this class's handle and the parent's so that the two stay equal.
     */
    public void setInternalObject(long native_object)
    {
        internalObject = native_object;
        super.setInternalObject(native_object);
    }

    public long getInternalObject()
    {
        return internalObject;
    }

    public CStation(long native_object, boolean takeOwnership)
    {
        super(native_object, false);
        this.internalObject = native_object;
        owner = takeOwnership;
    }

    public CStation()
    {
        this(true, true);
    }

    public CStation(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        this(getInternalObject(internal_object, takeOwnership, useExisting, isCallback), takeOwnership);
    }

    private static long getInternalObject(long internal_object, boolean takeOwnership, boolean useExisting, boolean isCallback)
    {
        // When useExisting is true, the address is adopted unchanged. Otherwise initializeObject
        // builds a handle from it. takeOwnership is not used here.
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

    public int retrieveGenre(com.velrelor.aios.aci.ContentObserver observer)
    {
        if (internalObject != 0)
            return retrieveGenre(internalObject, observer);
        else
            return -1;
    }
    private native int retrieveGenre(long maddr,com.velrelor.aios.aci.ContentObserver observer);

    /**
     * mmin and mmax are forwarded unchanged, with no check here. Without a handle the result is
     * -1.
     */
    public int retrieveShows(com.velrelor.aios.aci.ContentObserver observer, long mmin, long mmax)
    {
        if (internalObject != 0)
            return retrieveShows(internalObject, observer, mmin, mmax);
        else
            return -1;
    }
    private native int retrieveShows(long maddr,com.velrelor.aios.aci.ContentObserver observer, long mmin, long mmax);

    public int retrieveStreams(com.velrelor.aios.aci.ContentObserver observer, long mmin, long mmax)
    {
        if (internalObject != 0)
            return retrieveStreams(internalObject, observer, mmin, mmax);
        else
            return -1;
    }
    private native int retrieveStreams(long maddr,com.velrelor.aios.aci.ContentObserver observer, long mmin, long mmax);

}
