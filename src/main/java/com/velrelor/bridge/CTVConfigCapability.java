/*
 * Wraps a native TV configuration object, holding its handle as a long and forwarding each public
 * getter and setter to a matching private native method. Each forwarding method first checks that
 * the handle is nonzero. If it is zero, getters return false, 0, a default enum constant or an
 * empty string, and setters return the INVALID_NULL_ARG status code without calling native code.
 * Enums go to native code as getCode() integers and come back as integers used to index values().
 * The owner flag decides whether discard deletes the native object, and discard also zeroes the
 * handle.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TVConfigObserver;

public class CTVConfigCapability extends CConfigCapability implements TVConfigCapability, InternalObject {
    /**
     * Native handle; 0 means no native object. Every forwarding method tests it before crossing
     * into native code.
     */
    private long internalObject;
    /**
     * When true, discard deletes the native object. When false, discard leaves both the object and
     * the handle alone.
     */
    private boolean owner;

    /**
     * Creates a new native object and takes ownership of it.
     */
    public CTVConfigCapability() {
        this(true, true);
    }

    /**
     * Passes 0 as the handle to initializeObject and makes the returned handle this wrapper's
     * handle. allocateOwner becomes the owner flag.
     */
    public CTVConfigCapability(boolean allocateOwner, boolean allocateInternal) {
        this(initializeObject(0, allocateInternal), allocateOwner);
    }

    // Keeps the given native handle, or creates a new native object from it
    private static long getInternalObject(long internalObj, boolean allocateOwner, boolean allocateObject, boolean allocateInternal) {
        // allocateOwner is not read here. Only allocateObject and allocateInternal choose the
        // result.
        if (allocateObject) return internalObj;
        else return initializeObject(internalObj, allocateInternal);
    }

    /**
     * Every other constructor ends here. It stores the handle and the ownership flag as given,
     * with no native call.
     */
    public CTVConfigCapability(long internalObj, boolean ownership) {
        // Passes false as the superclass's second argument, so ownership is tracked only in this
        // class's owner field.
        super(internalObj, false);
        internalObject = internalObj;
        owner = ownership;
    }

    public CTVConfigCapability(long internalObj, boolean ownership, boolean allocateOwner, boolean allocateObject) {
        // Arguments shift by one place. ownership fills getInternalObject's allocateOwner, this
        // allocateOwner decides whether the handle is kept, and allocateObject becomes the
        // allocateInternal flag. For example, (h, true, true, false) keeps h and owns it, while
        // (h, true, false, true) passes h to initializeObject.
        this(getInternalObject(internalObj, ownership, allocateOwner, allocateObject), ownership);
    }

    /**
     * Returns the handle of a native object built from internalObj. The flag is passed through
     * unchanged.
     */
    private static native long initializeObject(long internalObj, boolean allocateOwner);

    /**
     * Replaces the handle without deleting the previous native object or changing owner. Setting 0
     * sends every later call down the fallback path.
     */
    public void setInternalObject(long internalObj) {
        internalObject = internalObj;
    }

    public ConfigDevice.Capabilities getCapabilityType() {
        if(internalObject!=0) {
            int capabilityTypeCode = getCapabilityType(internalObject);
            // The native code is used as a position in values(). Codes of 0 or below give null, so
            // values()[0] is never returned. A code of 2 yields values()[2], and a code past the
            // last constant throws ArrayIndexOutOfBoundsException.
            if(capabilityTypeCode>0) return ConfigDevice.Capabilities.values()[capabilityTypeCode];
        }
        return null;
    }

    private native int getCapabilityType(long internalObject);

    private native boolean getTVNightMode(long internalObject);
    public boolean getTVNightMode() {
        if(internalObject!=0) return getTVNightMode(internalObject);
        return false;
    }

    private native int setTVNightMode(long internalObject, boolean on);
    public int setTVNightMode(boolean on) {
        // Starts from the INVALID_NULL_ARG code so a missing native object reports that status
        // instead of calling native code with a zero handle.
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setTVNightMode(internalObject, on);
        return result;
    }

    private native boolean isTVNightModeEnabled(long internalObject);
    public boolean isTVNightModeEnabled() {
        if(internalObject!=0) return isTVNightModeEnabled(internalObject);
        return false;
    }

    private native boolean getAutoPlayMode(long internalObject);
    public boolean getAutoPlayMode() {
        if(internalObject!=0) return getAutoPlayMode(internalObject);
        return false;
    }

    private native int setAutoPlayMode(long internalObject, boolean on);
    public int setAutoPlayMode(boolean on) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setAutoPlayMode(internalObject, on);
        return result;
    }

    private native int getAudioDelay(long internalObject);
    public int getAudioDelay() {
        if(internalObject!=0) return getAudioDelay(internalObject);
        // Without a handle this reports 0, which looks the same as a real zero-millisecond delay.
        return 0;
    }

    private native int setAudioDelay(long internalObject, int delayMS);
    public int setAudioDelay(int delayMS) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setAudioDelay(internalObject, delayMS);
        return result;
    }

    private native int getDialogueEnhance(long internalObject);
    public DialogueEnhance getDialogueEnhance() {
        // DE_OFF is returned both when there is no handle and when the native code is 0 or
        // negative.
        DialogueEnhance result = DialogueEnhance.DE_OFF;
        if(internalObject!=0) {
            int dialogueEnhanceCode = getDialogueEnhance(internalObject);
            if(dialogueEnhanceCode>0) result = DialogueEnhance.values()[dialogueEnhanceCode];
        }
        return result;
    }

    private native int setDialogueEnhance(long internalObject, int levelCode);
    public int setDialogueEnhance( DialogueEnhance dialogueEnhance) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        // getCode() is only reached when the handle is nonzero, so a null argument throws
        // NullPointerException only in that case.
        if(internalObject!=0) result = setDialogueEnhance(internalObject, dialogueEnhance.getCode());
        return result;
    }

    private native boolean isDialogueEnhanceEnabled(long internalObject);
    public boolean isDialogueEnhanceEnabled() {
        if(internalObject!=0) return isDialogueEnhanceEnabled(internalObject);
        return false;
    }

    private native boolean getArcConnectionStatus(long internalObject, boolean refresh);
    public boolean getArcConnectionStatus(boolean refresh) {
        // refresh is forwarded as is; the Java side keeps no cached status.
        if(internalObject!=0) return getArcConnectionStatus(internalObject, refresh);
        return false;
    }

    private native boolean getCecStatus(long internalObject);
    public boolean getCecStatus() {
        if(internalObject!=0) return getCecStatus(internalObject);
        return false;
    }

    private native boolean getTVConnectionStatus(long internalObject, int tvInputCode, boolean refresh);
    public boolean getTVConnectionStatus( TVInput tvInput, boolean refresh) {
        if(internalObject!=0) return getTVConnectionStatus(internalObject, tvInput.getCode(), refresh);
        return false;
    }

    private native boolean isTVInputSupported(long internalObject, int tvInputCode, boolean refresh);
    public boolean isTVInputSupported( TVInput tvInput, boolean refresh) {
        if(internalObject!=0) return isTVInputSupported(internalObject, tvInput.getCode(), refresh);
        return false;
    }

    private native byte[] getTVInputName(long internalObject, int tvInputCode, boolean refresh);
    public String getTVInputName( TVInput tvInput, boolean refresh) {
        // With no handle the result stays empty. Otherwise StringUtility.byteArrayToString
        // converts the native bytes.
        String result = "";
        if(internalObject!=0) result = StringUtility.byteArrayToString(getTVInputName(internalObject, tvInput.getCode(), refresh));
        return result;
    }

    private native int getTVInput(long internalObject);
    public TVInput getTVInput() {
        // TV_UNKNOWN covers both a zero handle and a native code of 0 or below. Any positive code
        // indexes values().
        TVInput result = TVInput.TV_UNKNOWN;
        if(internalObject!=0) {
            int tvInputCode = getTVInput(internalObject);
            if(tvInputCode>0) result =  TVInput.values()[tvInputCode];
        }
        return result;
    }
    private native int setTVInput(long internalObject, int tvInputCode);
    public int setTVInput(TVInput tvInput) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setTVInput(internalObject, tvInput.getCode());
        return result;
    }

    private native int setTVBilingualMode(long internalObject, int tvBilingualModeCode);
    public int setTVBilingualMode(TVBilingualMode tvBilingualMode) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setTVBilingualMode(internalObject, tvBilingualMode.getCode());
        return result;
    }

    private native int getTVBilingualMode(long internalObject);
    public TVBilingualMode getTVBilingualMode() {
        // TBM_UNKNOWN covers both a zero handle and a native code of 0 or below.
        TVBilingualMode result = TVBilingualMode.TBM_UNKNOWN;
        if(internalObject!=0) {
            int tvBilingualModeCode = getTVBilingualMode(internalObject);
            if(tvBilingualModeCode>0) result = TVBilingualMode.values()[tvBilingualModeCode];
        }
        return result;
    }

    private native int clearIRKeyRecordedStatus(long internalObject, int tvIRKeyCode);
    public int clearIRKeyRecordedStatus( IRKey tvIRKey) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = clearIRKeyRecordedStatus(internalObject, tvIRKey.getCode());
        return result;
    }
    /**
     * Sends IR_UNKNOWN's code in place of a specific key and shares the same native call as the
     * keyed overload.
     */
    public int clearIRKeyRecordedStatus() {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = clearIRKeyRecordedStatus(internalObject, IRKey.IR_UNKNOWN.getCode());
        return result;
    }

    private native boolean getIRKeyRecordedStatus(long internalObject, int tvIRKeyCode);
    public boolean getIRKeyRecordedStatus( IRKey tvIRKey) {
        // A zero handle yields false, which looks the same as a key that has no recorded status.
        if(internalObject!=0)
            return getIRKeyRecordedStatus(internalObject, tvIRKey.getCode());
        return false;
    }

    private native int cancelExpectedIRKey(long internalObject, int tvIRKeyCode);
    public int cancelExpectedIRKey( IRKey tvIRKey) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = cancelExpectedIRKey(internalObject, tvIRKey.getCode());
        return result;
    }

    private native int setExpectedIRKey(long internalObject, int tvIRKeyCode);
    public int setExpectedIRKey( IRKey tvIRKey) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = setExpectedIRKey(internalObject, tvIRKey.getCode());
        return result;
    }

    private native boolean isIRKeySupported(long internalObject, int tvIRKeyCode);
    public boolean isIRKeySupported( IRKey tvIRKey) {
        if(internalObject!=0) return isIRKeySupported(internalObject, tvIRKey.getCode());
        return false;
    }

    private native int setTVConfigObserver(long internalObject, TVConfigObserver tvConfigObserver);
    public int setTVConfigObserver(TVConfigObserver tvConfigObserver) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        // The observer reference is handed to native code unchecked, so a null observer is passed
        // through.
        if(internalObject!=0) result = setTVConfigObserver(internalObject, tvConfigObserver);
        return result;
    }

    private native int getSubCapabilities(long internalObject);
    public int getSubCapabilities() {
        // Without a handle this returns the INVALID_NULL_ARG code rather than a capability value.
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        if(internalObject!=0) result = getSubCapabilities(internalObject);
        return result;
    }

    private native int setTvRemoteCodesEnabled(long internalObject, boolean enabled);
    public int setTvRemoteCodesEnabled(boolean enabled) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        // Reports the native status code; the enabled state can be read back through
        // isTvRemoteCodesEnabled.
        if(internalObject!=0) result = setTvRemoteCodesEnabled(internalObject, enabled);
        return result;
    }

    private native boolean isTvRemoteCodesEnabled(long internalObject);
    public boolean isTvRemoteCodesEnabled() {
        if(internalObject!=0) return isTvRemoteCodesEnabled(internalObject);
        return false;
    }

    private native int allowZoning(long internalObject, boolean isAllowed);
    public int allowZoning(boolean isAllowed) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        // Returns the native status; isZoningAllowed reads the resulting state.
        if(internalObject!=0) result = allowZoning(internalObject, isAllowed);
        return result;
    }

    private native boolean isZoningAllowed(long internalObject);
    public boolean isZoningAllowed() {
        if(internalObject!=0) return isZoningAllowed(internalObject);
        return false;
    }

    private native int getDtsDialogControlLevel(long internalObject);
    public int getDtsDialogControlLevel() {
        // A zero handle gives level 0.
        if(internalObject!=0) return getDtsDialogControlLevel(internalObject);
        return 0;
    }

    private native int setDtsDialogControlLevel(long internalObject, int level);
    public int setDtsDialogControlLevel(int level) {
        int result = Status.Result.INVALID_NULL_ARG.getCode();
        // level is forwarded unchecked. getDtsDialogControlMaxLevel reports the native upper
        // bound.
        if(internalObject!=0) result = setDtsDialogControlLevel(internalObject, level);
        return result;
    }

    private native int getDtsDialogControlMaxLevel(long internalObject);
    public int getDtsDialogControlMaxLevel() {
        // A zero handle gives 0 here as well, so the maximum and the current level both read 0.
        if(internalObject!=0) return getDtsDialogControlMaxLevel(internalObject);
        return 0;
    }

    private native boolean isDtsDialogControlEnabled(long internalObject);
    public boolean isDtsDialogControlEnabled() {
        if(internalObject!=0) return isDtsDialogControlEnabled(internalObject);
        return false;
    }

    private native boolean getAudioControlStatus(long internalObject);
    public boolean getAudioControlStatus() {
        if(internalObject!=0) return getAudioControlStatus(internalObject);
        return false;
    }

    private native boolean isTvTile(long internalObject);
    public boolean isTvTile() {
        // Returns false when there is no handle, as well as when native code reports false.
        if(internalObject!=0) return isTvTile(internalObject);
        return false;
    }

    private native void deleteObject(long internalObject);
    public void discard(){
        // Deletes only when a handle exists and this wrapper owns it. Zeroing afterwards makes a
        // second discard do nothing and turns later calls into fallbacks. A non-owning wrapper
        // keeps its handle.
        if(internalObject!=0 && owner) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    public long getInternalObject() {
        // Returns the raw handle, which is 0 after an owning discard.
        return internalObject;
    }


}
