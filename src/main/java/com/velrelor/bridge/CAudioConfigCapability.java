/*
 * Forwards every AudioConfigCapability call to a native object that is held as a long handle. On
 * the way in it converts enum arguments to their integer codes, and on the way out it turns
 * integer results back into enum constants, byte arrays into Strings, and native result handles
 * into CMultiIntResult wrappers. Each capability method first checks that the handle is nonzero;
 * without a handle it skips native code and returns a fixed fallback such as 0, false, an empty
 * string, a fallback enum constant or the INVALID_NULL_ARG status code. The constructors either
 * create a native object through initializeObject or adopt a handle passed in, and
 * setInternalObject can replace that handle later. discard deletes the native object only when
 * this wrapper owns it, then zeroes the handle so every later call takes the fallback path.
 */
package com.velrelor.bridge;

import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AudioConfigObserver;
import com.velrelor.aios.aci.AvrAudioConfigObserver;
import com.velrelor.aios.aci.ConfigDevice;
import com.velrelor.aios.aci.Status;

public class CAudioConfigCapability extends CConfigCapability implements AudioConfigCapability, InternalObject {
    /**
     * True when this wrapper is responsible for deleting the native object. discard acts only when
     * this is set, so a wrapper built with false leaves the handle alive after discard.
     */
    private boolean owner;
    /**
     * Native handle, where 0 means no object. Every capability method reads it before calling
     * native code. It is set by the constructors or setInternalObject and reset to 0 by discard
     * after deletion.
     */
    private long internalObject;

    /**
     * Deletes the native object only when the handle is nonzero and this wrapper owns it. With
     * owner false, or after an earlier discard, the call does nothing.
     */
    @Override
    public void discard() {
        if (internalObject != 0 && owner) {
            deleteObject(internalObject);
            // Zeroing after deleteObject makes a second discard a no-op. It also sends all later
            // calls to their fallbacks instead of passing a deleted handle back to native code.
            internalObject = 0;
        }
    }

