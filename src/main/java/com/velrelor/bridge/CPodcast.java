package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Podcast;

/**
 * Java wrapper around a native podcast handle; native calls are skipped and -1 is returned once
 * the handle is zero.
 */
public class CPodcast extends CMediaEntry implements Podcast, InternalObject {
    private long internalObject;
    private boolean owner;

    private native void deleteObject(long j);

    private static native long initializeObject(long j, boolean z);

    private native int retrieveArtist(long j, ContentObserver contentObserver);

    private native int retrieveEpisodes(long j, ContentObserver contentObserver, long j2, long j3);

    public CPodcast() {
        this(initializeObject(0L, true), true);
    }

    /**
     * A true z2 keeps the given handle; false builds a new native object from it with flag z3.
     */
    private static long getInternalObject(long j, boolean z, boolean z2, boolean z3) {
        return !z2 ? initializeObject(j, z3) : j;
    }

    public CPodcast(long j, boolean z, boolean z2, boolean z3) {
        this(getInternalObject(j, z, z2, z3), z);
    }

    public CPodcast(boolean z, boolean z2) {
        this(initializeObject(0L, z2), z);
    }

    public CPodcast(long j, boolean z) {
        // The superclass is non-owning, so the native object is freed only by this class's
        // discard.
        super(j, false);
        this.internalObject = j;
        this.owner = z;
    }

    @Override
    public int retrieveArtist(ContentObserver contentObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return retrieveArtist(j, contentObserver);
        }
        return -1;
    }

    @Override
    public int retrieveEpisodes(ContentObserver contentObserver, long j, long j2) {
        long j3 = this.internalObject;
        if (j3 != 0) {
            return retrieveEpisodes(j3, contentObserver, j, j2);
        }
        return -1;
    }

    @Override
    public void discard() {
        long j = this.internalObject;
        // Non-owning wrappers and already freed handles return at once, so discard is safe to call
        // more than once.
        if (j == 0 || !this.owner) {
            return;
        }
        deleteObject(j);
        setInternalObject(0L);
    }

    @Override
    public void finalize() {
        discard();
    }

    @Override
    public void setInternalObject(long j) {
        // Keeps this copy of the handle and the superclass copy in step.
        this.internalObject = j;
        super.setInternalObject(j);
    }

    @Override
    public long getInternalObject() {
        return this.internalObject;
    }
}
