package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.LowLatencyConfigCapability;
import com.velrelor.aios.aci.LowLatencyConfigObserver;
import com.velrelor.aios.aci.Status;

/**
 * A class implementing bridge between JNI and the low latency control capability in the application context.
 * @hide
 */
public class CLowLatencyConfigCapability extends CConfigCapability implements LowLatencyConfigCapability, InternalObject {

	/**
	 * Keeps the handle to the JNI implementation of the low latency config control capability.
	 */
	private long internalObject;

	/**
	 * Indicates whether the object has ownership of the bridged object. When it's true then the
	 * bridged object would be deleted when the object is discarded.
	 */
	private boolean owner = false;

	/**
         * Initialize an instance of the bridge to the low latency config control capability. This constructor
         * is used to create a sub class in JNI.
         * @param param bogus argument to differentiate this constructor from others.
         * @param bOwner boolean value indicating this object owns the contained JNI low latency config capability.
         * @param nbarg dummy argument when bridge already knows the internal JNI object.
         * @param bCPP true when creating the object of a sub class in JNI.
         */
        public CLowLatencyConfigCapability(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
                // The handle is resolved before this() runs; bCPP rather than bOwner goes to the
                // native side.
                this(getInternalObject(param, bOwner, nbarg, bCPP), bOwner);
        }
    
        /**
         * Returns handle to the JNI object. When nbarg is false a new JNI object would be created and its handle
         * would be returned. Otherwise (nbarg is true) param would be returned (it is the handle).
         */
        private static long getInternalObject(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
                if (!nbarg) {
                        // create a default low latency config capability on JNI side.
                        return initializeObject(param, bCPP);
                }
    
                return param;
        }

	/**
	 * Initialize an instance of the bridge to the low latency config control capability. It creates a default JNI implementation
	 * of the low latency config control capability.
	 * @param bOwner boolean value indicating this object owns the contained JNI low latency config control capability.
	 */
	public CLowLatencyConfigCapability(boolean bOwner, boolean bCPP) {
        	// The 0 only fills the signature; a new native object is always created.
        	this(initializeObject(0, bCPP), bOwner);
	}

	/**
	 * Default constructor of bridge for the low latency config control capability.
	 */
	public CLowLatencyConfigCapability() {
		this(true, true);
	}

	/**
	 * Low latency config control capability constructor that gets the internal JNI object.
	 * @param native_object handle to the JNI implementation of the low latency config control capability.
	 * @param bOwner boolean value indicating this object owns the contained JNI low latency config control capability.
	 */
	public CLowLatencyConfigCapability(long native_object, boolean bOwner) {
		// The base class never owns the native object, so only this discard deletes it.
		super(native_object, false);
		this.internalObject = native_object;
		this.owner = bOwner;
	}

	/**
	 * Discard the contained JNI low latency config control capability.
	 */
	@Override
	public void discard() {
		// Clearing the handle after deletion makes later discards no-ops and later calls return
		// their fallback values.
		if ((internalObject != 0) && owner) {
			deleteObject(internalObject);
			internalObject = 0;
		}
	}

	@Override
	public int enableLowLatency(boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = enableLowLatency(internalObject, bEnable);
		}
		return ret;
	}

	@Override
	public ConfigDevice.Capabilities getCapabilityType() {
		ConfigDevice.Capabilities ret =  null;
		if (internalObject != 0) {
			int value = getCapabilityType(internalObject);
			if(value > 0){
			   // A positive native value is used as an ordinal; 0 or below, or no handle, gives
			   // null.
			   ret = ConfigDevice.Capabilities.values()[value];
			}
		}
		return ret;
	}

	@Override
	public int getLatencyDelay() {
		// Without a native object the delay getter returns the INVALID_NULL_ARG code, so callers
		// cannot tell it from a real delay by type alone.
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = getLatencyDelay(internalObject);
		}
		return ret;
	}

	@Override
	public boolean isLowLatencyEnabled() {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isLowLatencyEnabled(internalObject);
		}
		return ret;
	}

	/**
	 * Set the handle of JNI low latency config control capability.
	 * @param native_object handle to the JNI implementation of the low latency config control capability.
	 */
	@Override
	public void setInternalObject(long native_object) {
		internalObject = native_object;
	}

	@Override
	public int setLatencyDelay(int millisec) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setLatencyDelay(internalObject, millisec);
		}
		return ret;
	}

	@Override
	public int setLowLatencyConfigObserver(LowLatencyConfigObserver obj) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			// The observer reference goes to the native side as is, even when null.
			ret = setLowLatencyConfigObserver(internalObject, obj);
		}
		return ret;
	}

    /**
	 * Get the handle to the JNI implementation of this bridged object.
	 */
	@Override
	public long getInternalObject() {
        return internalObject;
    }

   	/**
	 * Create a default JNI implementation of the low latency config object.
	 * @param param only used to differentiate the function signature from other constructors.
	 * @param bOwner flag passed to the JNI side on creation.
         * @return handle of JNI implementation of the low latency config object.
	 */
	static private native long initializeObject(long param, boolean bOwner);

	/**
	 * Delete the managed JNI implementation of the low latency config control capability
	 * @param pRawObject the handle to the managed JNI implementation of the capability.
	 */
	private native void deleteObject(long pRawObject);

	private native int enableLowLatency(long pRawObject, boolean bEnable);
	private native int getLatencyDelay(long pRawObject);
	private native int setLatencyDelay(long pRawObject, int millisec);
	private native boolean isLowLatencyEnabled(long pRawObject);
	private native int setLowLatencyConfigObserver(long pRawObject, LowLatencyConfigObserver obj);
	private native int getCapabilityType(long pRawObject);
}
