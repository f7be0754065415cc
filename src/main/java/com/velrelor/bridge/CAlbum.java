package com.velrelor.bridge;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.ContentObserver;

/**
 * This class represents a music album media container backed by a native object.
 * Tracks and artist of the album are requested through retrieveTracks and retrieveArtist.
 */
public class CAlbum extends CMediaContainer implements Album, InternalObject
{
    /** pointer to the C++ object */
    private long internalObject;
    /**
     * When true, discard and finalize free the native object; when false, the native object is
     * left to whoever else holds it.
     */
    private boolean owner;

    /** Default Constructor, creates empty CAlbum object.
     @param owner Create the object owned or not owned by the Java side.
     @param initialize Passed to the native initialization of the underlying C++ object.
     */
    public CAlbum(boolean owner, boolean initialize)
    {
        // A fresh native object is created from a zero pointer, so this object's lifetime follows
        // the owner flag.
        this(initializeObject(0, initialize), owner);
    }

    public CAlbum() {
        // Owns and initializes a new native object, so finalize will free it.
        this(true, true);
    }

    public CAlbum(long internalObject, boolean owner) {
        // The superclass is always told it does not own the pointer, so only this class deletes it
        // and a double delete is avoided.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CAlbum(long internalObject, boolean owner, boolean owned, boolean initialize) {
        this(getInternalObject(internalObject, owner, owned, initialize), owner);
    }

    /** Sets pointer of the C++ object corresponding to this object */
    public void setInternalObject(long lInternalObject)
    {
        internalObject = lInternalObject;
        // Both copies of the pointer are updated together so superclass calls see the same native
        // object.
        super.setInternalObject(lInternalObject);
    }

    /** Gets pointer of the C++ object corresponding to this object */
    public long getInternalObject()
    {
        return internalObject;
    }

    private native int retrieveArtist(long lInternalObject, ContentObserver lObserver);

    /**
     * Requests the album's artist.
     * Calls to the method return immediately, results are returned to the observer asynchronously.
     * @param observer Observer receiving results of this request.
     * @return status code, or -1 if there is no underlying C++ object
     */
    public int retrieveArtist(ContentObserver observer)
    {
        long objectHandle = getInternalObject();

        // A zero handle means the native object was never created or has been discarded; calling
        // native code with it is skipped.
        if (objectHandle != 0)
            return retrieveArtist(objectHandle, observer);

        return -1;
    }

    private native int retrieveTracks(long lInternalObject, ContentObserver observer, long startIndex, long requestCount);

    /**
     * Requests list of tracks on the album.
     * Calls to the method return immediately, results are returned to the observer asynchronously.
     * @param observer Observer receiving results of this request.
     * @param startIndex Start index of the subarray.
     * @param requestCount Number of elements to get.
     * @return status code, or -1 if there is no underlying C++ object
     */
    public int retrieveTracks(ContentObserver observer, long startIndex, long requestCount)
    {
        long objectHandle = getInternalObject();

        // Start index and count pass straight through to native code, so the range check happens
        // there.
        if (objectHandle != 0)
            return retrieveTracks(objectHandle, observer, startIndex, requestCount);

        return -1;
    }


    /** Free the underlying C++ object */
    public void discard() {
        long objectHandle = getInternalObject();
        // Non-owning wrappers never delete, and the zero check makes repeated calls harmless.
        if (objectHandle != 0 && owner) {
            deleteObject(objectHandle);
            // Clearing the pointer after deletion stops later calls from reaching freed memory and
            // stops finalize from deleting twice.
            setInternalObject(0);
        }
    }

    public void finalize() {
        // Frees the native object during garbage collection if discard was not called first.
        discard();
    }

    /**
     * Private method for obtaining the inner C++ object.
     * @param internalObject Pointer returned as is when owned, otherwise passed to the native initialization.
     * @param initializeObject Flag passed to the native initialization.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean owned, boolean initializeObject) {
        // Owned means the pointer already refers to a ready native object; otherwise a native
        // object is built from it.
        if (owned)
            return internalObject;
        else
            return initializeObject(internalObject, initializeObject);
    }

    private static native long initializeObject(long internalObject, boolean initializeObject);

    private native void deleteObject(long internalObject);

}
