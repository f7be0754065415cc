package com.velrelor.bridge;

import com.velrelor.aios.aci.LEDConfigCapability;
import com.velrelor.aios.aci.Status;

/**
 * A class implementing bridge between JNI and the LED config control capability in the application context.
 * @hide
 */
public class CLEDConfigCapability extends CConfigCapability implements LEDConfigCapability, InternalObject {

    /**
     * Keeps the handle to the JNI implementation of the LED config control capability.
     */
    private long internalObject;

    /**
     * Indicates whether the object has ownership of the bridged object. When it's true then the
     * bridged object would be deleted when the object is discarded.
     */
	private boolean owner = false;

    /**
     * Initialize an instance of the bridge to the LED config control capability. This constructor is used to create
     * a sub class in JNI.
     * @param param bogus argument to differentiate this constructor from others.
     * @param bOwner boolean value indicating this object owns the contained JNI LED config control capability.
     * @param nbarg dummy argument when bridge already knows the internal JNI object.
     * @param bCPP true when creating the object of a sub class in JNI.
     */
    public CLEDConfigCapability(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
		// Arguments are evaluated before this(), so the native object is created (when nbarg is
		// false) before any field is set.
		this(getInternalObject(param, bOwner, nbarg, bCPP), bOwner);
	}

    /**
    * Returns handle to the JNI object. When nbarg is false a new JNI object would be created and its handle
    * would be returned. Otherwise (nbarg is true) param would be returned (it is the handle).
    */
	private static long getInternalObject(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
		// Note that bCPP, not bOwner, is forwarded as the second native argument.
		if (!nbarg) {
            // create a default LED config control capability on JNI side
			return initializeObject(param, bCPP);
		}

		// With nbarg true the caller already holds a native handle, and param is used unchanged.
		return param;
	}

    /**
     * Initialize an instance of the bridge to the LED config control capability. It creates a default JNI implementation
     * of the LED config control capability.
     * @param bOwner boolean value indicating this object owns the contained JNI LED config control capability.
     */
	public CLEDConfigCapability(boolean bOwner, boolean bCPP) {
		// The 0 only fills the signature; a fresh native object is always created here.
		this(CLEDConfigCapability.initializeObject(0, bCPP), bOwner);

    }

    /**
     * Default constructor of bridge for the LED config control capability.
     */
    public CLEDConfigCapability() {
		// The default instance creates its own native object and owns it, so discard deletes it.
		this(true, true);
	}

    /**
     * LED config control capability constructor that gets the internal JNI object.
     * @param native_object handle to the JNI implementation of the LED config control capability.
     * @param bOwner boolean value indicating this object owns the contained JNI LED config control capability.
     */
    public CLEDConfigCapability(long native_object, boolean bOwner) {
        // The base class is never given ownership, so only this class's discard deletes the native
        // object, avoiding a double delete.
        super(native_object, false);
        this.internalObject = native_object;
        this.owner = bOwner;
    }

	/**
	 * Discard the contained JNI LED config control capability.
	 */
	@Override
    public void discard() {
		// Only the owner deletes, and zeroing the handle makes a second discard a no-op and turns
		// later calls into their fallback values.
		if ((internalObject != 0) && (owner)) {
			deleteObject(internalObject);
			internalObject = 0;
		}
	}