    /**
     * Without a handle this returns the INVALID_NULL_ARG status code rather than 0, which is the
     * same fallback most setters use. Otherwise the native status code is returned unchanged.
     */
    @Override
    public int enableSubwoofer(boolean enable) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = enableSubwoofer(internalObject, enable);
        }
        return ret;
    }

    /**
     * The native value is returned as is. With no handle the result is 0, which looks the same as
     * a real balance of 0, so callers that must tell the two apart can check getInternalObject
     * first.
     */
    @Override
    public int getBalance() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getBalance(internalObject);
        }

        return ret;
    }

    /**
     * The range and step count come straight from native code with no conversion. Both fall back
     * to 0 without a handle, so a caller dividing range by steps must handle a zero step count.
     */
    @Override
    public int getBalanceRange() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getBalanceRange(internalObject);
        }

        return ret;
    }

    @Override
    public int getBalanceSteps() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getBalanceSteps(internalObject);
        }

        return ret;
    }

    /**
     * The bass level is read directly from native code. getMaxBass and getBassSteps are separate
     * native calls, so the three values are not read together in one snapshot.
     */
    @Override
    public int getBass() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getBass(internalObject);
        }

        return ret;
    }

    @Override
    public boolean getBassBoost() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = getBassBoost(internalObject);
        }
        return ret;
    }

    @Override
    public int getBassSteps() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getBassSteps(internalObject);
        }

        return ret;
    }

    /**
     * The native result is used as an ordinal into ConfigDevice.Capabilities, but only when it is
     * above 0. For example, a result of 3 yields values()[3], while 0, a negative result or a
     * missing handle yields null.
     */
    @Override
    public ConfigDevice.Capabilities getCapabilityType() {
        ConfigDevice.Capabilities ret = null;
        if (internalObject != 0) {
            int result = getCapabilityType(internalObject);
            if (result > 0) {
                ret = ConfigDevice.Capabilities.values()[result];
            }
        }
        return ret;
    }

    @Override
    public int getDefaultHeight() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getDefaultHeight(internalObject);
        }

        return ret;
    }

    /**
     * The mode goes to native code as type.getCode(). type is only dereferenced when a handle
     * exists, so a null mode with no handle returns 0, while a null mode with a handle throws
     * NullPointerException.
     */
    @Override
    public int getDefaultMyMirageValue(MyMirageMode type) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getDefaultMyMirageValue(internalObject, type.getCode());
        }

        return ret;
    }

    @Override
    public int getDefaultWidth() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getDefaultWidth(internalObject);
        }

        return ret;
    }

    /**
     * Results of 1 or more select DigitalFilter.values()[result]. A result of 0 or below keeps
     * DIGITAL_FILTER_UNKNOWN, so the constant at ordinal 0 is never produced from a native result
     * here.
     */
    @Override
    public DigitalFilter getDigitalFilter() {
        DigitalFilter ret = DigitalFilter.DIGITAL_FILTER_UNKNOWN;
        if (internalObject != 0) {
            int result = getDigitalFilter(internalObject);
            if (result > 0) {
                ret = DigitalFilter.values()[result];
            }
        }

        return ret;
    }

    /**
     * Native code returns raw bytes for the filter named by filterID.getCode(), and
     * StringUtility.byteArrayToString turns them into the String. Without a handle the result is
     * the empty string and filterID is not touched.
     */
    @Override
    public String getDigitalFilterName(DigitalFilter filterID) {
        String ret = "";

        if (internalObject != 0) {
            byte[] configNameBytes = getDigitalFilterName(internalObject, filterID.getCode());
            ret = StringUtility.byteArrayToString(configNameBytes);
        }

        return ret;
    }

    /**
     * This follows the same mapping as getDigitalFilter: a result of 2 gives
     * DiracFilter.values()[2], while 0 or below, or no handle, keeps DIRAC_FILTER_UNKNOWN.
     */
    @Override
    public DiracFilter getDiracActiveFilter() {
        DiracFilter ret = DiracFilter.DIRAC_FILTER_UNKNOWN;
        if (internalObject != 0) {
            int result = getDiracActiveFilter(internalObject);
            if (result > 0) {
                ret = DiracFilter.values()[result];
            }
        }

        return ret;
    }

    /**
     * The name is looked up by filterID.getCode() and decoded from bytes through StringUtility.
     * With no handle it returns the empty string and never calls native code.
     */
    @Override
    public String getDiracFilterName(DiracFilter filterID) {
        String ret = "";

        if (internalObject != 0) {
            byte[] configNameBytes = getDiracFilterName(internalObject, filterID.getCode());
            ret = StringUtility.byteArrayToString(configNameBytes);
        }

        return ret;
    }

    @Override
    public boolean getDiracHistory() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = getDiracHistory(internalObject);
        }

        return ret;
    }

    /**
     * The control type is passed as type.getType(), not getCode() as the enum arguments elsewhere
     * are. With no handle this returns the INVALID_NULL_ARG code, unlike the float display
     * getters, which return 0.
     */
    @Override
    public int getDisplayRangeDecimalPlaces(ControlType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = getDisplayRangeDecimalPlaces(internalObject, type.getType());
        }

        return ret;
    }

    /**
     * All three float display getters, max, min and value, take the same control-type key and
     * return 0.0 when there is no handle. Within one type, min and max bound the value reported by
     * getDisplayValue.
     */
    @Override
    public float getDisplayRangeMax(ControlType type) {
        float ret = 0;
        if (internalObject != 0) {
            ret = getDisplayRangeMax(internalObject, type.getType());
        }

        return ret;
    }

    @Override
    public float getDisplayRangeMin(ControlType type) {
        float ret = 0;
        if (internalObject != 0) {
            ret = getDisplayRangeMin(internalObject, type.getType());
        }

        return ret;
    }

    @Override
    public float getDisplayValue(ControlType type) {
        float ret = 0;
        if (internalObject != 0) {
            ret = getDisplayValue(internalObject, type.getType());
        }

        return ret;
    }

    /**
     * This shares the INVALID_NULL_ARG fallback with getDisplayRangeDecimalPlaces. The caller can
     * therefore tell "no handle" apart from a native answer of 0 decimal places, as long as that
     * code is not itself 0.
     */
    @Override
    public int getDisplayValueDecimalPlaces(ControlType type) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();
        if (internalObject != 0) {
            ret = getDisplayValueDecimalPlaces(internalObject, type.getType());
        }

        return ret;
    }

    @Override
    public int getHeight() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getHeight(internalObject);
        }

        return ret;
    }

    @Override
    public int getHiPassFilter() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getHiPassFilter(internalObject);
        }

        return ret;
    }

    /**
     * The native index is used directly as the Impedance ordinal. Unlike the getters that test
     * result > 0, index 0 maps to values()[0] here. IMPEDANCE_UNKNOWN only comes back when there
     * is no handle.
     */
    @Override
    public Impedance getImpedance() {
        Impedance ret = Impedance.IMPEDANCE_UNKNOWN;
        if (internalObject != 0) {
            int impedanceIndex = getImpedance(internalObject);
            ret = Impedance.values()[impedanceIndex];
        }
        return ret;
    }

    @Override
    public boolean getInputAutoTurnOn() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = getInputAutoTurnOn(internalObject);
        }

        return ret;
    }

    @Override
    public InputSensitivity getInputSensitivity() {
        InputSensitivity ret = InputSensitivity.INPUT_SENSITIVITY_UNKNOWN;
        if (internalObject != 0) {
            int result = getInputSensitivity(internalObject);
            // The accepted range is 0 to length minus 2. With five constants, for example, results
            // 0 to 3 map directly, while 4, negative results or anything larger keep
            // INPUT_SENSITIVITY_UNKNOWN.
            if (result >= 0 && result < InputSensitivity.values().length - 1) // ignore unknown value in java interface
            {
                ret = InputSensitivity.values()[result];
            }

        }

        return ret;
    }

    /**
     * The observer goes to native code together with the handle, and the native int is returned.
     * Without a handle the observer is never used and the method returns 0.
     */
    @Override
    public int getInputSignals(AvrAudioConfigObserver eventObserver) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getInputSignals(internalObject, eventObserver);
        }

        return ret;
    }

    @Override
    public int getLowPassFilter() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getLowPassFilter(internalObject);
        }

        return ret;
    }

    /**
     * The fallback here is LOWPASS_UNSUPPORTED, not an unknown constant. A result of 1 or more
     * maps by ordinal, while 0 or below keeps the fallback.
     */
    @Override
    public LowPassFilterValues getLowPassFilterValues() {
        LowPassFilterValues ret = LowPassFilterValues.LOWPASS_UNSUPPORTED;
        if (internalObject != 0) {
            int result = getLowPassFilterValues(internalObject);
            if (result > 0) {
                ret = LowPassFilterValues.values()[result];
            }
        }

        return ret;
    }

    @Override
    public int getMaxBass() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxBass(internalObject);
        }

        return ret;
    }

    @Override
    public int getMaxHeight() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxHeight(internalObject);
        }

        return ret;
    }

    /**
     * The minimum, maximum and default of a MyMirage mode each come from a separate native call
     * keyed by cmd.getCode(). All three return 0 without a handle, which makes the range 0 to 0.
     */
    @Override
    public int getMaxMyMirageValue(MyMirageMode cmd) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxMyMirageValue(internalObject, cmd.getCode());
        }

        return ret;
    }

    @Override
    public int getMaxSubwooferLevel() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxSubwooferLevel(internalObject);
        }

        return ret;
    }

    @Override
    public int getMaxTilt() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxTilt(internalObject);
        }

        return ret;
    }

    @Override
    public int getMaxTreble() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxTreble(internalObject);
        }

        return ret;
    }

    @Override
    public int getMaxWidth() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMaxWidth(internalObject);
        }

        return ret;
    }

    @Override
    public int getMinMyMirageValue(MyMirageMode cmd) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMinMyMirageValue(internalObject, cmd.getCode());
        }

        return ret;
    }

    /**
     * Native code returns a handle to a multi-int result, where 0 means none. That case yields
     * null, as a missing handle does. A nonzero handle is wrapped in a new CMultiIntResult, with
     * true passed as its second argument.
     */
    @Override
    public CMultiIntResult getMyMirageSetupMode() {
        CMultiIntResult ret = null;
        if (internalObject != 0) {
            long multiIntHandle = getMyMirageSetupMode(internalObject);
            if (multiIntHandle != 0) {
                ret = new CMultiIntResult(multiIntHandle, true);
            }
        }

        return ret;
    }

    @Override
    public int getMyMirageValue(MyMirageMode cmd) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getMyMirageValue(internalObject, cmd.getCode());
        }

        return ret;
    }

    @Override
    public int getNumOfAvailableDigitalFilter() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getNumOfAvailableDigitalFilter(internalObject);
        }

        return ret;
    }

    @Override
    public int getNumOfOutputConfigs() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getNumOfOutputConfigs(internalObject);
        }

        return ret;
    }

    @Override
    public int getOutputConfig() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getOutputConfig(internalObject);
        }

        return ret;
    }

    /**
     * configID reaches native code unchanged, with no range check in Java. The returned bytes are
     * decoded through StringUtility, and the result is the empty string when there is no handle.
     */
    @Override
    public String getOutputConfigName(int configID) {
        String ret = "";

        if (internalObject != 0) {
            byte[] configNameBytes = getOutputConfigName(internalObject, configID);
            ret = StringUtility.byteArrayToString(configNameBytes);
        }

        return ret;
    }

    /**
     * A result of 1 or more selects OutputMode.values()[result]. A result of 0 or below, or a
     * missing handle, keeps OUTPUT_MODE_UNKNOWN.
     */
    @Override
    public OutputMode getOutputMode() {
        OutputMode ret = OutputMode.OUTPUT_MODE_UNKNOWN;
        if (internalObject != 0) {
            int result = getOutputMode(internalObject);
            if (result > 0) {
                ret = OutputMode.values()[result];
            }
        }
        return ret;
    }

    /**
     * This is the output-side counterpart of getInputSignals: the observer and handle go to native
     * code, and without a handle the method returns 0 and leaves the observer untouched.
     */
    @Override
    public int getOutputSignals(AvrAudioConfigObserver eventObserver) {
        int ret = 0;
        if (internalObject != 0) {
            ret = getOutputSignals(internalObject, eventObserver);
        }

        return ret;
    }

    @Override
    public int getPhase() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getPhase(internalObject);
        }

        return ret;
    }

    /**
     * Only positive results map by ordinal. For example, 4 gives SoundMode.values()[4], while 0
     * keeps SOUND_MODE_UNKNOWN, exactly as when there is no handle.
     */
    @Override
    public SoundMode getSoundMode() {
        SoundMode ret = SoundMode.SOUND_MODE_UNKNOWN;
        if (internalObject != 0) {
            int result = getSoundMode(internalObject);
            if (result > 0) {
                ret = SoundMode.values()[result];
            }
        }

        return ret;
    }

    /**
     * The display text arrives from native code as bytes and is decoded through StringUtility.
     * Without a handle the method returns the empty string.
     */
    @Override
    public String getSoundModeDisplay() {
        String ret = "";

        if (internalObject != 0) {
            byte[] soundModeDisplayBytes = getSoundModeDisplay(internalObject);
            ret = StringUtility.byteArrayToString(soundModeDisplayBytes);
        }

        return ret;
    }

    /**
     * The sound mode is sent as id.getCode(), and the returned bytes are decoded into the name. id
     * is only dereferenced when a handle exists.
     */
    @Override
    public String getSoundModeName(SoundMode id) {
        String ret = "";

        if (internalObject != 0) {
            byte[] soundModeCode = getSoundModeName(internalObject, id.getCode());
            ret = StringUtility.byteArrayToString(soundModeCode);
        }

        return ret;
    }

    @Override
    public boolean getSourceDirect() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = getSourceDirect(internalObject);
        }

        return ret;
    }

    /**
     * The fallback is SPKR_OPTION_A rather than an unknown constant. With a handle, the native
     * result is used directly as the ordinal, with no range test.
     */
    @Override
    public SpeakerOption getSpeakerOption() {
        SpeakerOption ret = SpeakerOption.SPKR_OPTION_A;
        if (internalObject != 0) {
            ret = SpeakerOption.values()[getSpeakerOption(internalObject)];
        }
        return ret;
    }

    @Override
    public int getSubCapabilities() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getSubCapabilities(internalObject);
        }

        return ret;
    }

    @Override
    public int getSubwooferLevel() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getSubwooferLevel(internalObject);
        }

        return ret;
    }

    /**
     * Never returns null. Without a handle, or when native code returns null, the caller gets an
     * empty array; otherwise it gets the array native code returned.
     */
    @Override
    public int[] getSupportedLowPassFrequencies() {
        int[] ret = {};
        if (internalObject != 0) {
            int[] frequencies = getSupportedLowPassFrequencies(internalObject);
            if (frequencies != null) {
                ret = frequencies;
            }
        }

        return ret;
    }

    @Override
    public int getTilt() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getTilt(internalObject);
        }

        return ret;
    }

    @Override
    public int getTiltSteps() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getTiltSteps(internalObject);
        }

        return ret;
    }

    /**
     * As in getSpeakerOption, the native result indexes values() directly, including 0. The
     * fallback TONE_CONTROL_OPTION_UNKNOWN applies only when there is no handle.
     */
    @Override
    public ToneControlOption getToneControlOption() {
        ToneControlOption ret = ToneControlOption.TONE_CONTROL_OPTION_UNKNOWN;
        if (internalObject != 0) {
            ret = ToneControlOption.values()[getToneControlOption(internalObject)];
        }
        return ret;
    }

    @Override
    public int getTreble() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getTreble(internalObject);
        }

        return ret;
    }

    @Override
    public int getTrebleSteps() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getTrebleSteps(internalObject);
        }

        return ret;
    }

    @Override
    public int getWidth() {
        int ret = 0;
        if (internalObject != 0) {
            ret = getWidth(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isAmplifierBridged() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isAmplifierBridged(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isBalanceCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isBalanceCtrlEnabled(internalObject);
        }

        return ret;
    }

    /**
     * The filter is sent as filterID.getCode(). Without a handle every filter reports false.
     */
    @Override
    public boolean isDigitalFilterAvailable(DigitalFilter filterID) {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isDigitalFilterAvailable(internalObject, filterID.getCode());
        }

        return ret;
    }

    @Override
    public boolean isDigitalFilterCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isDigitalFilterCtrlEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isDiracCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isDiracCtrlEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isEqCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isEqCtrlEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isHighPassFilterCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isHighPassFilterCtrlEnabled(internalObject);
        }

        return ret;
    }

    /**
     * The mode is sent as soundMode.getCode() and the native boolean is returned. Without a handle
     * every mode reads as unavailable.
     */
    @Override
    public boolean isSoundModeAvailable(SoundMode soundMode) {
        boolean ret = false;

        if (internalObject != 0) {
            ret = isSoundModeAvailable(internalObject, soundMode.getCode());
        }

        return ret;
    }

    @Override
    public boolean isSoundModeCtrlEnabled() {
        boolean ret = false;

        if (internalObject != 0) {
            ret = isSoundModeCtrlEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isSourceDirectCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isSourceDirectCtrlEnabled(internalObject);
        }

        return ret;
    }

    /**
     * The option is sent as speakerOption.getCode(). Without a handle this returns false and
     * speakerOption is never dereferenced.
     */
    @Override
    public boolean isSpeakerOptionAvailable(SpeakerOption speakerOption) {
        boolean ret = false;

        if (internalObject != 0) {
            ret = isSpeakerOptionAvailable(internalObject, speakerOption.getCode());
        }

        return ret;
    }

    @Override
    public boolean isSubwooferEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isSubwooferEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isSubwooferLevelCtrlEnabled() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isSubwooferLevelCtrlEnabled(internalObject);
        }

        return ret;
    }

    @Override
    public boolean isSubwooferOutputDedicated() {
        boolean ret = false;
        if (internalObject != 0) {
            ret = isSubwooferOutputDedicated(internalObject);
        }

        return ret;
    }

    /**
     * The native status code is returned as is. Without a handle the method returns the
     * INVALID_NULL_ARG code and nothing is sent.
     */
    @Override
    public int setAmpPower(boolean on) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setAmpPower(internalObject, on);
        }
        return ret;
    }

    /**
     * The observer is handed only to the native object and is not kept in any Java field.
     * Replacing the handle later does not carry the registration over.
     */
    @Override
    public int setAudioConfigObserver(AudioConfigObserver eventObserver) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setAudioConfigObserver(internalObject, eventObserver);
        }
        return ret;
    }

    /**
     * The value goes to native code without any range check in Java. getBalanceRange and
     * getBalanceSteps report the native limits.
     */
    @Override
    public int setBalance(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setBalance(internalObject, value);
        }
        return ret;
    }

    @Override
    public int setBass(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setBass(internalObject, value);
        }
        return ret;
    }

    @Override
    public int setBassBoost(boolean enable) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setBassBoost(internalObject, enable);
        }
        return ret;
    }

    /**
     * Without a handle this returns 0, not INVALID_NULL_ARG as most setters do.
     * setDiracActiveFilter and setOutputConfig share this 0 fallback.
     */
    @Override
    public int setDigitalFilter(DigitalFilter filterID) {
        int ret = 0;
        if (internalObject != 0) {
            ret = setDigitalFilter(internalObject, filterID.getCode());
        }

        return ret;
    }

    @Override
    public int setDiracActiveFilter(DiracFilter filterID) {
        int ret = 0;
        if (internalObject != 0) {
            ret = setDiracActiveFilter(internalObject, filterID.getCode());
        }

        return ret;
    }

    @Override
    public int setHeight(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setHeight(internalObject, value);
        }
        return ret;
    }

    @Override
    public int setHiPassFilter(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setHiPassFilter(internalObject, value);
        }
        return ret;
    }

    /**
     * The impedance is sent as speakerImpedance.getCode(). getImpedance, by contrast, maps its
     * result back by ordinal, so the two conversions stay consistent only where the code equals
     * the ordinal.
     */
    @Override
    public int setImpedance(Impedance speakerImpedance) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setImpedance(internalObject, speakerImpedance.getCode());
        }
        return ret;
    }

    @Override
    public int setInputAutoTurnOn(boolean enable) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setInputAutoTurnOn(internalObject, enable);
        }
        return ret;
    }

    /**
     * The sensitivity is sent as value.getCode(). A null value with a valid handle throws
     * NullPointerException before native code runs.
     */
    @Override
    public int setInputSensitivity(InputSensitivity value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setInputSensitivity(internalObject, value.getCode());
        }
        return ret;
    }

    @Override
    public int setLowPassFilter(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setLowPassFilter(internalObject, value);
        }
        return ret;
    }

    /**
     * The command and the control are both converted through getCode() and passed in that order.
     * Neither is dereferenced when there is no handle.
     */
    @Override
    public int setMyMirageSetupMode(MyMirageMode command, MyMirageSoundScapeControl control) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setMyMirageSetupMode(internalObject, command.getCode(), control.getCode());
        }
        return ret;
    }

    /**
     * The value is paired with command.getCode(). getMinMyMirageValue and getMaxMyMirageValue
     * report the bounds for the same command.
     */
    @Override
    public int setMyMirageValue(MyMirageMode command, int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setMyMirageValue(internalObject, command.getCode(), value);
        }
        return ret;
    }

    /**
     * configID is passed through unchanged. Like setDigitalFilter, this returns 0 rather than
     * INVALID_NULL_ARG when there is no handle.
     */
    @Override
    public int setOutputConfig(int configID) {
        int ret = 0;
        if (internalObject != 0) {
            ret = setOutputConfig(internalObject, configID);
        }

        return ret;
    }

    @Override
    public int setOutputMode(OutputMode value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setOutputMode(internalObject, value.getCode());
        }
        return ret;
    }

    @Override
    public int setPhase(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setPhase(internalObject, value);
        }
        return ret;
    }

    @Override
    public int setSoundMode(SoundMode soundMode) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setSoundMode(internalObject, soundMode.getCode());
        }

        return ret;
    }

    @Override
    public int setSourceDirect(boolean value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setSourceDirect(internalObject, value);
        }
        return ret;
    }

    /**
     * This is the same SpeakerOption enum as elsewhere, written with its qualified name. It is
     * sent to native code as speakerOption.getCode().
     */
    @Override
    public int setSpeakerOption(AudioConfigCapability.SpeakerOption speakerOption) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setSpeakerOption(internalObject, speakerOption.getCode());
        }
        return ret;
    }

    @Override
    public int setSubwooferLevel(int level) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setSubwooferLevel(internalObject, level);
        }
        return ret;
    }

    @Override
    public int setTilt(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setTilt(internalObject, value);
        }
        return ret;
    }

    /**
     * The tone-control option is sent as toneControl.getCode(). getToneControlOption maps the
     * reverse direction by ordinal.
     */
    @Override
    public int setToneControlOption(ToneControlOption toneControl) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setToneControlOption(internalObject, toneControl.getCode());
        }
        return ret;
    }

    @Override
    public int setTreble(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setTreble(internalObject, value);
        }
        return ret;
    }

    @Override
    public int setWidth(int value) {
        int ret = Status.Result.INVALID_NULL_ARG.getCode();

        if (internalObject != 0) {
            ret = setWidth(internalObject, value);
        }
        return ret;
    }

    /**
     * Returns the raw handle, which is 0 once discard has deleted an owned object. It can be 0 at
     * other times too, which sends every capability call to its fallback.
     */
    @Override
    public long getInternalObject() {
        return internalObject;
    }

    /**
     * Assigns the handle directly. The previous native object is not deleted and owner is left
     * unchanged, so a later discard deletes the new handle when owner is true.
     */
    @Override
    public void setInternalObject(long value) {
        internalObject = value;
    }

    /**
     * Equivalent to CAudioConfigCapability(true, true). It creates an owned wrapper around a stub
     * native object made by initializeObject from a 0 handle.
     */
    public CAudioConfigCapability() {
        this(true, true);
    }

    /**
     * initializeObject(0, isStub) runs inside the this(...) call, before any instance exists,
     * which is why that native method is static. Its handle and the owner flag then go to the
     * adopting constructor.
     */
    public CAudioConfigCapability(boolean owner, boolean isStub) {
        this(initializeObject(0, isStub), owner);
    }

    /**
     * Adopts an existing handle. The superclass receives the same handle with false as its second
     * argument. This class stores flag as owner, and discard consults it before deleting.
     */
    public CAudioConfigCapability(long impl, boolean flag) {
        super(impl, false);
        this.internalObject = impl;
        this.owner = flag;
    }

    /**
     * flag serves as owner whichever way the handle is obtained. For example, with is64bitVm
     * false, impl is replaced by the handle that initializeObject returns.
     */
    public CAudioConfigCapability(long impl, boolean flag, boolean is64bitVm, boolean isStub) {
        this(getInternalObject(impl, flag, is64bitVm, isStub), flag);
    }

    // Uses the handle as is, or creates a new native object from it
    private static long getInternalObject(long impl, boolean flag, boolean is64bitVm, boolean isStub) {
        // On a 64-bit VM the handle passed in is already usable and needs no native call.
        if (is64bitVm) {
            return impl;
        } else {
            // The handle returned by initializeObject is the one stored, not impl itself. isStub
            // is passed on unchanged.
            return initializeObject(impl, isStub);
        }
    }

    /**
     * Each native method takes the handle as its first argument. Enum values travel as getCode()
     * or getType() ints, and enum results come back as ints that the wrappers above map through
     * values().
     */
    private native void deleteObject(long impl);

    /**
     * Static so the constructors can call it before the object is built. It is called with 0 for a
     * fresh object and with an existing value on non-64-bit VMs.
     */
    private static native long initializeObject(long impl, boolean isStub);

    private native int enableSubwoofer(long impl, boolean enable);

    private native int getBalance(long impl);

    private native int getBalanceRange(long impl);

    private native int getBalanceSteps(long impl);

    private native int getBass(long impl);

    private native boolean getBassBoost(long impl);

    private native int getBassSteps(long impl);

    private native int getCapabilityType(long impl);

    private native int getDefaultHeight(long impl);

    private native int getDefaultMyMirageValue(long impl, int cmd);

    private native int getDefaultWidth(long impl);

    private native int getDigitalFilter(long impl);

    private native byte[] getDigitalFilterName(long impl, int filterID);

    private native int getDiracActiveFilter(long impl);

    private native byte[] getDiracFilterName(long impl, int filterID);

    private native boolean getDiracHistory(long impl);

    private native int getDisplayRangeDecimalPlaces(long impl, int controlType);

    private native float getDisplayRangeMax(long impl, int controlType);

    private native float getDisplayRangeMin(long impl, int controlType);

    private native float getDisplayValue(long impl, int controlType);

    private native int getDisplayValueDecimalPlaces(long impl, int controlType);

    private native int getHeight(long impl);

    private native int getHiPassFilter(long impl);

    private native int getImpedance(long impl);

    private native boolean getInputAutoTurnOn(long impl);

    private native int getInputSensitivity(long impl);

    /**
     * Receives the observer object itself, not a handle; getOutputSignals takes it the same way.
     */
    private native int getInputSignals(long impl, AvrAudioConfigObserver receiver);

    private native int getLowPassFilter(long impl);

    private native int getLowPassFilterValues(long impl);

    private native int getMaxBass(long impl);

    private native int getMaxHeight(long impl);

    private native int getMaxMyMirageValue(long impl, int cmd);

    private native int getMaxSubwooferLevel(long impl);

    private native int getMaxTilt(long impl);

    private native int getMaxTreble(long impl);

    private native int getMaxWidth(long impl);

    private native int getMinMyMirageValue(long impl, int cmd);

    /**
     * Returns a handle rather than a value, with 0 meaning no result. getMyMirageSetupMode wraps a
     * nonzero handle in a CMultiIntResult.
     */
    private native long getMyMirageSetupMode(long impl);

    private native int getMyMirageValue(long impl, int cmd);

    private native int getNumOfAvailableDigitalFilter(long impl);

    private native int getNumOfOutputConfigs(long impl);

    private native int getOutputConfig(long impl);

    private native byte[] getOutputConfigName(long impl, int configID);

    private native int getOutputMode(long impl);

    private native int getOutputSignals(long impl, AvrAudioConfigObserver receiver);

    private native int getPhase(long impl);

    private native int getSoundMode(long impl);

    private native byte[] getSoundModeDisplay(long impl);

    private native byte[] getSoundModeName(long impl, int pr);

    private native boolean getSourceDirect(long impl);

    private native int getSpeakerOption(long impl);

    private native int getSubCapabilities(long impl);

    private native int getSubwooferLevel(long impl);

    /**
     * May return null, which getSupportedLowPassFrequencies replaces with an empty array.
     */
    private native int[] getSupportedLowPassFrequencies(long impl);

    private native int getTilt(long impl);

    private native int getTiltSteps(long impl);

    private native int getToneControlOption(long impl);

    private native int getTreble(long impl);

    private native int getTrebleSteps(long impl);

    private native int getWidth(long impl);

    private native boolean isAmplifierBridged(long impl);

    private native boolean isBalanceCtrlEnabled(long impl);

    private native boolean isDigitalFilterAvailable(long impl, int filterID);

    private native boolean isDigitalFilterCtrlEnabled(long impl);

    private native boolean isDiracCtrlEnabled(long impl);

    private native boolean isEqCtrlEnabled(long impl);

    private native boolean isHighPassFilterCtrlEnabled(long impl);

    private native boolean isSoundModeAvailable(long impl, int mode);

    private native boolean isSoundModeCtrlEnabled(long impl);

    private native boolean isSourceDirectCtrlEnabled(long impl);

    private native boolean isSpeakerOptionAvailable(long impl, int option);

    private native boolean isSubwooferEnabled(long impl);

    private native boolean isSubwooferLevelCtrlEnabled(long impl);

    private native boolean isSubwooferOutputDedicated(long impl);

    private native int setAmpPower(long impl, boolean on);

    /**
     * Receives the observer object directly; the Java side keeps no reference to it.
     */
    private native int setAudioConfigObserver(long impl, AudioConfigObserver eventObserver);

    private native int setBalance(long impl, int value);

    private native int setBass(long impl, int value);

    private native int setBassBoost(long impl, boolean enable);

    private native int setDigitalFilter(long impl, int filterID);

    private native int setDiracActiveFilter(long impl, int filterID);

    private native int setHeight(long impl, int value);

    private native int setHiPassFilter(long impl, int value);

    private native int setImpedance(long impl, int speakerImpedance);

    private native int setInputAutoTurnOn(long impl, boolean enable);

    private native int setInputSensitivity(long impl, int value);

    private native int setLowPassFilter(long impl, int value);

    private native int setMyMirageSetupMode(long impl, int command, int control);

    private native int setMyMirageValue(long impl, int command, int value);

    private native int setOutputConfig(long impl, int configID);

    private native int setOutputMode(long impl, int value);

    private native int setPhase(long impl, int value);

    private native int setSoundMode(long impl, int mode);

    private native int setSourceDirect(long impl, boolean enable);

    private native int setSpeakerOption(long impl, int speakerOption);

    private native int setSubwooferLevel(long impl, int level);

    private native int setTilt(long impl, int value);

    private native int setToneControlOption(long impl, int toneControl);

    private native int setTreble(long impl, int value);

    private native int setWidth(long impl, int value);

}
