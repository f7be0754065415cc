package com.velrelor.bridge;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.ContentObserver;

/**
 * This class represents an artist entry backed by a native object.
 * Albums and tracks of the artist are requested through retrieveAlbums and retrieveTracks.
 */
public class CArtist extends CMediaContainer implements Artist, InternalObject
{
    /** pointer to the C++ object */
    private long internalObject;
    /**
     * When true, discard and finalize free the native object; when false, it is left to its other
     * holder.
     */
    private boolean owner;

    /** Default Constructor, creates empty CArtist object.
     * @param owner Create the object owned or not owned by the Java side.
     * @param initialize Passed to the native initialization of the underlying C++ object.
     */
    public CArtist(boolean owner, boolean initialize)
    {
        // A new native object is created from a zero pointer.
        this(initializeObject(0, initialize), owner);
    }

    public CArtist() {
        this(true, true);
    }

    public CArtist(long internalObject, boolean owner) {
        // The superclass never owns the pointer, so deletion happens only here.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CArtist(long internalObject, boolean owner, boolean owned, boolean initialize) {
        this(getInternalObject(internalObject, owner, owned, initialize), owner);
    }

    /** Sets pointer of the C++ object corresponding to this object */
    public void setInternalObject(long lInternalObject)
    {
        internalObject = lInternalObject;
        // Keeps this class and the superclass pointing at the same native object.
        super.setInternalObject(lInternalObject);
    }

    /** Gets pointer of the C++ object corresponding to this object */
    public long getInternalObject()
    {
        return internalObject;
    }

    private native int retrieveAlbums(long lInternalObject, ContentObserver observer, long startIndex, long requestCount);
    public int retrieveAlbums(ContentObserver observer, long startIndex, long requestCount)
    {
        long objectHandle = getInternalObject();

        // A zero handle returns -1 without calling native code.
        if (objectHandle != 0)
            return retrieveAlbums(objectHandle, observer, startIndex, requestCount);

        return -1;
    }

    private native int retrieveTracks(long lInternalObject, ContentObserver observer, long startIndex, long requestCount);
    public int retrieveTracks(ContentObserver observer, long startIndex, long requestCount)
    {
        long objectHandle = getInternalObject();

        // A zero handle returns -1 without calling native code.
        if (objectHandle != 0)
            return retrieveTracks(objectHandle, observer, startIndex, requestCount);

        return -1;
    }

    /** Free the underlying C++ object */
    public void discard() {
        long objectHandle = getInternalObject();
        // Only an owning wrapper with a live pointer deletes, so repeated calls do nothing.
        if (objectHandle != 0 && owner) {
            deleteObject(objectHandle);
            // Clearing the pointer prevents use after free and a second delete in finalize.
            setInternalObject(0);
        }
    }

    public void finalize() {
        // Frees the native object on garbage collection when discard was not called.
        discard();
    }

    /**
     * Private method for obtaining the inner C++ object.
     * @param internalObject Pointer returned as is when owned, otherwise passed to the native initialization.
     * @param initializeObject Flag passed to the native initialization.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean owned, boolean initializeObject) {
        // An owned pointer is used as is; otherwise it is passed to native initialization.
        if (owned)
            return internalObject;
        else
            return initializeObject(internalObject, initializeObject);
    }

    private static native long initializeObject(long internalObject, boolean initializeObject);

    private native void deleteObject(long internalObject);

}
