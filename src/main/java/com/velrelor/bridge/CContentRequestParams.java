/*
 * Wraps a native request-parameters object referred to by a long handle, in which 0 means there is
 * no object. Every getter and setter checks that the handle is nonzero before calling its private
 * native counterpart; with no object, getters return 0, "", false, MEDIA_UNDEFINED or
 * FILTER_UNDEFINED, and setters do nothing. Strings are read back as byte arrays and converted
 * with StringUtility, while enums cross as ordinals in both directions. The constructors either
 * adopt a handle they are given or obtain one from initializeObject. The owner flag decides
 * whether discard, which finalize also calls, deletes the native object.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;

public class CContentRequestParams implements ContentRequestParams, InternalObject {
    /**
     * A value of 0 means there is no native object; discard sets it back to 0, so later calls
     * become no-ops instead of reaching the deleted object.
     */
    private long internalObject;
    /**
     * Only when this is true does discard delete the native object; a non-owner keeps its handle
     * when discarded.
     */
    private boolean owner;

    /**
     * The chain runs this(true, true) to this(0, true, false, true); the handle is not borrowed,
     * so initializeObject(0, true) supplies it, and the instance owns it.
     */
    public CContentRequestParams() {
        this(true, true);
    }

    /**
     * Stores the handle and ownership exactly as given, with no native call.
     */
    public CContentRequestParams(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    /**
     * releaseObject becomes the owner flag, while borrowed and cacheInternalObject only choose how
     * the handle is obtained.
     */
    public CContentRequestParams(long value, boolean releaseObject, boolean borrowed, boolean cacheInternalObject) {
        this(getInternalObject(value, releaseObject, borrowed, cacheInternalObject), releaseObject);
    }
    
    /**
     * Always starts from value 0 and is never borrowed, so it always calls initializeObject.
     */
    public CContentRequestParams(boolean releaseObject, boolean cacheInternalObject) {
        this(0, releaseObject, false, cacheInternalObject);
    }
    
    /**
     * A borrowed value is used directly as the handle; otherwise initializeObject receives the
     * value and cacheInternalObject, which fills the native method's parameter named
     * releaseObject.
     */
    private static long getInternalObject(long value, boolean releaseObject, boolean borrowed, boolean cacheInternalObject) {
        return borrowed ? value : initializeObject(value, cacheInternalObject);
    }
    
    @Override
    public void discard() {
        // Both conditions are needed: a 0 handle has nothing to delete, and a non-owner must leave
        // the native object alive.
        if(internalObject != 0 && owner) {
            deleteObject(internalObject);
            // Zeroing the handle makes a second discard, or a finalize after an explicit discard,
            // skip deletion.
            internalObject = 0;
        }
    }
    
    @Override
    public void finalize() {
        // On garbage collection this runs the same guarded path, so an owned object that was never
        // discarded is still deleted.
        discard();
    }
    
    // ContentRequestParams

    @Override
    public long getChildItems() {
        // The native side stores child items as a long, although setChildItems accepts only an
        // int.
        return internalObject != 0 ? getChildItems(internalObject) : 0;
    }

    @Override
    public String getContextId() {
        // The native call returns a byte array that StringUtility converts; the other string
        // getters work the same way.
        return internalObject != 0 ? StringUtility.byteArrayToString(getContextId(internalObject)) : "";
    }

    @Override
    public String getContextName() {
        return internalObject != 0 ? StringUtility.byteArrayToString(getContextName(internalObject)) : "";
    }

    @Override
    public Media.MediaType getContextType() {
        // The native int is used as an index into MediaType.values(), so a value outside that
        // array throws ArrayIndexOutOfBoundsException.
        return internalObject != 0 ? Media.MediaType.values()[getContextType(internalObject)] : Media.MediaType.MEDIA_UNDEFINED;
    }

    @Override
    public int getCount() {
        return internalObject != 0 ? getCount(internalObject) : 0;
    }

    @Override
    public String getExtraContextId() {
        return internalObject != 0 ? StringUtility.byteArrayToString(getExtraContextId(internalObject)) : "";
    }

    @Override
    public Media.MediaType getExtraContextType() {
        return internalObject != 0 ? Media.MediaType.values()[getExtraContextType(internalObject)] : Media.MediaType.MEDIA_UNDEFINED;
    }

    @Override
    public Filter getFilter() {
        // Same ordinal lookup as for media types, here into Filter.values().
        return internalObject != 0 ? Filter.values()[getFilter(internalObject)] : Filter.FILTER_UNDEFINED;
    }

    @Override
    public String getId() {
        return internalObject != 0 ? StringUtility.byteArrayToString(getId(internalObject)) : "";
    }

    @Override
    public Boolean getLoadFromCache() {
        // With no native object this returns Boolean false, never null.
        return internalObject != 0 ? getLoadFromCache(internalObject) : false;
    }

    @Override
    public String getName() {
        return internalObject != 0 ? StringUtility.byteArrayToString(getName(internalObject)) : "";
    }

    @Override
    public Boolean getPandoraAutoComplete() {
        return internalObject != 0 ? getPandoraAutoComplete(internalObject) : false;
    }

    @Override
    public Boolean getSaveToCache() {
        return internalObject != 0 ? getSaveToCache(internalObject) : false;
    }

    @Override
    public int getStart() {
        return internalObject != 0 ? getStart(internalObject) : 0;
    }

    @Override
    public Media.MediaType getType() {
        return internalObject != 0 ? Media.MediaType.values()[getType(internalObject)] : Media.MediaType.MEDIA_UNDEFINED;
    }

    @Override
    public String getValue() {
        return internalObject != 0 ? StringUtility.byteArrayToString(getValue(internalObject)) : "";
    }

    @Override
    public Boolean isUserRequest() {
        return internalObject != 0 ? isUserRequest(internalObject) : false;
    }

    /**
     * Forwards to the native reset when a handle exists; what gets reset is decided by the native
     * side.
     */
    @Override
    public void reset() {
        if (internalObject != 0) {
            reset(internalObject);
        }
    }

    @Override
    public void setChildItems(int childItems) {
        if (internalObject != 0) {
            // The int widens to the long parameter of the native setter.
            setChildItems(internalObject, childItems);
        }
    }

    @Override
    public void setContextId(String contextId) {
        if (internalObject != 0) {
            // Strings go to the native side as Java String objects, even though they come back as
            // byte arrays.
            setContextId(internalObject, contextId);
        }
    }

    @Override
    public void setContextName(String contextName) {
        if (internalObject != 0) {
            setContextName(internalObject, contextName);
        }
    }

    @Override
    public void setContextType(Media.MediaType mediaType) {
        if (internalObject != 0) {
            // Only the ordinal is sent; a null mediaType throws NullPointerException, but only
            // when a handle exists, because the guard comes first.
            setContextType(internalObject, mediaType.ordinal());
        }
    }

    @Override
    public void setCount(int count) {
        if (internalObject != 0) {
            setCount(internalObject, count);
        }
    }

    @Override
    public void setExtraContextId(String extraContextId) {
        if (internalObject != 0) {
            setExtraContextId(internalObject, extraContextId);
        }
    }

    @Override
    public void setExtraContextType(Media.MediaType extraContextType) {
        if (internalObject != 0) {
            setExtraContextType(internalObject, extraContextType.ordinal());
        }
    }

    @Override
    public void setFilter(Filter filter) {
        if (internalObject != 0) {
            // Sends filter.ordinal(), the value that getFilter later uses to index
            // Filter.values().
            setFilter(internalObject, filter.ordinal());
        }
    }

    @Override
    public void setId(String id) {
        if (internalObject != 0) {
            setId(internalObject, id);
        }
    }

    @Override
    public void setLoadFromCache(Boolean loadFromCache) {
        if (internalObject != 0) {
            // The Boolean argument is unboxed for the native boolean parameter, so null throws
            // NullPointerException when a handle exists.
            setLoadFromCache(internalObject, loadFromCache);
        }
    }

    @Override
    public void setName(String name) {
        if (internalObject != 0) {
            setName(internalObject, name);
        }
    }

    @Override
    public void setPandoraAutoComplete(Boolean completePandora) {
        if (internalObject != 0) {
            setPandoraAutoComplete(internalObject, completePandora);
        }
    }

    @Override
    public void setSaveToCache(Boolean saveToCache) {
        if (internalObject != 0) {
            setSaveToCache(internalObject, saveToCache);
        }
    }

    @Override
    public void setSortField(SortField sortField) {
        if (internalObject != 0) {
            // Sends the sort field as an ordinal; no getter reads it back.
            setSortField(internalObject, sortField.ordinal());
        }
    }

    @Override
    public void setStart(int start) {
        if (internalObject != 0) {
            setStart(internalObject, start);
        }
    }

    @Override
    public void setType(Media.MediaType mediaType) {
        if (internalObject != 0) {
            setType(internalObject, mediaType.ordinal());
        }
    }

    @Override
    public void setUserRequest(Boolean isUserRequest) {
        if (internalObject != 0) {
            setUserRequest(internalObject, isUserRequest);
        }
    }

    @Override
    public void setValue(String key) {
        if (internalObject != 0) {
            // The argument is named key, but it is stored through the value setter that getValue
            // reads.
            setValue(internalObject, key);
        }
    }
    
    // InternalObject

    @Override
    public void setInternalObject(long value) {
        // Replaces the handle without deleting the old one and without changing owner, so a later
        // discard acts on the new handle under the existing ownership.
        internalObject = value;
    }

    @Override
    public long getInternalObject() {
        return internalObject;
    }

    // Native methods

    private static native long initializeObject(long value, boolean releaseObject);

    private native void deleteObject(long handle);

    public static native long factory();

    /**
     * Each native getter and setter takes the handle as its first argument, and the Java side
     * calls them only when that handle is nonzero.
     */
    private native long getChildItems(long handle);

    private native byte[] getContextId(long handle);

    private native byte[] getContextName(long handle);

    private native int getContextType(long handle);

    private native int getCount(long handle);

    private native byte[] getExtraContextId(long handle);

    private native int getExtraContextType(long handle);

    private native int getFilter(long handle);

    private native byte[] getId(long handle);

    private native boolean getLoadFromCache(long handle);

    private native byte[] getName(long handle);

    private native boolean getPandoraAutoComplete(long handle);

    private native boolean getSaveToCache(long handle);

    private native int getStart(long handle);

    private native int getType(long handle);

    private native byte[] getValue(long handle);

    private native boolean isUserRequest(long handle);

    private native void reset(long handle);

    /**
     * Takes a long, matching getChildItems, while the public setter passes in a widened int.
     */
    private native void setChildItems(long handle, long value);

    private native void setContextId(long handle, String value);

    private native void setContextName(long handle, String value);

    private native void setContextType(long handle, int value);

    private native void setCount(long handle, int value);

    private native void setExtraContextId(long handle, String value);

    private native void setExtraContextType(long handle, int value);

    private native void setFilter(long handle, int value);

    private native void setId(long handle, String value);

    private native void setLoadFromCache(long handle, boolean value);

    private native void setName(long handle, String value);

    private native void setPandoraAutoComplete(long handle, boolean value);

    private native void setSaveToCache(long handle, boolean value);

    private native void setSortField(long handle, int value);

    private native void setStart(long handle, int value);

    private native void setType(long handle, int value);

    private native void setUserRequest(long handle, boolean value);

    private native void setValue(long handle, String value);
}
