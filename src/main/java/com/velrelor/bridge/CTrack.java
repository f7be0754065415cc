package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Track;

/**
 * Java-side handle for a native track object; the long internalObject is the native reference, and
 * 0 means there is none.
 */
public class CTrack extends CMediaEntry implements Track, InternalObject
{
    /**
     * Creates a new instance of the CTrack class
     * @param isOwner take ownership of associated native object?
     * @param isShadow use shadow instance?
     * @hide
     */
    public CTrack(boolean isOwner, boolean isShadow) {
        // Always creates a new native object, because internal is passed as false.
        this(getInternalObject(0, isOwner, false, isShadow), isOwner);
    }

    /**
     * When internal is true the given reference is used as it is; otherwise a native object is
     * created, and the passed value goes to initializeObject together with isShadow.
     */
    private static long getInternalObject(long internalObject, boolean isOwner, boolean internal, boolean isShadow) {
        if(!internal) {
            internalObject = CTrack.initializeObject(internalObject, isShadow);
        }
        return internalObject;
    }

    @Override
    public void discard() {
        // Only an owning instance frees the native object, and zeroing the reference afterwards
        // makes a second discard, including the one from finalize, do nothing.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);

            internalObject = 0;
            // Also clears the reference held by the superclass so that it cannot refer to the
            // freed object.
            setInternalObject(0);
        }
    }

    @Override
    public void finalize() {
        discard();
    }

    @Override
    public int retrieveAlbum(ContentObserver observer) {
        // Returns -1 without a native call once the handle is 0, for example after discard.
        return (internalObject != 0) ? retrieveAlbum(internalObject, observer) : -1;
    }

    @Override
    public int retrieveArtist(ContentObserver observer) {
        return (internalObject != 0) ? retrieveArtist(internalObject, observer) : -1;
    }
    /**
     * Sets the native object reference to be able to refer to the corresponding C-level entry from
     * Java level.
     * @param internalObject Native reference of C-level entry to be set
     * @hide
     */
    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
        // Keeps this class's copy and the superclass's copy of the reference the same.
        super.setInternalObject(internalObject);
    }

    /**
     * Gets the native object reference to be able to refer to the corresponding C-level entry from
     * Java level.
     * @return Native reference of C-level entry used
     * @hide
     */
    @Override
    public long getInternalObject() {
        return internalObject;
    }

    /**
     * Creates a new instance of the CTrack class
     * @param internalObject Native reference of C-level entry to be set
     * @param isOwner take ownership of associated native object?
     * @hide
     */
    public CTrack(long internalObject, boolean isOwner) {
        // The superclass is always given false for ownership, so only this class's discard frees
        // the native object.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = isOwner;
    }

    /**
     * Creates a new instance of the CTrack class
     */
    public CTrack() {
        // Creates an owning shadow instance.
        this(true, true);
    }

    /**
     * Creates a new instance of the CTrack class
     * @param internalObject Native reference of C-level entry to be set
     * @param isOwner take ownership of associated native object?
     * @param internal Avoid initialization, because of native object reference present?
     * @param isShadow use shadow instance?
     * @hide
     */
    public CTrack(long internalObject, boolean isOwner, boolean internal, boolean isShadow) {
        this(getInternalObject(internalObject, isOwner, internal, isShadow), isOwner);
    }

    private long internalObject;
    private boolean owner;

    private native void deleteObject(long internalObject);
    private static native long initializeObject(long internalObject, boolean isShadow);
    private native int retrieveAlbum(long internalObject, ContentObserver observer);
    private native int retrieveArtist(long internalObject, ContentObserver observer);
}
