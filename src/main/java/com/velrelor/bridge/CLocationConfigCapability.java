package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.LocationConfigCapability;
import com.velrelor.aios.aci.Status;

/**
 * A class implementing bridge between JNI and the location config capability in the application context.
 * @hide
 */
public class CLocationConfigCapability extends CConfigCapability implements LocationConfigCapability, InternalObject {

	/**
	 * Keeps the handle to the JNI implementation of the location config capability.
	 */
    private long internalObject;

	/**
	 * Indicates whether the object has ownership of the bridged object. When it's true then the
	 * bridged object would be deleted when the object is discarded.
	 */
    private boolean owner = false;

    /**
     * Initialize an instance of the bridge to the location config capability. This constructor is used to create
     * a sub class in JNI.
     * @param param bogus argument to differentiate this constructor from others.
     * @param bOwner boolean value indicating this object owns the contained JNI location config capability.
     * @param nbarg dummy argument when bridge already knows the internal JNI object.
     * @param bCPP true when creating the object of a sub class in JNI.
     */
	public CLocationConfigCapability(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
		// Arguments are evaluated before this(), so the native object exists before any field is
		// set; bCPP is what reaches the native side.
		this(getInternalObject(param, bOwner, nbarg, bCPP), bOwner);
    }

	/**
	 * Returns handle to the JNI object. When nbarg is false a new JNI object would be created and its handle
	 * would be returned. Otherwise (nbarg is true) param would be returned (it is the handle).
	 */
    private static long getInternalObject(long param, boolean bOwner, boolean nbarg, boolean bCPP) {
        if (!nbarg) {
            // create the location config capability on JNI side
            return initializeObject(param, bCPP);
        }

        return param;
    }

    /**
     * Initialize an instance of the bridge to the location config capability. It creates a default JNI implementation
     * of the device location config capability.
     * @param bOwner boolean value indicating this object owns the contained JNI location config capability.
     */
	public CLocationConfigCapability(boolean bOwner, boolean bCPP) {
        // The 0 only fills the signature; a fresh native object is always created.
        this(CLocationConfigCapability.initializeObject(0, bCPP), bOwner);
    }

	/**
     * Default constructor of bridge for the location config capability.
     */
    public CLocationConfigCapability() {
        this(true, true);
    }

	/**
     * Location config capability constructor that gets the internal JNI object.
     * @param native_object handle to the JNI implementation of the location config capability.
     * @param bOwner boolean value indicating this object owns the contained JNI location config capability.
     */
    public CLocationConfigCapability(long native_object, boolean bOwner) {
        // The base class is never the owner, so the native object is deleted at most once, by this
        // discard.
        super(native_object, false);
        this.internalObject = native_object;
        this.owner = bOwner;
    }

	/**
     * Discard the contained JNI location config capability.
     */
	@Override
    public void discard() {
        // Zeroing the handle after deletion makes repeated discards harmless and sends later calls
        // to their defaults.
        if ((internalObject != 0) && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }
	@Override
	public TimeZone convertTimeZone(int timeZoneCode) {
		// A native result of 0 or below keeps TZ_UNKNOWN; a positive value is used directly as an
		// ordinal, so native codes must match the enum order, and a value past the last constant
		// throws ArrayIndexOutOfBoundsException.
		TimeZone ret = TimeZone.TZ_UNKNOWN;
        if (internalObject != 0) {
            int zoneIndex = convertTimeZone(internalObject, timeZoneCode);
            if (zoneIndex > 0)
                ret = TimeZone.values()[zoneIndex];
        }
        return ret;
    }

	@Override
	public ConfigDevice.Capabilities getCapabilityType() {
		// Unlike the other lookups this returns null, not an unknown constant, when there is no
		// handle or the code is not positive.
		ConfigDevice.Capabilities ret = null;
        if (internalObject != 0) {
            int typeIndex = getCapabilityType(internalObject);
            if (typeIndex > 0)
                ret = ConfigDevice.Capabilities.values()[typeIndex];
        }
        return ret;
    }

	@Override
	public Language getLanguage() {
		// Native language codes map by ordinal; 0 or negative yields LANG_UNKNOWN.
		Language ret = Language.LANG_UNKNOWN;
        if (internalObject != 0) {
            int languageIndex = getLanguage(internalObject);
            if (languageIndex > 0)
                ret = Language.values()[languageIndex];
        }
        return ret;
    }

	@Override
	public TimeZone getTimeZone() {
		TimeZone ret = TimeZone.TZ_UNKNOWN;
        if (internalObject != 0) {
            int zoneIndex = getTimeZone(internalObject);
            if (zoneIndex > 0)
                ret = TimeZone.values()[zoneIndex];
        }
        return ret;
    }

	@Override
	public boolean isDaylightSaving() {
		boolean ret = false;
        if (internalObject != 0) {
            ret = isDaylightSaving(internalObject);
        }
        return ret;
    }

	@Override
	public int setDaylightSaving(boolean bEnable) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = setDaylightSaving(internalObject, bEnable);
        }
        return ret;
    }

	/**
     * Set the handle of JNI location config capability.
     * @param native_object handle to the JNI implementation of the device location config capability.
     */
	@Override
	public void setInternalObject(long native_object) {
        internalObject = native_object;
    }

	@Override
	public int setLanguage(Language l) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The language is sent as its own code, while getLanguage decodes by ordinal, so the
            // two agree only when code equals ordinal.
            ret = setLanguage(internalObject, l.getCode());
        }
        return ret;
    }
	
	@Override
	public int setTimeZone(TimeZone tz, String timeZoneId) {
		int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // timeZoneId is passed to the native side as is, together with the enum's code.
            ret = setTimeZone(internalObject, tz.getCode(), timeZoneId);
        }
        return ret;
    }

	/**
	 * Create a default JNI implementation of the location config capability.
	 * @param param only used to differentiate the function signature from other constructors.
	 * @param bOwner flag passed to the JNI side on creation.
     * @return handle of JNI implementation of the device location config capability.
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
	 * Delete the managed JNI implementation of the location config capability
	 * @param pRawObject the handle to the managed JNI implementation of the location config capability.
	 */
    private native void deleteObject(long pRawObject);

    private native int convertTimeZone(long pRawObject, int timezonecode);
    private native int getCapabilityType(long pRawObject);
    private native int getLanguage(long pRawObject);
    private native int getTimeZone(long pRawObject);
    private native boolean isDaylightSaving(long pRawObject);
    private native int setDaylightSaving(long pRawObject, boolean bEnable);
    private native int setLanguage(long pRawObject, int lang);
    private native int setTimeZone(long pRawObject, int timezonecode, String timeZoneId);
}
