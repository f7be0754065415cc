/*
 * Wraps a native audiobook handle kept in internalObject. Constructors either take a given pointer
 * or create one through initializeObject. The owner flag decides whether discard frees the handle
 * through deleteObject. The retrieve methods forward to native calls and return -1 while the
 * handle is zero.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.Audiobook;
import com.velrelor.aios.aci.ContentObserver;

public class CAudiobook extends CMediaEntry implements Audiobook , InternalObject
{
    private boolean owner;
    private long internalObject;

    /**
     * Returns ptr unchanged when dispatchThread is set; otherwise it passes ptr and mainThread to
     * initializeObject and returns the new handle.
     */
    private static long getInternalObject(long ptr, boolean isReference, boolean dispatchThread, boolean mainThread)
    {
        return dispatchThread ? ptr : initializeObject(ptr, mainThread);
    }

    private static native long initializeObject(long ptr, boolean mainThread);

    private native void deleteObject(long internalObject);

    @Override
    public void setInternalObject(long ptr)
    {
        this.internalObject = ptr;
        super.setInternalObject(ptr);
    }

    @Override
    public void discard()
    {
        // Frees only handles this wrapper owns. Resetting to 0 through setInternalObject also
        // clears the superclass copy, so a second discard, such as the one from finalize, does
        // nothing.
        if ((internalObject != 0) && (owner == true))
        {
            deleteObject(internalObject);
            setInternalObject(0);
        }
    }

    @Override
    public void finalize()
    {
        discard();
    }

    private native int retrieveArtist(long internalObject, ContentObserver contentObserver);

    @Override
    public int retrieveArtist(ContentObserver contentObserver)
    {
        // A result of -1 means no native object is attached; otherwise the id comes from the
        // native call.
        int id = -1;
        if (internalObject != 0) {
            id = retrieveArtist(internalObject, contentObserver);
        }
        return id;
    }

    private native int retrieveChapters(long internalObject, ContentObserver contentObserver, long offset, long limit);

    @Override
    public int retrieveChapters(ContentObserver contentObserver, long offset, long limit)
    {
        int id = -1;
        if (internalObject != 0) {
            id = retrieveChapters(internalObject, contentObserver, offset, limit);
        }
        return id;
    }

    @Override
    public long getInternalObject()
    {
        return internalObject;
    }

    public CAudiobook(long ptr, boolean owner)
    {
        super(ptr, false);
        internalObject = ptr;
        this.owner = owner;
    }

    public CAudiobook(boolean isDispatchThread, boolean createAtMainThread)
    {
        // The first flag becomes the owner flag for the newly created handle.
        this(initializeObject(0, createAtMainThread), isDispatchThread);
    }

    public CAudiobook()
    {
        this(true, true);
    }

    public CAudiobook(long ptr, boolean isReference, boolean dispatchThread, boolean mainThread)
    {
        // isReference becomes the owner flag of the resulting wrapper.
        this(getInternalObject(ptr, isReference, dispatchThread, mainThread), isReference);
    }
}
