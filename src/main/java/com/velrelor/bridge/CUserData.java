package com.velrelor.bridge;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserData;

/**
 * Wraps a native user-data handle and follows the same ownership rules as CUser.
 */
public class CUserData implements UserData, InternalObject {
    private long internalObject;
    private boolean owner;

    public CUserData(long internalObject, boolean owner) {
        this.internalObject = internalObject;
        this.owner = owner;
    }

    public CUserData(boolean owner, boolean copy) {
        // Passing 0 asks initializeObject for a new native object, with copy as its handleDeletion
        // flag.
        this(initializeObject(0, copy), owner);
    }

    public CUserData() {
        this(true, true);
    }

    public CUserData(long object, boolean owner, boolean own, boolean copy) {
        // When own is true, object is used unchanged; otherwise it goes through initializeObject.
        // owner alone decides deletion.
        this(getInternalObject(object, owner, own, copy), owner);
    }

    private static long getInternalObject(long object, boolean owner, boolean own, boolean copy) {
        return (!own) ? initializeObject(object, copy) : object;
    }

    @Override
    public void discard() {
        // Deletes the native object only when owned, then zeroes the field so a repeated discard()
        // does nothing.
        if ((0 != this.internalObject) && (this.owner)) {
            deleteObject(this.internalObject);
            this.internalObject = 0;
        }
    }

    @Override
    public void finalize() {
        discard();
    }

    @Override
    public void setInternalObject(long internalObject) {
        this.internalObject = internalObject;
    }

    @Override
    public boolean setMetadata(User.UserAttrs userAttrs, String data) {
        boolean ret = false;
        // false comes back both when there is no handle and when the native set fails. A null
        // userAttrs throws.
        if (0 != this.internalObject)
            ret = setMetadata(this.internalObject, userAttrs.getAttr(), data);
        return ret;
    }

    /**
     * Creates a factory made C object.
     *
     * @result returns a pointer to the factory made C UserData object.
     */
    public static native long factory();

    /**
     * Initializes the internal object.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param handleDeletion if true, the Java destructor will destroy the internal object.
     * @result returns the internal object.
     */
    private static native long initializeObject(long internalObject, boolean handleDeletion);

    /**
     * Deallocates the object from native heap.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     */
    private native void deleteObject(long internalObject);

    /**
     * Stores a piece of data into a given attribute.
     *
     * @param internalObject a pointer to the C object to initialize the Java instance around.
     * @param attr           attribute to set the data with.
     * @param data           The data to set.
     * @return result of function call.
     */
    private native boolean setMetadata(long internalObject, int attr, String data);

    @Override
    public long getInternalObject(){

        return internalObject;
    }
}
