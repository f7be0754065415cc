/*
 * Wraps a native image handle as an Image on top of CMedia, keeping its own copy of the handle
 * alongside the parent's. setInternalObject updates both copies, and discard deletes the native
 * object only when it is owned, then clears both copies through setInternalObject(0). Accessors
 * fall back to 0, -1 or an empty string when the handle is zero. Location and URI arrive as byte
 * arrays decoded by StringUtility.byteArrayToString.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.Image;
import com.velrelor.aios.aci.ImageFetchObserver;

public class CImage extends CMedia implements Image, InternalObject {
    private boolean owner;
    private long internalObject;

    public CImage(boolean standalone, boolean persistent) {
        this(0, standalone, false, persistent);
    }

    public CImage(long internalObject, boolean owner) {
        // The parent gets owner false, so only this class deletes the shared handle, in its own
        // discard.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CImage() {
        this(true, true);
    }

    /** Initialize the internal swig object
     */
    private native static long initializeObject (long source, boolean persistent);

    /** Destruct the swig object
     */
    private native void deleteObject (long internalObject);

    /** Set the internal object without deleting, this will cause memory leak if you won't delete it later
     */
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
        // Keeps the parent's copy in step; without this, CMedia calls would keep using the old
        // handle.
        super.setInternalObject(internalObject);
    }

    /** Get the internal swig object
     * @return internal swig object
     */
    public long getInternalObject() {
        return internalObject;
    }

    // Unless dummy is set, the native object is initialized from the source
    private static long getInternalObject (long source, boolean standalone, boolean dummy, boolean persistent) {
        return (!dummy) ? initializeObject(source, persistent) : source;
    }

    //CImage()
    public CImage(long source, boolean standalone, boolean dummy, boolean persistent) {
        // Resolves the handle first, then adopts it with owner set from standalone. With dummy
        // false, the source goes through initializeObject.
        this(getInternalObject(source, standalone, dummy, persistent), standalone);
    };

    //cancel
    private native void cancel(long internalObject, int requestId);
    public void cancel(int requestId) {
        if (internalObject != 0) {
            cancel(internalObject, requestId);
        }
    };

    //(De)allocator
    public void discard() {
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            // Clears both this copy and the parent's, so neither class can reach the deleted
            // handle.
            setInternalObject(0);
        }
    }

    public void finalize() {
        discard();
    }

    //fetch
    private native int fetch(long internalObject, ImageFetchObserver imageFetchObserver);
    public int fetch(ImageFetchObserver imageFetchObserver) {
        if (internalObject != 0) {
            // Returns the native result code. -1 is returned only when the handle is zero.
            return fetch(internalObject, imageFetchObserver);
        }
        return -1;
    }

    //getHeight
    private native long getHeight(long internalObject);
    public long getHeight() {
        if (internalObject != 0) {
            return getHeight(internalObject);
        }
        return 0;
    }

    //getImageLocation
    private native byte[] getImageLocation(long internalObject);
    public String getImageLocation() {
        if (internalObject != 0) {
            // The native bytes are decoded to a String. A zero handle gives "" without any native
            // call.
            return StringUtility.byteArrayToString(getImageLocation(internalObject));
        }
        return "";
    }

    //getURI
    private native byte[] getURI(long internalObject);
    public String getURI() {
        if (internalObject != 0) {
            return StringUtility.byteArrayToString(getURI(internalObject));
        }
        return "";
    }

    //getWidth
    private native long getWidth(long internalObject);
    public long getWidth() {
        if (internalObject != 0) {
            // Width and height both fall back to 0 when there is no handle.
            return getWidth(internalObject);
        }
        return 0;
    }
}
