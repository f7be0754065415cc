/*
 * Wraps a native room-EQ configuration object held as a long handle and forwards each query and
 * command to a private native method. Every public call first checks that the handle is non-zero.
 * When it is zero the call returns a default instead: 0, false, an empty string, null, the first
 * CalibrationState, or INVALID_NULL_ARG's code for the observer setter. discard frees the native
 * object only when this wrapper owns it and then zeroes the handle, so every later call takes its
 * default path. Native integer results become Java enum constants by position.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.RoomEqConfigCapability;
import com.velrelor.aios.aci.RoomEqConfigObserver;
import com.velrelor.aios.aci.Status;

public class CRoomEqConfigCapability extends CConfigCapability implements RoomEqConfigCapability, InternalObject {


	/**
	 * Native handle, where zero means there is no object; each accessor checks it before crossing
	 * into native code.
	 */
	private long internalObject;
	/**
	 * Set from weOwnObject; it decides whether discard deletes the native object.
	 */
	private boolean owner;
    
    public CRoomEqConfigCapability(boolean weOwnObject,
                                   boolean createObjectIfItDoesntExist  ) {
        // Asks initializeObject for a fresh handle starting from zero, with
        // createObjectIfItDoesntExist as its second argument. It then delegates to the (long,
        // boolean) constructor with weOwnObject.
        this(initializeObject(0, createObjectIfItDoesntExist),
             weOwnObject);
	}

    public long getInternalObject() {
    	return internalObject;
    }
    
    public int clearCalibrationData() {
        int retval = 0;
        if (internalObject != 0) {
            retval = clearCalibrationData( internalObject);
        }

        return retval;
    }

    
    public void discard() {
        // Zeroing the handle after the delete keeps a second discard from deleting the same handle
        // twice.
        if ((internalObject != 0) && owner) {
            deleteObject( internalObject);
            internalObject = 0;
        }
    }
    

    private native int clearCalibrationData(long internalObject);
    
    private native void deleteObject(long internalObject);

    private native int getCapabilityType(long internalObject);
    
    private native String getCloudProcessingState(long internalObject);

    private native int getRoomEqSetupState(long internalObject);
    
    private static native long initializeObject(long internalObject,
                                                boolean weOwnObject);
    
    private native boolean isCalibrationEnabled(long internalObject);
    
    private native boolean isCalibrationRequired(long internalObject);
    
    private native int selectCalibration( long internalObject, int onOff);

    private native int setEnableCalibration(long internalObject, boolean enable);

    
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities ord = null;
        if (internalObject != 0) {
            int retval = getCapabilityType(internalObject);
            // A native result of 0 or below leaves null. For example, 3 selects the fourth
            // Capabilities constant, so the native numbering must follow that enum's declaration
            // order.
            if (retval > 0) {
                ord = ConfigDevice.Capabilities.values()[ retval];
            }
        }
        return ord;
    }
    
    public String getCloudProcessingState() {
        String retval = "";
        if (internalObject != 0) {
            retval = getCloudProcessingState(internalObject);
        }
        return retval;
    }
    
    public CalibrationState getRoomEqSetupState() {
        CalibrationState retval = CalibrationState.values()[0];
        
        if (internalObject != 0) {
            long int_retval = getRoomEqSetupState(internalObject);
            // The native int indexes CalibrationState directly: 2 yields the third constant, and a
            // value outside the enum's range throws ArrayIndexOutOfBoundsException.
            retval = CalibrationState.values()[(int)int_retval];
        }
        return retval;
    }
    
    public boolean isCalibrationEnabled() {
        boolean retval = false;
        if (internalObject != 0) {
            retval = isCalibrationEnabled( internalObject);
        }
        return retval;
    }
    
    public boolean isCalibrationRequired() {
        boolean retval = false;
        if (internalObject != 0) {
            retval = isCalibrationRequired( internalObject);
        }
        return retval;
    }
    
    public int selectCalibration( CalibrationType onOff) {
        int retval = 0;
        if (internalObject != 0) {
            // The enum's own getValue is sent to native code, not its ordinal. A null onOff throws
            // NullPointerException only when the handle is non-zero.
            int val = onOff.getValue();
            retval = selectCalibration( internalObject, val);
        }
        return retval;
    }

    public int setEnableCalibration(boolean onOff) {
        int retval = 0;
        if (internalObject != 0) {
            retval = setEnableCalibration(internalObject, onOff);
        }

        return retval;
    }

    private native int setRoomEqConfigObserver( long internalObject, RoomEqConfigObserver obs);
    

    /**
     * Replaces the handle without deleting the previous one and without changing owner.
     */
    public void setInternalObject(long object) {
    	internalObject = object;
    }
    
    public CRoomEqConfigCapability(long object,
                                   boolean weOwnObject ) {
        // The base class gets the same handle with false as its second argument, while this class
        // keeps its own copy of the handle and its ownership flag.
        super( object,
               false );
        internalObject = object;
        owner = weOwnObject;
    }
    
    public CRoomEqConfigCapability() {
        this(true, true);
    }
    
    public int setRoomEqConfigObserver( RoomEqConfigObserver obs) {
        // Unlike the other commands, a zero handle here reports INVALID_NULL_ARG's code rather
        // than 0.
        int retval = Status.Result.INVALID_NULL_ARG.getCode();
        
        if (internalObject != 0) {
            retval = setRoomEqConfigObserver( internalObject, obs);
        }
        
        return retval;
    }
    
    public int startRoomEqSetup() {
        int retval = 0;
        if (internalObject != 0) {
            retval = startRoomEqSetup( internalObject);
        }
        return retval;
    }

    private native int startRoomEqSetup(long internalObject);

    public int stopRoomEqSetup() {
        int retval = 0;
        if (internalObject != 0) {
            retval = stopRoomEqSetup( internalObject);
        }
        return retval;
    }

    private native int stopRoomEqSetup(long internalObject);


    public CRoomEqConfigCapability(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
    	this( getInternalObject(internalObject, weOwnObject, createObjectIfItDoesntExist, dummy), weOwnObject);   
    }

	/**
	 * When createObjectIfItDoesntExist is false, the given handle is passed through
	 * initializeObject with weOwnObject; when it is true, the handle is used unchanged.
	 */
	private static long getInternalObject(long internalObject, boolean weOwnObject, boolean createObjectIfItDoesntExist, boolean dummy) {
		long object = internalObject;
		if(!createObjectIfItDoesntExist)
			object = initializeObject(internalObject, weOwnObject);
		
		return object;
	}
}
