/*
 * Wraps a native playlist object, addressed by a long handle. Each Playlist operation is forwarded
 * to a native method that receives this handle and the handles of the other objects involved. The
 * handle is held both here and in CMediaContainer, and setInternalObject updates both copies
 * together. Every operation returns -1 without entering native code once the handle is 0, which is
 * the state after an owner's discard. Only an owning instance deletes the native object, on
 * discard or finalization, and then clears its handle so later calls take the -1 path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.MediaRequestObserver;
import com.velrelor.aios.aci.Playlist;

public class CPlaylist extends CMediaContainer implements Playlist, InternalObject {
    /**
     * Native handle; 0 means no native object is attached, and every forwarding method then
     * returns -1.
     */
    private long internalObject;
    /**
     * Decides whether discard may delete the native object; a non-owner leaves the object alive
     * and keeps its handle.
     */
    private boolean owner;

    private native int add(long internalObject, long mediaObject, MediaRequestObserver mediaRequestObserver);

    private native int addMediaList(long internalObject, long mediaListObject, MediaRequestObserver mediaRequestObserver);

    private native void deleteObject(long internalObject);

    private native int duplicate(long internalObject, MediaRequestObserver mediaRequestObserver, String name, String description);

    private static native long initializeObject(long internalObject, boolean clone);

    private native int insert(long internalObject, long mediaObject, long position, MediaRequestObserver mediaRequestObserver);

    private native int remove(long internalObject, long mediaObject, MediaRequestObserver mediaRequestObserver);

    private native int removeMediaList(long internalObject, long mediaListObject, MediaRequestObserver mediaRequestObserver);

    private native int rename(long internalObject, String name, MediaRequestObserver mediaRequestObserver);

    private native int reorderMediaList(long internalObject, long mediaListObject, MediaRequestObserver mediaRequestObserver);

    private native int retrieveTracks(long internalObject, ContentObserver contentObserver, long start, long count);

    /**
     * Builds a fresh native object from handle 0 with clone set, and this instance owns it.
     */
    public CPlaylist() {
        this(initializeObject(0L, true), true);
    }

    /**
     * When internal is true the given handle is used as is; otherwise a new native object is built from
     * it with flag clone.
     */
    private static long getInternalObject(long internalObject, boolean owner, boolean internal, boolean clone) {
        return !internal ? initializeObject(internalObject, clone) : internalObject;
    }

    /**
     * With internal true the caller's handle is adopted directly; with false a new native object
     * is built from it. In both cases owner alone decides whether discard deletes it.
     */
    public CPlaylist(long internalObject, boolean owner, boolean internal, boolean clone) {
        this(getInternalObject(internalObject, owner, internal, clone), owner);
    }

    public CPlaylist(boolean owner, boolean clone) {
        this(initializeObject(0L, clone), owner);
    }

    /**
     * Passes false to CMediaContainer and records the handle and ownership here; every other
     * constructor ends in this one.
     */
    public CPlaylist(long internalObject, boolean owner) {
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    @Override
    public int add(Media media, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return add(handle, ((InternalObject) media).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int add(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return addMediaList(handle, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int remove(Media media, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return remove(handle, ((InternalObject) media).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int remove(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return removeMediaList(handle, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int rename(String name, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return rename(handle, name, mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int duplicate(MediaRequestObserver mediaRequestObserver, String name, String description) {
        long handle = this.internalObject;
        if (handle != 0) {
            return duplicate(handle, mediaRequestObserver, name, description);
        }
        return -1;
    }

    @Override
    public int insert(Media media, long position, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return insert(handle, ((InternalObject) media).getInternalObject(), position, mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int reorder(MediaList mediaList, MediaRequestObserver mediaRequestObserver) {
        long handle = this.internalObject;
        if (handle != 0) {
            return reorderMediaList(handle, ((InternalObject) mediaList).getInternalObject(), mediaRequestObserver);
        }
        return -1;
    }

    @Override
    public int retrieveTracks(ContentObserver contentObserver, long start, long count) {
        long handle = this.internalObject;
        if (handle != 0) {
            return retrieveTracks(handle, contentObserver, start, count);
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
