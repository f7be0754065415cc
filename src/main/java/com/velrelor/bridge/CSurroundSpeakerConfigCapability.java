/*
 * Wraps a native surround-speaker configuration object behind the SurroundSpeakerConfigCapability
 * interface and keeps its address in internalObject. Every public operation checks that address
 * first. With a nonzero handle it forwards to the matching private native method, sending Speaker,
 * DistUnit and SurroundMode values as integer codes and turning integer results back into enum
 * constants. With a zero handle, setters return the INVALID_NULL_ARG code and getters return a
 * fixed default. The owner flag decides whether discard frees the native object, and after that
 * release every call takes the zero-handle path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigObserver;

public class CSurroundSpeakerConfigCapability extends CConfigCapability implements SurroundSpeakerConfigCapability, InternalObject {

    /**
     * Address of the native object; zero means detached, and every method below then skips the
     * native call.
     */
    private long internalObject;
    /**
     * True when discard must free the native object; false for borrowed handles.
     */
    private boolean owner;

    /**
     * Adopts pBridge as is; the parent gets the same address with a false ownership flag, while
     * this class keeps bOwner for its own discard.
     */
    public CSurroundSpeakerConfigCapability(long pBridge, boolean bOwner) {
        super(pBridge, false);
        internalObject = pBridge;
        owner = bOwner;
    }

    /**
     * Obtains a handle from initializeObject with a zero source object, passing doNotAllocate
     * through to the native side unchanged.
     */
    public CSurroundSpeakerConfigCapability(boolean bOwner, boolean doNotAllocate) {
        this(initializeObject(0, doNotAllocate), bOwner);
    }

    /**
     * Owning wrapper built with doNotAllocate set to true.
     */
    public CSurroundSpeakerConfigCapability() {
        this(true, true);
    }

    /**
     * The weak argument is stored as the owner flag, so discard frees the native object only when
     * weak is true.
     */
    public CSurroundSpeakerConfigCapability(long nativeObj, boolean weak, boolean acquire, boolean doNotAllocate) {
        this(getInternalObject(nativeObj, weak, acquire, doNotAllocate), weak);
    }

    private static long getInternalObject(long nativeObj, boolean weak, boolean acquire, boolean doNotAllocate) {
        long internalObject;
        // With acquire false, the native side builds the handle from nativeObj; with acquire true,
        // nativeObj is used directly and doNotAllocate is ignored.
        if (!acquire) {
            internalObject = initializeObject(nativeObj, doNotAllocate);
        } else {
            internalObject = nativeObj;
        }
        return internalObject;
    }


    @Override
    public void discard() {
        // Frees only owned, still-attached objects; zeroing the handle afterwards makes a second
        // discard do nothing and routes later calls to their defaults.
        if ((internalObject != 0) && (owner)) {
            deleteObject(internalObject);
            internalObject = 0;
        }
    }

    @Override
    public int enableSpeaker(Speaker speaker, boolean enable) {
        // Preset to the INVALID_NULL_ARG code, which is what a detached wrapper returns;
        // speaker.getCode() is read only with a handle, so a null speaker throws
        // NullPointerException only then.
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = enableSpeaker(internalObject, speaker.getCode(), enable);
        }
        return res;
    }

    @Override
    public int enableTestTone(Speaker speaker, boolean enable) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = enableTestTone(internalObject, speaker.getCode(), enable);
        }
        return res;
    }

    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities type = null;
        if (internalObject != 0) {
            // A native index of 0 or below yields null rather than the first Capabilities
            // constant; a positive index is used directly as an ordinal, e.g. 2 gives values()[2].
            int typeIndex = getCapabilityType(internalObject);
            if (typeIndex > 0) {
                type = ConfigDevice.Capabilities.values()[typeIndex];
            }
        }
        return type;
    }

    @Override
    public int getCrossover(Speaker speaker) {
        // Zero is also what a detached wrapper returns, so callers cannot tell a real zero
        // crossover from a missing native object.
        int crossover = 0;
        if (internalObject != 0) {
            crossover = getCrossover(internalObject, speaker.getCode());
        }
        return crossover;
    }

    @Override
    public int getDistance(Speaker speaker) {
        int dist = 0;
        if (internalObject != 0) {
            dist = getDistance(internalObject, speaker.getCode());
        }
        return dist;
    }

    @Override
    public DistUnit getDistanceUnit() {
        DistUnit distUnit = DistUnit.DU_UNKNOWN;
        if (internalObject != 0) {
            int unitIndex = getDistanceUnit(internalObject);
            // Only positive native values are mapped by ordinal; zero or below keeps DU_UNKNOWN,
            // as does a detached wrapper.
            if (unitIndex > 0) {
                distUnit = DistUnit.values()[unitIndex];
            }
        }
        return distUnit;
    }

    @Override
    public int getLevel(Speaker speaker) {
        int level = 0;
        if (internalObject != 0) {
            level = getLevel(internalObject, speaker.getCode());
        }
        return level;
    }


    @Override
    public int getLowPass(Speaker speaker) {
        int low = 0;
        if (internalObject != 0) {
            low = getLowPass(internalObject, speaker.getCode());
        }
        return low;
    }


    @Override
    public int getMaxLevel(Speaker speaker) {
        // Same zero default as the other integer getters when detached.
        int maxLevel = 0;
        if (internalObject != 0) {
            maxLevel = getMaxLevel(internalObject, speaker.getCode());
        }
        return maxLevel;
    }

    @Override
    public int getPhase(Speaker speaker) {
        int phase = 0;
        if (internalObject != 0) {
            phase = getPhase(internalObject, speaker.getCode());
        }
        return phase;
    }

    @Override
    public SurroundMode getSurroundMode(Speaker speaker) {
        SurroundMode mode = SurroundMode.SM_UNKNOWN;
        if (internalObject != 0) {
            int modeIndex = getSurroundMode(internalObject, speaker.getCode());
            // The native value is used directly as a SurroundMode ordinal, including 0; the preset
            // SM_UNKNOWN applies only when the wrapper is detached.
            mode = SurroundMode.values()[modeIndex];
        }
        return mode;
    }

    @Override
    public boolean isAnySpeakerAdjustable() {
        // False both when no speaker is adjustable and when the wrapper is detached.
        boolean adjustable = false;
        if (internalObject != 0) {
            adjustable = isAnySpeakerAdjustable(internalObject);
        }
        return adjustable;
    }

    @Override
    public boolean isSpeakerAdjustable(Speaker speaker) {
        boolean adjustable = false;
        if (internalObject != 0) {
            adjustable = isSpeakerAdjustable(internalObject, speaker.getCode());
        }
        return adjustable;
    }

    @Override
    public boolean isSpeakerEnabled(Speaker speaker) {
        boolean enabled = false;
        if (internalObject != 0) {
            enabled = isSpeakerEnabled(internalObject, speaker.getCode());
        }
        return enabled;
    }

    @Override
    public boolean isTestToneEnabled(Speaker speaker) {
        boolean enabled = false;
        if (internalObject != 0) {
            enabled = isTestToneEnabled(internalObject, speaker.getCode());
        }
        return enabled;
    }

    @Override
    public int resetDistances() {
        // Acts on the whole native object rather than one speaker; a detached wrapper reports
        // INVALID_NULL_ARG.
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = resetDistances(internalObject);
        }
        return res;
    }

    @Override
    public int resetLevels() {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = resetLevels(internalObject);
        }
        return res;
    }


    @Override
    public int setCrossover(Speaker speaker, int value) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = setCrossover(internalObject, speaker.getCode(), value);
        }
        return res;
    }

    @Override
    public int setDistance(Speaker speaker, int value) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = setDistance(internalObject, speaker.getCode(), value);
        }
        return res;
    }

    @Override
    public int setDistanceUnit(DistUnit distUnit) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The unit is sent as DistUnit.getCode(), whereas getDistanceUnit maps its result back
            // by ordinal.
            res = setDistanceUnit(internalObject, distUnit.getCode());
        }
        return res;
    }

    @Override
    public void setInternalObject(long internalObject) {
        // Replaces the handle without freeing the previous one or changing owner, so discard later
        // frees the new address if owner is true.
        this.internalObject = internalObject;
    }

    @Override
    public int setLevel(Speaker speaker, int value) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = setLevel(internalObject, speaker.getCode(), value);
        }
        return res;
    }

    @Override
    public int setLowPass(Speaker speaker, int value) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = setLowPass(internalObject, speaker.getCode(), value);
        }
        return res;
    }

    @Override
    public int setPhase(Speaker speaker, int value) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            res = setPhase(internalObject, speaker.getCode(), value);
        }
        return res;
    }

    @Override
    public int setSurroundMode(Speaker speaker, SurroundMode mode) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The mode is sent as getCode(), while getSurroundMode decodes by ordinal.
            res = setSurroundMode(internalObject, speaker.getCode(), mode.getCode());
        }
        return res;
    }

    @Override
    public int setSurroundSpeakerConfigObserver(SurroundSpeakerConfigObserver observer) {
        int res = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            // The observer reference itself is handed to the native object; a null observer is
            // passed through unchanged.
            res = setSurroundSpeakerConfigObserver(internalObject, observer);
        }
        return res;
    }

    @Override
    public long getInternalObject() {
        // Returns zero after an owned discard.
        return internalObject;
    }

    /**
     * Static because constructors call it before any instance exists; its result becomes the
     * stored handle.
     */
    private static native long initializeObject(long object, boolean doNotAllocate);

    /**
     * Result is read by getCapabilityType above as an index into ConfigDevice.Capabilities values.
     */
    private native int getCapabilityType(long pBridge);

    /**
     * Called only from discard, and only for owned, nonzero handles.
     */
    private native void deleteObject(long pData);

    private native boolean isSpeakerEnabled(long pData, int speaker);

    private native int enableSpeaker(long pData, int speaker, boolean enable);

    private native int getLevel(long pData, int speaker);

    private native int setLevel(long pData, int speaker, int level);

    private native int getMaxLevel(long pData, int speaker);

    private native int getLowPass(long pData, int speaker);

    private native int setLowPass(long pData, int speaker, int low);

    private native int getCrossover(long pData, int speaker);

    private native int setCrossover(long pData, int speaker, int crossover);

    private native int getSurroundMode(long pData, int speaker);

    private native int setSurroundMode(long pData, int speaker, int surroundMode);

    private native int getPhase(long pData, int speaker);

    private native int setPhase(long pData, int speaker, int phase);

    private native boolean isSpeakerAdjustable(long pData, int speaker);

    private native boolean isAnySpeakerAdjustable(long pData);

    private native boolean isTestToneEnabled(long pData, int speaker);

    private native int enableTestTone(long pData, int speaker, boolean enable);

    private native int getDistance(long pData, int speaker);

    private native int setDistance(long pData, int speaker, int distance);

    private native int getDistanceUnit(long pData);

    private native int setDistanceUnit(long pData, int distanceUnit);

    private native int resetDistances(long pData);

    private native int resetLevels(long pData);

    private native int setSurroundSpeakerConfigObserver(long pData,SurroundSpeakerConfigObserver observer);
}