	/**
	 * Each setter returns INVALID_NULL_ARG when no native object is attached; led must be non-null
	 * or getCode throws even then.
	 */
	@Override
	public int enableLED(LED led, boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = enableLED(internalObject, led.getCode(), bEnable);
		}
		return ret;
	}

	@Override
	public int getAmbientLEDSteps() {
		// With no native object the getters return fixed defaults: 0 steps here, and elsewhere
		// enabled flags true, brightness 100, one status LED, and "supported" queries false.
		int ret = 0;
		if (internalObject != 0) {
			ret = getAmbientLEDSteps(internalObject);
		}
		return ret;
	}

	@Override
	public boolean getAmbientLightSensorEnable() {
		boolean ret = true;
		if (internalObject != 0) {
			ret = getAmbientLightSensorEnable(internalObject);
		}
		return ret;
	}

	@Override
	public boolean getFeedbackSoundsEnable(LED led) {
		boolean ret = true;
		if (internalObject != 0) {
			ret = getFeedbackSoundsEnable(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public int getLEDBrightness(LED led) {
		// Full brightness, 100, is reported when there is no native object.
		int ret = 100;
		if (internalObject != 0) {
			ret = getLEDBrightness(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public int getLEDFadeOutDelay(LED led) {
		int ret = 0;
		if (internalObject != 0) {
			ret = getLEDFadeOutDelay(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public int getNumStatusLEDs() {
		// At least one status LED is reported even without a native object.
		int ret = 1;
		if (internalObject != 0) {
			ret = getNumStatusLEDs(internalObject);
		}
		return ret;
	}

	@Override
	public boolean getProximitySensorEnable() {
		boolean ret = true;
		if (internalObject != 0) {
			ret = getProximitySensorEnable(internalObject);
		}
		return ret;
	}

	@Override
	public boolean isAmbientLightSensorSupported() {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isAmbientLightSensorSupported(internalObject);
		}
		return ret;
	}

	@Override
	public boolean isBrightnessSupported(LED led) {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isBrightnessSupported(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public boolean isFadeOutDelaySupported(LED led) {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isFadeOutDelaySupported(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public boolean isFeedbackSoundsSupported(LED led) {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isFeedbackSoundsSupported(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public boolean isLEDEnabled(LED led) {
		boolean ret = true;
		if (internalObject != 0) {
			ret = isLEDEnabled(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public boolean isLEDSupported(LED led) {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isLEDSupported(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public boolean isProximitySensorSupported() {
		boolean ret = false;
		if (internalObject != 0) {
			ret = isProximitySensorSupported(internalObject);
		}
		return ret;
	}

	@Override
	public int resetAmbientLightSensor() {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = resetAmbientLightSensor(internalObject);
		}
		return ret;
	}

	@Override
	public int resetLED(LED led) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = resetLED(internalObject, led.getCode());
		}
		return ret;
	}

	@Override
	public int resetProximitySensor() {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = resetProximitySensor(internalObject);
		}
		return ret;
	}

	@Override
	public int setAmbientLightSensorEnable(boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setAmbientLightSensorEnable(internalObject, bEnable);
		}
		return ret;
	}

	@Override
	public int setFeedbackSoundsEnable(LED led, boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setFeedbackSoundsEnable(internalObject, led.getCode(), bEnable);
		}
		return ret;
	}

    /**
     * Set the handle of JNI LED config control capability.
     * @param native_object handle to the JNI implementation of the LED config control capability.
     */
	@Override
	public void setInternalObject(long native_object) {
		// Replaces the handle without deleting the previous one or changing ownership.
		internalObject = native_object;
	}

	@Override
	public int setLEDBrightness(LED led, int brightness) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setLEDBrightness(internalObject, led.getCode(), brightness);
		}
		return ret;
	}

	@Override
	public int setLEDFadeOutDelay(LED led, int delay) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setLEDFadeOutDelay(internalObject, led.getCode(), delay);
		}
		return ret;
	}

	@Override
	public int setProximitySensorEnable(boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
		if (internalObject != 0) {
			ret = setProximitySensorEnable(internalObject, bEnable);
		}
		return ret;
	}

	/**
	 * Create a default JNI implementation of the LED config control capability.
	 * @param param only used to differentiate the function signature from other constructors.
	 * @param bOwner flag passed to the JNI side on creation.
     * @return handle of JNI implementation of the LED config control capability.
	 */
	static private native long initializeObject(long param, boolean bOwner);

	/**
	 * Get the handle to the JNI implementation of this bridged object.
	 */
	@Override
	public long getInternalObject() {
		return internalObject;
	}

	/**
	 * Delete the managed JNI implementation of the LED config control capability
	 * @param pRawObject the handle to the managed JNI implementation of the LED config control capability.
	 */
	private native void deleteObject(long pRawObject);

	/**
	 * Every native method takes the raw handle explicitly; callers guard it against 0 first.
	 */
	private native int setLEDBrightness(long pRawObject, int led, int brightness);
	private native int setLEDFadeOutDelay(long pRawObject, int led, int delay);
	private native int enableLED(long pRawObject, int led, boolean bEnable);
	private native int resetLED(long pRawObject, int led);
	private native int resetProximitySensor(long pRawObject);
	private native int resetAmbientLightSensor(long pRawObject);
	private native int setFeedbackSoundsEnable(long pRawObject, int led, boolean bEnable);
	private native int setAmbientLightSensorEnable(long pRawObject, boolean bEnable);
	private native int setProximitySensorEnable(long pRawObject, boolean bEnable);
	private native boolean isLEDSupported(long pRawObject, int led);
	private native boolean isBrightnessSupported(long pRawObject, int led);
	private native boolean isFadeOutDelaySupported(long pRawObject, int led);
	private native boolean isFeedbackSoundsSupported(long pRawObject, int led);
	private native boolean isProximitySensorSupported(long pRawObject);
	private native boolean isAmbientLightSensorSupported(long pRawObject);
	private native int getLEDFadeOutDelay(long pRawObject, int led);
	private native int getLEDBrightness(long pRawObject, int led);
	private native int getAmbientLEDSteps(long pRawObject);
	private native boolean isLEDEnabled(long pRawObject, int led);
	private native boolean getFeedbackSoundsEnable(long pRawObject, int led);
	private native boolean getProximitySensorEnable(long pRawObject);
	private native boolean getAmbientLightSensorEnable(long pRawObject);
	private native int getNumStatusLEDs(long pRawObject);
}
