/*
 * Defers audio configuration events. Each public poster packs its observer and arguments into an
 * Object array and hands it to the running CallbackMessageService, or drops the event when no
 * instance is running. Every array has the same layout: slot 0 is this class, slot 1 is the
 * dispatcher method name, slot 2 is the ordinal of an AudioConfigCallbackType, slot 3 is the
 * observer, and slots 4 onward are the event arguments. dispatchCallbacks reads slot 2 and sends
 * the array to the matching on-method, which casts the slots back, turns int codes into enum
 * constants where needed, and calls the observer. A poster and its on-method must agree on slot
 * order and boxed types, or the casts throw ClassCastException.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AudioConfigCapability;
import com.velrelor.aios.aci.AudioConfigObserver;

public class CAudioConfigObserverHandler
{
    /**
     * Holds the name of dispatchCallbacks and goes into slot 1 of every posted array, next to this
     * class in slot 0, so it has to follow any rename of that method.
     */
    private final static String callbackDispatcher = "dispatchCallbacks";

    /**
     * Each event kind travels as its ordinal in slot 2, and dispatchCallbacks compares against the
     * same ordinals. A new constant needs both a poster that uses it and a branch in
     * dispatchCallbacks, otherwise arrays carrying it reach the dispatcher and are ignored.
     */
    private enum AudioConfigCallbackType {
        TONECONTROL_OPTION_CHANGED,
        TILT_CHANGED,
        SOUND_MODE_CHANGE,
        SOURCE_DIRECT_CHANGE,
        CAPABILITY_CHANGE,
        MIRAGE_SETUP_SUCCESS,
        MIRAGE_SETUP_FAILURE,
        MIRAGE_SETUP_MODE_CHANGE,
        MIRAGE_VALUE_CHANGE,
        DIRAC_HISTORY,
        DIRAC_ACTIVE_FILTER,
        DIRAC_FILTER_LIST,
        HEIGHT_CHANGED,
        WIDTH_CHANGED,
        SOUND_MODE_ENABLE,
        DIRAC_CTRL_ENABLE,
        SIGNALS_CHANGED,
        INPUT_AUTO_TURN_ON_CHANGED,
        INPUT_SENSITIVITY_CHANGED,
        SPEAKER_OPTION_CHANGED
    }

    /**
     * Posts the device code in slot 4 and the supported flag in slot 5. onCapabilityChange later
     * maps the code to an AudioCapabilities constant by its getCode value, not by ordinal, unlike
     * most other codes in this class.
     */
    public static void capabilityChanged(AudioConfigObserver observer, int device, boolean supported)
    {
        // getRunningInstance can return null. The check then makes the event vanish silently
        // instead of throwing, and every poster below repeats this pattern.
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.CAPABILITY_CHANGE.ordinal(),
                    observer,
                    device,
                    supported
            });
    }


    /**
     * The filter in slot 4 is later used as an index into DiracFilter.values(), so it must lie
     * between 0 and that array's length minus one.
     */
    public static void diracActiveFilterChanged(AudioConfigObserver observer, int filter)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.DIRAC_ACTIVE_FILTER.ordinal(),
                    observer,
                    filter
            });
    }


    /**
     * Posts the enabled flag, boxed as Boolean, in slot 4. onDiracCtrlEnableChanged unboxes it and
     * passes it on unchanged.
     */
    public static void diracCtrlEnableChanged(AudioConfigObserver observer, boolean enabled)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.DIRAC_CTRL_ENABLE.ordinal(),
                    observer,
                    enabled
            });
    }

    /**
     * Slot 4 holds a DiracFilter ordinal and slot 5 holds the byte array reference, stored without
     * copying. The bytes are turned into a string only when onDiracFilterListChanged delivers the
     * event.
     */
    public static void diracFilterListChanged(AudioConfigObserver observer, int filter, byte[] params)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.DIRAC_FILTER_LIST.ordinal(),
                    observer,
                    filter,
                    params
            });
    }


    /**
     * Posts the clear flag in slot 4, which onDiracHistoryChanged hands to the observer as a
     * boolean.
     */
    public static void diracHistoryChanged(AudioConfigObserver observer, boolean clear)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.DIRAC_HISTORY.ordinal(),
                    observer,
                    clear
            });
    }

    /**
     * Posts the auto turn-on flag in slot 4, which is delivered unchanged as a boolean.
     */
    public static void inputAutoTurnOnChanged(AudioConfigObserver observer, boolean auto)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.INPUT_AUTO_TURN_ON_CHANGED.ordinal(),
                    observer,
                    auto
            });
    }

    /**
     * The sensitivity in slot 4 becomes an InputSensitivity ordinal at delivery, so it must fall
     * within that enum's range.
     */
    public static void inputSensitivityChanged(AudioConfigObserver observer, int sensitivity)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.INPUT_SENSITIVITY_CHANGED.ordinal(),
                    observer,
                    sensitivity
            });
    }


    /**
     * The failure value in slot 4 is passed through to the observer as a plain int, with no enum
     * mapping.
     */
    public static void myMirageSetupFailure(AudioConfigObserver observer, int value)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.MIRAGE_SETUP_FAILURE.ordinal(),
                    observer,
                    value
            });
    }

    /**
     * Slot 4 holds a MyMirageMode ordinal and slot 5 a MyMirageSoundScapeControl ordinal. Both are
     * used as indexes into the matching values() array at delivery.
     */
    public static void myMirageSetupModeChanged(AudioConfigObserver observer, int mode, int control)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.MIRAGE_SETUP_MODE_CHANGE.ordinal(),
                    observer,
                    mode,
                    control
            });
    }


    /**
     * Carries no event arguments, so the array ends with the observer in slot 3 and
     * onMyMirageSetupSuccess reads nothing beyond it.
     */
    public static void myMirageSetupSuccess(AudioConfigObserver observer)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.MIRAGE_SETUP_SUCCESS.ordinal(),
                    observer
            });
    }


    /**
     * At delivery, the value in slot 4 becomes a MyMirageMode ordinal, while the speaker in slot 5
     * stays an int.
     */
    public static void myMirageValueChanged(AudioConfigObserver observer, int value, int speaker)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.MIRAGE_VALUE_CHANGE.ordinal(),
                    observer,
                    value,
                    speaker
            });
    }

    /**
     * Sends a posted array to its on-method by comparing slot 2 with each ordinal in turn. Each
     * match returns at once; a value matching no constant falls through every test and nothing is
     * called. For example, an array from heightChanged carries HEIGHT_CHANGED.ordinal(), which is
     * 12, and so reaches onHeightChanged. The Integer cast depends on the posters having boxed the
     * ordinal.
     */
    public static void dispatchCallbacks(Object[] params)
    {
        int callbackType = (Integer)params[2];

        if (callbackType == AudioConfigCallbackType.TONECONTROL_OPTION_CHANGED.ordinal())
        {
            onToneControlOptionChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.TILT_CHANGED.ordinal())
        {
            onTiltChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.SOUND_MODE_CHANGE.ordinal())
        {
            onSoundModeChange(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.SOURCE_DIRECT_CHANGE.ordinal())
        {
            onSourceDirectChange(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.CAPABILITY_CHANGE.ordinal())
        {
            onCapabilityChange(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.MIRAGE_SETUP_SUCCESS.ordinal())
        {
            onMyMirageSetupSuccess(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.MIRAGE_SETUP_FAILURE.ordinal())
        {
            onMyMirageSetupFailure(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.MIRAGE_SETUP_MODE_CHANGE.ordinal())
        {
            onMyMirageSetupModeChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.MIRAGE_VALUE_CHANGE.ordinal())
        {
            onMyMirageValueChanged(params);
            return;
        }


        if (callbackType == AudioConfigCallbackType.DIRAC_HISTORY.ordinal())
        {
            onDiracHistoryChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.DIRAC_ACTIVE_FILTER.ordinal())
        {
            onDiracActiveFilterChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.DIRAC_FILTER_LIST.ordinal())
        {
            onDiracFilterListChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.HEIGHT_CHANGED.ordinal())
        {
            onHeightChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.WIDTH_CHANGED.ordinal())
        {
            onWidthChanged(params);
            return;
        }

        // SOUND_MODE_ENABLE is posted by soundModeCtrlEnableChanged, so its handler takes that
        // method's name rather than the constant's.
        if (callbackType == AudioConfigCallbackType.SOUND_MODE_ENABLE.ordinal())
        {
            onSoundModeCtrlEnableChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.DIRAC_CTRL_ENABLE.ordinal())
        {
            onDiracCtrlEnableChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.SIGNALS_CHANGED.ordinal())
        {
            onSignalsChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.INPUT_AUTO_TURN_ON_CHANGED.ordinal())
        {
            onInputAutoTurnOnChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.INPUT_SENSITIVITY_CHANGED.ordinal())
        {
            onInputSensitivityChanged(params);
            return;
        }

        if (callbackType == AudioConfigCallbackType.SPEAKER_OPTION_CHANGED.ordinal())
        {
            onSpeakerOptionChanged(params);
            return;
        }
    }


    /**
     * Posts the height in slot 4, and it reaches the observer as a plain int.
     */
    public static void heightChanged(AudioConfigObserver observer, int height)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.HEIGHT_CHANGED.ordinal(),
                    observer,
                    height
            });
    }

    /**
     * The signals code in slot 4 is treated as an ordinal of AudioConfigObserver.SignalsType. Its
     * range is checked only by the array index at delivery.
     */
    public static void signalsChanged(AudioConfigObserver observer, int signals)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.SIGNALS_CHANGED.ordinal(),
                    observer,
                    signals
            });
    }


    /**
     * Posts under SOUND_MODE_ENABLE, and dispatchCallbacks sends it to
     * onSoundModeCtrlEnableChanged.
     */
    public static void soundModeCtrlEnableChanged(AudioConfigObserver observer, boolean enable)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.SOUND_MODE_ENABLE.ordinal(),
                    observer,
                    enable
            });
    }

    /**
     * The value in slot 4 becomes a SoundMode ordinal at delivery.
     */
    public static void soundModeChanged(AudioConfigObserver observer, int value)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.SOUND_MODE_CHANGE.ordinal(),
                    observer,
                    value
            });
    }

    /**
     * Posts the source direct flag in slot 4, which onSourceDirectChange unboxes and forwards.
     */
    public static void sourceDirectChanged(AudioConfigObserver observer, boolean enable)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.SOURCE_DIRECT_CHANGE.ordinal(),
                    observer,
                    enable
            });
    }

    /**
     * The speaker code in slot 4 becomes a SpeakerOption ordinal at delivery.
     */
    public static void speakerOptionChanged(AudioConfigObserver observer, int speaker)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.SPEAKER_OPTION_CHANGED.ordinal(),
                    observer,
                    speaker
            });
    }


    /**
     * Treble goes in slot 4 and bass in slot 5, and onTiltChanged reads them back in that order.
     * Swapping the two array entries would swap the values the observer sees.
     */
    public static void tiltChanged(AudioConfigObserver observer, int treble, int bass)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.TILT_CHANGED.ordinal(),
                    observer,
                    treble,
                    bass
            });
    }


    /**
     * Slot 4 carries the option as a ToneControlOption ordinal and slot 5 the level.
     * onToneControlOptionChanged decides from the option alone whether the event reaches the
     * observer.
     */
    public static void toneControlOptionChanged(AudioConfigObserver observer, int option, int level)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.TONECONTROL_OPTION_CHANGED.ordinal(),
                    observer,
                    option,
                    level
            });
    }

    /**
     * Posts the width in slot 4 as a plain int.
     */
    public static void widthChanged(AudioConfigObserver observer, int width)
    {
        CallbackMessageService helper = CallbackMessageService.getRunningInstance();
        if (helper != null)
            helper.postCallback(new Object[]{
                    CAudioConfigObserverHandler.class,
                    callbackDispatcher,
                    AudioConfigCallbackType.WIDTH_CHANGED.ordinal(),
                    observer,
                    width
            });
    }


    /**
     * Finds the AudioCapabilities constant whose getCode equals slot 4 by scanning values() and
     * stopping at the first match. If nothing matches, val stays null and the observer receives
     * null together with the flag from slot 5.
     */
    public static void onCapabilityChange(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int value = (Integer)params[4];
        AudioConfigCapability.AudioCapabilities val = null;
        for (AudioConfigCapability.AudioCapabilities v : AudioConfigCapability.AudioCapabilities.values())
        {
            if (v.getCode() == value)
            {
                val = v;
                break;
            }
        }

        boolean flag = (Boolean)params[5];

        observer.capabilityChanged(val, flag);
    }


    public static void onDiracActiveFilterChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int filter = (Integer)params[4];
        // Uses DiracFilter.values() directly as an array, so a filter outside 0 to length minus
        // one throws ArrayIndexOutOfBoundsException before the observer is called.
        observer.diracActiveFilterChanged(AudioConfigCapability.DiracFilter.values()[filter]);
    }

    public static void onDiracCtrlEnableChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        boolean enabled = (Boolean)params[4];
        observer.diracCtrlEnableChanged(enabled);
    }

    public static void onDiracFilterListChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int filter = (Integer)params[4];
        byte[] data = (byte[])params[5];
        // The filter follows the same range rule as the active filter, and the bytes from slot 5
        // go through StringUtility.byteArrayToString before the observer sees them.
        observer.diracFilterListChanged(AudioConfigCapability.DiracFilter.values()[filter], StringUtility.byteArrayToString(data));
    }


    public static void onDiracHistoryChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        boolean clear = (Boolean)params[4];
        observer.diracHistoryChanged(clear);
    }

    public static void onHeightChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int height = (Integer)params[4];
        observer.heightChanged(height);
    }

    public static void onSignalsChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int signals = (Integer)params[4];
        // Looks up the code by ordinal in SignalsType, so an out-of-range code throws instead of
        // notifying.
        observer.signalsChanged(AudioConfigObserver.SignalsType.values()[signals]);
    }


    public static void onSoundModeCtrlEnableChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        boolean enable = (Boolean)params[4];
        observer.soundModeCtrlEnableChanged(enable);
    }

    public static void onSoundModeChange(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int value = (Integer)params[4];

        // Looks up the value by ordinal in SoundMode, so a code outside the enum's range throws
        // before the observer runs.
        observer.soundModeChanged(AudioConfigCapability.SoundMode.values()[value]);
    }

    public static void onSourceDirectChange(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        boolean enable = (Boolean)params[4];

        observer.sourceDirectChanged(enable);
    }


    public static void onSpeakerOptionChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int speaker = (Integer)params[4];

        // Looks up the speaker code by ordinal in SpeakerOption, so a code beyond the enum throws
        // before any notification.
        observer.speakerOptionChanged(AudioConfigCapability.SpeakerOption.values()[speaker]);
    }

    public static void onTiltChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int treble = (Integer)params[4];
        int bass = (Integer)params[5];

        // Arguments keep the order set by tiltChanged: treble first, then bass.
        observer.tiltChanged(treble, bass);
    }

    public static void onToneControlOptionChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int option = (Integer)params[4];

        // Only codes below values().length minus one are forwarded. With four ToneControlOption
        // constants, for example, codes 0 to 2 reach the observer and code 3 or higher is dropped
        // silently. A negative code passes the test and then throws at the array index.
        if (option < AudioConfigCapability.ToneControlOption.values().length - 1)
            observer.toneControlOptionChanged(AudioConfigCapability.ToneControlOption.values()[option], (Integer)params[5]);
    }

    public static void onWidthChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int width = (Integer)params[4];
        observer.widthChanged(width);
    }


    public static void onInputAutoTurnOnChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        boolean auto = (Boolean)params[4];
        observer.inputAutoTurnOnChanged(auto);
    }


    public static void onInputSensitivityChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int sensitivity = (Integer)params[4];

        // Looks up the sensitivity by ordinal in InputSensitivity, so an out-of-range code throws
        // before the observer runs.
        observer.inputSensitivityChanged(AudioConfigCapability.InputSensitivity.values()[sensitivity]);

    }


    public static void onMyMirageSetupFailure(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        // The failure value is forwarded as a raw int, with no lookup.
        observer.myMirageSetupFailure((Integer)params[4]);
    }


    public static void onMyMirageSetupModeChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];

        // The mode and the control are both ordinals, and the mode is looked up first. Either one
        // out of range throws before the observer runs.
        AudioConfigCapability.MyMirageMode mode = AudioConfigCapability.MyMirageMode.values()
                [
                        (Integer)params[4]
                ];

        AudioConfigCapability.MyMirageSoundScapeControl ctrl =
                AudioConfigCapability.MyMirageSoundScapeControl.values()
                        [
                                (Integer)params[5]
                                ];

        observer.myMirageSetupModeChanged(mode, ctrl);
    }


    public static void onMyMirageSetupSuccess(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        observer.myMirageSetupSuccess();
    }

    public static void onMyMirageValueChanged(Object[] params)
    {
        AudioConfigObserver observer = (AudioConfigObserver)params[3];
        int mode = (Integer)params[4];
        int speaker = (Integer)params[5];

        // The mode is an ordinal into MyMirageMode, while the speaker is passed through as an int.
        observer.myMirageValueChanged(AudioConfigCapability.MyMirageMode.values()[mode], speaker);
    }

}
