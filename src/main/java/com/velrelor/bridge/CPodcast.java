/*
 * Wraps a native podcast handle as a CMediaEntry subclass and forwards artist and episode requests
 * to native methods. Each request takes the given ContentObserver and returns the native status.
 * The handle is held both here and in CMediaEntry, and setInternalObject keeps the two equal.
 * Requests return -1 once the handle is 0. An owning instance deletes the native object on discard
 * or finalization and then clears the handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Podcast;

public class CPodcast extends CMediaEntry implements Podcast, InternalObject {
    /**
     * Native handle; 0 makes every request return -1.
     */
    private long internalObject;
    private boolean owner;

    private native void deleteObject(long internalObject);

    private static native long initializeObject(long internalObject, boolean clone);

    private native int retrieveArtist(long internalObject, ContentObserver contentObserver);

    private native int retrieveEpisodes(long internalObject, ContentObserver contentObserver, long start, long count);

    public CPodcast() {
        this(initializeObject(0L, true), true);
    }

    /**
     * A true internal keeps the given handle; false builds a new native object from it with flag clone.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean internal, boolean clone) {
        return !internal ? initializeObject(internalObject, clone) : internalObject;
    }

    public CPodcast(long internalObject, boolean owner, boolean internal, boolean clone) {
        this(getInternalObject(internalObject, owner, internal, clone), owner);
    }

    public CPodcast(boolean owner, boolean clone) {
        this(initializeObject(0L, clone), owner);
    }

    public CPodcast(long internalObject, boolean owner) {
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    @Override
    public int retrieveArtist(ContentObserver contentObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return retrieveArtist(handle, contentObserver);
        }
        return -1;
    }

    @Override
    public int retrieveEpisodes(ContentObserver contentObserver, long start, long count) {
        long handle = this.internalObject;
        if (handle != 0) {
            return retrieveEpisodes(handle, contentObserver, start, count);
        }
        return -1;
    }

    @Override
    public void discard() {
        long handle = this.internalObject;
        if (handle == 0 || !this.owner) {
            return;
        }
        deleteObject(handle);
        setInternalObject(0L);
    }

    @Override
    public void finalize() {
        discard();
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
        super.setInternalObject(internalObject);
    }

    @Override
    public long getInternalObject() {
        return this.internalObject;
    }
}
