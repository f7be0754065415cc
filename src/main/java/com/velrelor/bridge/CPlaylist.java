package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Playlist;

/**
 * Java wrapper around a native playlist handle; every operation returns -1 without calling native
 * code once the handle is zero.
 */
public class CPlaylist extends CMediaContainer implements Playlist, InternalObject {
    private long internalObject;
    /**
     * Only an owning wrapper deletes the native object in discard; a non-owning one leaves it
     * alive.
     */
    private boolean owner;

    private native int add(long j, long j2, MediaRequestObserver mediaRequestObserver);

    private native int addMediaList(long j, long j2, MediaRequestObserver mediaRequestObserver);

    private native void deleteObject(long j);

    private native int duplicate(long j, MediaRequestObserver mediaRequestObserver, String str, String str2);

    private static native long initializeObject(long j, boolean z);

    private native int insert(long j, long j2, long j3, MediaRequestObserver mediaRequestObserver);

    private native int remove(long j, long j2, MediaRequestObserver mediaRequestObserver);

    private native int removeMediaList(long j, long j2, MediaRequestObserver mediaRequestObserver);

    private native int rename(long j, String str, MediaRequestObserver mediaRequestObserver);

    private native int reorderMediaList(long j, long j2, MediaRequestObserver mediaRequestObserver);

    private native int retrieveTracks(long j, ContentObserver contentObserver, long j2, long j3);

    public CPlaylist() {
        this(initializeObject(0L, true), true);
    }

    /**
     * When z2 is true the given handle is used as is; otherwise a new native object is built from
     * it with flag z3.
     */
    private static long getInternalObject(long j, boolean z, boolean z2, boolean z3) {
        return !z2 ? initializeObject(j, z3) : j;
    }

    public CPlaylist(long j, boolean z, boolean z2, boolean z3) {
        this(getInternalObject(j, z, z2, z3), z);
    }

    public CPlaylist(boolean z, boolean z2) {
        this(initializeObject(0L, z2), z);
    }

    public CPlaylist(long j, boolean z) {
        // The superclass is made non-owning so only this class frees the shared handle, and frees
        // it once.
        super(j, false);
        this.internalObject = j;
        this.owner = z;
    }

    @Override
    public int add(Media media, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            // The media argument must implement InternalObject, or the cast throws
            // ClassCastException.
            return add(j, ((InternalObject) media).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int add(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return addMediaList(j, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int remove(Media media, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return remove(j, ((InternalObject) media).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int remove(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return removeMediaList(j, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int rename(String str, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return rename(j, str, mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int duplicate(MediaRequestObserver mediaRequestObserver, String str, String str2) {
        long j = this.internalObject;
        if (j != 0) {
            return duplicate(j, mediaRequestObserver, str, str2);
        }
        return -1;
    }

    @Override
    public int insert(Media media, long j, MediaRequestObserver mediaRequestObserver) {
        long j2 = this.internalObject;
        if (j2 != 0) {
            return insert(j2, ((InternalObject) media).getInternalObject(), j, mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int reorder(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long j = this.internalObject;
        if (j != 0) {
            return reorderMediaList(j, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int retrieveTracks(ContentObserver contentObserver, long j, long j2) {
        long j3 = this.internalObject;
        if (j3 != 0) {
            return retrieveTracks(j3, contentObserver, j, j2);
        }
        return -1;
    }

    @Override
    public void discard() {
        long j = this.internalObject;
        // Calling discard again does nothing because the handle has already been set to zero.
        if (j == 0 || !this.owner) {
            return;
        }
        deleteObject(j);
        // Zeroing here also updates the superclass, so later calls on either level see the object
        // as gone.
        setInternalObject(0L);
    }

    @Override
    public void finalize() {
        // Gives a native object that was never discarded a last chance to be freed at garbage
        // collection.
        discard();
    }

    @Override
    public void setInternalObject(long j) {
        // The handle is kept here and in the superclass, and both must be updated together.
        this.internalObject = j;
        super.setInternalObject(j);
    }

    @Override
    public long getInternalObject() {
        return this.internalObject;
    }
}
