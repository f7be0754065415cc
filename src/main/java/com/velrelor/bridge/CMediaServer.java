package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.InputModifyObserver;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.SearchFilter;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Stream;

/**
 * A media server (a library, a USB stick, the inputs of a device) backed by a native object.
 * Browse and search return immediately; results come to the observer asynchronously.
 */
public class CMediaServer implements MediaServer, InternalObject {
    /** pointer to the C++ object */
    private long internalObject;
    /** When true, discard and finalize free the native object. */
    private boolean owner;

    public CMediaServer(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /** Gets pointer of the C++ object corresponding to this object */
    public long getInternalObject() {
        return internalObject;
    }

    /** Sets pointer of the C++ object corresponding to this object */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    /** Free the underlying C++ object */
    public void discard() {
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public void finalize() {
        discard();
    }

    private static long handleOf(Object object) {
        return (object != null) ? ((InternalObject) object).getInternalObject() : 0;
    }

    public int getId() {
        return (internalObject != 0) ? getId(internalObject) : 0;
    }

    public String getName() {
        return (internalObject != 0) ? StringUtility.byteArrayToString(getName(internalObject)) : "";
    }

    public String getType() {
        return (internalObject != 0) ? StringUtility.byteArrayToString(getType(internalObject)) : "";
    }

    public boolean isLocal() {
        return (internalObject != 0) ? isLocal(internalObject) : false;
    }

    public boolean isConnected() {
        return (internalObject != 0) ? isConnected(internalObject) : false;
    }

    public boolean isSearchable() {
        return (internalObject != 0) ? isSearchable(internalObject) : false;
    }

    public boolean isDirectlyAttached(MediaPlayer player) {
        return (internalObject != 0) ? isDirectlyAttached(internalObject, handleOf(player)) : false;
    }

    public int getMaxInputNameLength() {
        return (internalObject != 0) ? getMaxInputNameLength(internalObject) : 0;
    }

    public int browse(MediaContainer container, long startIndex, long requestCount, ContentObserver observer) {
        return (internalObject != 0) ? browseContainer(internalObject, handleOf(container), startIndex, requestCount, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int browse(long startIndex, long requestCount, ContentObserver observer) {
        return (internalObject != 0) ? browse(internalObject, startIndex, requestCount, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int search(MediaContainer container, SearchFilter.MediaEntryClass entryClass, SearchFilter filter, long startIndex, long requestCount, ContentObserver observer) {
        return (internalObject != 0) ? searchContainer(internalObject, handleOf(container), entryClass.ordinal(), handleOf(filter), startIndex, requestCount, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int search(SearchFilter.MediaEntryClass entryClass, SearchFilter filter, long startIndex, long requestCount, ContentObserver observer) {
        return (internalObject != 0) ? search(internalObject, entryClass.ordinal(), handleOf(filter), startIndex, requestCount, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public void cancel(int command) {
        if (internalObject != 0) cancel(internalObject, command);
    }

    public int getInputLevel(Stream input) {
        return (internalObject != 0) ? getInputLevel(internalObject, handleOf(input)) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int setInputLevel(Stream input, int level, InputModifyObserver observer) {
        return (internalObject != 0) ? setInputLevel(internalObject, handleOf(input), level, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int hideInput(Stream input, boolean hide, InputModifyObserver observer) {
        return (internalObject != 0) ? hideInput(internalObject, handleOf(input), hide, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    public int renameInput(Stream input, String name, InputModifyObserver observer) {
        return (internalObject != 0) ? renameInput(internalObject, handleOf(input), name, observer) : Status.Result.INVALID_NULL_ARG.getCode();
    }

    private native void deleteObject(long internalObject);

    private native int getId(long internalObject);

    private native byte[] getName(long internalObject);

    private native byte[] getType(long internalObject);

    private native boolean isLocal(long internalObject);

    private native boolean isConnected(long internalObject);

    private native boolean isSearchable(long internalObject);

    private native boolean isDirectlyAttached(long internalObject, long player);

    private native int getMaxInputNameLength(long internalObject);

    private native int browseContainer(long internalObject, long container, long startIndex, long requestCount, ContentObserver observer);

    private native int browse(long internalObject, long startIndex, long requestCount, ContentObserver observer);

    private native int searchContainer(long internalObject, long container, int entryClass, long filter, long startIndex, long requestCount, ContentObserver observer);

    private native int search(long internalObject, int entryClass, long filter, long startIndex, long requestCount, ContentObserver observer);

    private native void cancel(long internalObject, int command);

    private native int getInputLevel(long internalObject, long input);

    private native int setInputLevel(long internalObject, long input, int level, InputModifyObserver observer);

    private native int hideInput(long internalObject, long input, boolean hide, InputModifyObserver observer);

    private native int renameInput(long internalObject, long input, String name, InputModifyObserver observer);
}
