/*
 * Wraps a native service object by its long handle and exposes its numeric id, id name and name.
 * Each value is read from native code only while the handle is non-zero. Both name values come
 * back from native code as byte arrays and are turned into Strings by StringUtility. An owned
 * native object is deleted by discard, which finalize also calls. Zeroing the handle afterwards
 * keeps the delete from running twice.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.Service;

public class CService implements Service, InternalObject {


	private long internalObject;
	private boolean owner;

	public CService(boolean weOwnObject,
             boolean createObjectIfItDoesntExist  ) {
        this(initializeObject(0, createObjectIfItDoesntExist),
		weOwnObject);
	}


	public long getInternalObject() {
		return internalObject;
	}
	
    public void discard() {
        if ((internalObject != 0) && owner) {
            deleteObject( internalObject);
            internalObject = 0;
        }
    }    
    public void finalize() {
        discard();
    }    
	
    public int getId() {
        // A zero handle gives 0 here, and the two name getters give an empty string.
        int retval = 0;
        if (internalObject != 0) {
            retval = getId( internalObject);
        }
        return retval;
    }
    
    public String getIdName() {
        String retval = "";
        if (internalObject != 0) {
            retval = StringUtility.byteArrayToString(getIdName( internalObject));
        }
        return retval;
    }
    
    public String getName() {
        String retval = "";
        if (internalObject != 0) {
            retval = StringUtility.byteArrayToString(getName( internalObject));
        }
        return retval;
    }


	

	private native void deleteObject(long internalObject);
	private native int getId(long internalObject);
	private native byte[] getIdName(long internalObject);
	private native byte[] getName(long internalObject);
	private native static long initializeObject(long internalObject, boolean weOwnObject);
	

	public void setInternalObject(long internalObject) {
		this.internalObject = internalObject;

	}

    
    public CService(long internalObject,
                                  boolean weOwnObject ) {
        this.internalObject = internalObject;
        this.owner = weOwnObject;
    }

    public CService() {
        // Delegates to (true, false): initializeObject(0, false) supplies the handle, and the
        // wrapper is marked as its owner.
        this(true, false);
    }    
    public CService(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
    	this( getInternalObject(internalObject, weOwnObject, createObjectIfItDoesntExist, dummy), weOwnObject);   
    }

	/**
	 * With createObjectIfItDoesntExist false, the handle goes through initializeObject with
	 * weOwnObject; otherwise it is returned unchanged.
	 */
	private static long getInternalObject(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
		long object = internalObject;
		if(!createObjectIfItDoesntExist)
			object = initializeObject(internalObject, weOwnObject);
		
		return object;
	}


}
