package com.velrelor.bridge;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrelor.aios.aci.TunerConfigObserver;

/**
 * Java wrapper for a native tuner configuration object; every call checks that the handle is not 0
 * and returns a fallback value instead of calling into native code.
 */
public class CTunerConfigCapability extends CConfigCapability implements TunerConfigCapability, InternalObject {

    /**
     * Create a new instance of the CTunerConfigCapability class
     * @param isOwner take ownership of associated native object?
     * @param isShadow use shadow instance?
     * @hide
     */
    public CTunerConfigCapability(boolean isOwner, boolean isShadow) {
        this(getInternalObject(0, isOwner, false, isShadow), isOwner);
    }

    private static long getInternalObject(long internalObject, boolean isOwner, boolean internal, boolean isShadow) {
        if(!internal) {
            internalObject = CTunerConfigCapability.initializeObject(internalObject, isShadow);
        }
        return internalObject;
    }

    @Override
    public int clearPreset(int presetId) {
        // INVALID_NULL_ARG is the result whenever no native object is attached.
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = clearPreset(internalObject, presetId);
        }

        return result;
    }

    @Override
    public void discard() {
        // Only the owner frees the native object; unlike CTrack, the superclass's reference is
        // left unchanged.
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);

            internalObject = 0;
        }
    }

    @Override
    public int getCurrentPreset() {
        // Returns 0 when no native object is attached, the same as a native result of 0.
        int result = 0;

        if (internalObject != 0) {
            result = getCurrentPreset(internalObject);
        }

        return result;
    }

    @Override
    public String getPresetName(int presetId) {
        // Returns an empty string instead of null when no native object is attached.
        String result = "";

        if (internalObject != 0) {
            result = StringUtility.byteArrayToString(getPresetName(internalObject, presetId));
        }

        return result;
    }

    @Override
    public TunerConfigCapability.SearchMode getSearchMode() {
        TunerConfigCapability.SearchMode result = TunerConfigCapability.SearchMode.SM_UNKNOWN;

        if (internalObject != 0) {
            int resultCode = getSearchMode(internalObject);
            // 0 and negative codes both map to SM_UNKNOWN, and positive codes index values()
            // directly, so the native codes must follow the enum order; a code past the end
            // throws.
            if (resultCode > 0) {
                result = SearchMode.values()[resultCode];
            }
        }

        return result;
    }

    @Override
    public TunerBand getTunerBand() {
        TunerBand result = TunerBand.BAND_UNKNOWN;

        if (internalObject != 0) {
            int resultCode = getTunerBand(internalObject);
            // Same mapping as the search mode: only a positive code selects a constant, anything
            // else stays BAND_UNKNOWN.
            if (resultCode > 0) {
                result = TunerBand.values()[resultCode];
            }
        }

        return result;
    }

    @Override
    public boolean isTunerBandSupported(TunerBand band) {
        boolean result = false;

        if (internalObject != 0) {
            // band must not be null, because getCode is called on it before the native call.
            result = isTunerBandSupported(internalObject, band.getCode());
        }

        return result;
    }

    @Override
    public void setInternalObject(long internalObject) {
        // Replaces the reference without freeing a previously owned native object.
        this.internalObject = internalObject;
    }

    @Override
    public int setPreset(int presetId) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = setPreset(internalObject, presetId);
        }

        return result;
    }

    @Override
    public int setSearchMode(SearchMode mode) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = setSearchMode(internalObject, mode.getCode());
        }

        return result;
    }

    @Override
    public int setTunerBand(TunerBand band) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = setTunerBand(internalObject, band.getCode());
        }

        return result;
    }

    @Override
    public int setTunerConfigObserver(TunerConfigObserver observer) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = setTunerConfigObserver(internalObject, observer);
        }

        return result;
    }

    @Override
    public int storePreset(int presetId) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            result = storePreset(internalObject, presetId);
        }

        return result;
    }

    /**
     * Gets the native object reference to be able to refer to the corresponding C-level entry from
     * Java level.
     * @return Native reference of C-level entry used
     * @hide
     */
    @Override
    public long getInternalObject() {
        return internalObject;
    }

    /**
     * Creates a new instance of the CTunerConfigCapability class
     * @param internalObject Native reference of C-level entry to be set
     * @param isOwner take ownership of associated native object?
     * @hide
     */
    public CTunerConfigCapability(long internalObject, boolean isOwner) {
        // The superclass is never made owner, so freeing stays with this class's discard.
        super(internalObject, false);
        this.internalObject = internalObject;
        this.owner = isOwner;
    }

    /**
     * Creates a new instance of the CTunerConfigCapability class
     */
    public CTunerConfigCapability() {
        this(true, true);
    }

    /**
     * Creates a new instance of the CTunerConfigCapability class
     * @param internalObject Native reference of C-level entry to be set
     * @param isOwner take ownership of associated native object?
     * @param internal Avoid initialization, because of native object reference present?
     * @param isShadow use shadow instance?
     * @hide
     */
    public CTunerConfigCapability(long internalObject, boolean isOwner, boolean internal, boolean isShadow) {
        this(getInternalObject(internalObject, isOwner, internal, isShadow), isOwner);
    }

    private long internalObject;
    private boolean owner;

    private native int clearPreset(long internalObject, int presetId);
    private native void deleteObject(long internalObject);
    private native int getCurrentPreset(long internalObject);
    private native byte[] getPresetName(long internalObject, int presetId);
    private native int getSearchMode(long internalObject);
    private native int getTunerBand(long internalObject);
    private static native long initializeObject(long internalObject, boolean isShadow);
    private native boolean isTunerBandSupported(long internalObject, int band);
    private native int setPreset(long internalObject, int presetId);
    private native int setSearchMode(long internalObject, int mode);
    private native int setTunerBand(long internalObject, int band);
    private native int setTunerConfigObserver(long internalObject, TunerConfigObserver observer);
    private native int storePreset(long internalObject, int presetId);
}
