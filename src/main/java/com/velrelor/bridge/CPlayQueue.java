/*
 * Wraps a native play-queue object, addressed by a long handle, behind the PlayQueue interface.
 * Each method checks for a nonzero handle and then forwards to a private native method. Media,
 * MediaList and MediaEntry arguments cross as the handles they expose through InternalObject, and
 * native handles that come back are wrapped in new bridge objects. Most editing calls pass an
 * observer to native code along with the request and return an int, which is -1 when there is no
 * handle. The native object is freed by discard, which finalize also calls, but only when this
 * wrapper owns it.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaList;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlayQueueRequestObserver;
import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrelor.aios.aci.Status;

public class CPlayQueue implements PlayQueue, InternalObject {

    /**
     * Creates a new native object through initializeObject(0, delegate) and adopts it with the
     * given ownership.
     */
    public CPlayQueue(boolean createOwner, boolean delegate) {
        this(initializeObject(0, delegate), createOwner);
    }

    /**
     * Adopts the handle unchanged; owner decides whether discard will free it.
     */
    public CPlayQueue(long handle, boolean createOwner) {
        internalObject = handle;
        owner = createOwner;
    }

    /**
     * With isNullOp true the handle is kept; with false it goes through initializeObject, and the
     * returned value is adopted.
     */
    public CPlayQueue(long handle, boolean createOwner, boolean isNullOp, boolean delegate) {
        this(getInternalObject(handle, createOwner, isNullOp, delegate), createOwner);
    }

    public CPlayQueue() {
        this(true, true);
    }

    private static long getInternalObject(long handle, boolean createOwner, boolean isNullOp, boolean delegate) {
        if (!isNullOp) {
            return initializeObject(handle, delegate);
        } else {
            return handle;
        }
    }

    @Override
    public int add(Media media, PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            // The argument must implement InternalObject, or the cast throws ClassCastException;
            // only its handle crosses to native code.
            result_or_error = addMedia(internalObject, ((InternalObject) media).getInternalObject(), changeObs);
        }
        return result_or_error;
    }

    @Override
    public int add(MediaList mediaList, PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = addMediaList(internalObject, ((InternalObject) mediaList).getInternalObject(), changeObs);
        }
        return result_or_error;
    }

    @Override
    public boolean cancel() {
        boolean result_or_error = false;
        if (internalObject != 0) {
            // Returns false when there is no handle, the same value as a cancel that did not
            // succeed.
            result_or_error = cancel(internalObject);
        }
        return result_or_error;
    }

    @Override
    public void cancel(int taskId) {
        if (internalObject != 0) {
            // The int overload goes to a separately named native method and reports no result.
            cancel2(internalObject, taskId);
        }
    }

    @Override
    public int clear(PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = clear(internalObject, changeObs);
        }
        return result_or_error;
    }

    @Override
    public MediaList copyAsMediaList() {
        MediaList mediaList = null;
        if (internalObject != 0) {
            long list = copyAsMediaList(internalObject);
            if (list != 0) {
                // Wraps a nonzero handle as a new CMediaList, passing true as its second argument;
                // a 0 handle gives null.
                mediaList = new CMediaList(list, true);
            }
        }
        return mediaList;
    }

    @Override
    public int delete(int index) {
        int result_or_error = -1;
        if (internalObject != 0) {
            // Because index is an int, this call binds to the int delete native rather than the
            // long overload used for MediaEntry handles.
            result_or_error = delete(internalObject, index);
        }
        return result_or_error;
    }

    @Override
    public int delete(MediaEntry mediaEntry) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = delete(internalObject, ((InternalObject) mediaEntry).getInternalObject());
        }
        return result_or_error;
    }

    @Override
    public void discard() {
        // Only the owner frees the native object. Zeroing the handle turns repeat calls into
        // no-ops, including the call from finalize after an explicit discard.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public int execute(PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = execute(internalObject, changeObs);
        }
        return result_or_error;
    }

    @Override
    public void finalize() {
        // Lets garbage collection free an owned native object that was never discarded.
        discard();
    }

    @Override
    public int get(int numItems, int startOffset, ContentObserver observer) {
        // Unlike the other int methods here, this one returns the INVALID_NULL_ARG code rather
        // than -1 when there is no handle.
        int result_or_error = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            result_or_error = get(internalObject, numItems, startOffset, observer);
        }
        return result_or_error;
    }

    @Override
    public MediaEntry getCurrent() {
        MediaEntry currentItem = null;
        if (internalObject != 0) {
            long entry = getCurrent(internalObject);
            if (entry != 0) {
                // Each call builds a new MediaEntry wrapper through BridgeObjectFactory, passing
                // true; a 0 from native code gives null.
                currentItem = BridgeObjectFactory.createMediaEntry(entry, true);
            }
        }
        return currentItem;
    }

    @Override
    public long getCurrentIndex() {
        // Returns 0 when there is no native object.
        long currentIndex = 0;
        if (internalObject != 0) {
            currentIndex = getCurrentIndex(internalObject);
        }
        return currentIndex;
    }

    @Override
    public MediaEntry getEntryByIndex(int index) {
        MediaEntry item = null;
        if (internalObject != 0) {
            // The int index widens to the native method's long parameter.
            long entry = getEntryByIndex(internalObject, index);
            if (entry != 0) {
                item = BridgeObjectFactory.createMediaEntry(entry, true);
            }
        }
        return item;
    }

    @Override
    public long getMaxCapacity() {
        long max = 0;
        if (internalObject != 0) {
            max = getMaxCapacity(internalObject);
        }
        return max;
    }

    @Override
    public PlayQueue.Mode getMode() {
        PlayQueue.Mode mode = PlayQueue.Mode.NORMAL;
        if (internalObject != 0) {
            // Uses the native int directly as a Mode ordinal; with no handle, NORMAL is returned.
            mode = PlayQueue.Mode.values()[getMode(internalObject)];
        }
        return mode;
    }

    @Override
    public long getNumEntries() {
        long result = 0;
        if (internalObject != 0) {
            result = getNumEntries(internalObject);
        }
        return result;
    }

    @Override
    public int insert(Media media, int index, PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = insert(internalObject, ((InternalObject) media).getInternalObject(), index, changeObs);
        }
        return result_or_error;
    }

    @Override
    public boolean isRandom() {
        boolean result_or_error = false;
        if (internalObject != 0) {
            result_or_error = isRandom(internalObject);
        }
        return result_or_error;
    }

    @Override
    public int move(int from, int to) {
        int result_or_error = -1;
        if (internalObject != 0) {
            // Both int positions widen to the long parameters of the native move.
            result_or_error = move(internalObject, from, to);
        }
        return result_or_error;
    }

    @Override
    public int replace(MediaList mediaList, PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = replace(internalObject, ((InternalObject) mediaList).getInternalObject(), changeObs);
        }
        return result_or_error;
    }

    @Override
    public int save(String title, PlayQueueRequestObserver observer) {
        int result_or_error = -1;
        if (internalObject != 0) {
            // Passes the title and observer to native code and returns its int, or -1 when there
            // is no handle.
            result_or_error = save(internalObject, title, observer);
        }
        return result_or_error;
    }

    @Override
    public int setCurrentIndex(int index) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = setCurrentIndex(internalObject, index);
        }
        return result_or_error;
    }

    @Override
    public void setInternalObject(long handle) {
        // Swaps the handle without freeing the old native object or changing owner.
        internalObject = handle;
    }

    @Override
    public void setMode(PlayQueue.Mode mode) {
        if (internalObject != 0) {
            // Sends the native side mode.getMode(), not the ordinal.
            setMode(internalObject, mode.getMode());
        }
    }

    @Override
    public void setRandom(boolean onOff) {
        if (internalObject != 0) {
            setRandom(internalObject, onOff);
        }
    }

    @Override
    public int shuffle(PlaylistModifierObserver changeObs) {
        int result_or_error = -1;
        if (internalObject != 0) {
            result_or_error = shuffle(internalObject, changeObs);
        }
        return result_or_error;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }

    /**
     * Declared static so the constructors can call it before an instance exists.
     */
    private static native long initializeObject(long handle, boolean delegate);
    private native int execute(long handle, PlaylistModifierObserver changeObs);
    private native long getCurrent(long handle);
    private native long getEntryByIndex(long handle, long index);
    private native long getCurrentIndex(long handle);
    private native int get(long handle, int numItems, int startOffset, ContentObserver observer);
    private native int getMode(long handle);
    private native void setMode(long handle, int mode);
    private native boolean isRandom(long handle);
    private native void setRandom(long handle, boolean onOff);
    private native int move(long handle, long index, long destination);
    private native int setCurrentIndex(long handle, long index);
    private native long getNumEntries(long handle);
    private native int insert(long handle, long media, long index, PlaylistModifierObserver changeObs);
    private native int addMedia(long handle, long media, PlaylistModifierObserver changeObs);
    private native int addMediaList(long handle, long mediaList, PlaylistModifierObserver changeObs);
    private native int delete(long handle, long entry);
    private native int delete(long handle, int index);
    private native int shuffle(long handle, PlaylistModifierObserver changeObs);
    private native int clear(long handle, PlaylistModifierObserver changeObs);
    private native int replace(long handle, long mediaList, PlaylistModifierObserver changeObs);
    private native boolean cancel(long handle);
    private native void cancel2(long handle, int playlistId);
    private native int save(long handle, String title, PlayQueueRequestObserver observer);
    private native long getMaxCapacity(long handle);
    private native void deleteObject(long handle);
    private native long copyAsMediaList(long handle);

    /**
     * Set by the constructors; discard frees the native object only when this is true.
     */
    private boolean owner;
    /**
     * Holds the native handle; 0 means no object, and every forwarding method checks for it.
     */
    private long internalObject;
}
