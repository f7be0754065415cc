/*
 * Relays TV configuration events to a TVConfigObserver through the CallbackMessageService. Each
 * static poster method packs its event into an Object array and passes it to the running service,
 * and dispatchCallbacks turns such an array back into a call on the observer. The array layout is
 * the contract between the two sides: slot 0 is this class, slot 1 the dispatcher method name,
 * slot 2 the event ordinal, slot 3 the observer, and slots 4 onward the event arguments in the
 * order the matching on-method reads them. Enum-typed arguments travel as plain int indexes and
 * become TVConfigCapability constants only at dispatch.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TVConfigObserver;

public class CTVConfigObserverHandler {
    /**
     * The ordinals of these constants are the event codes stored in slot 2, so the declaration
     * order is the code table. Posters and dispatchCallbacks both read it from this one enum, so
     * reordering keeps them in step, but an array built before a reorder and dispatched after it
     * would reach the wrong handler.
     */
    private enum TVConfigEvent {
        CONNECTED,
        KEY_RECORDED,
        NIGHT_MODE_CHANGED,
        DIALOG_CHANGED,
        ARC_CONNECTION_CHANGED,
        HDMI_VOLUME_EVENT,
        REMOTE_VOLUME_EVENT,
        CEC_STATUS_CHANGED,
        AUDIO_CONTROL_STATUS_CHANGED,
        AUDIO_DELAY_CHANGED,
        DIALOG_CONTROL_LEVEL_CHANGED,
        DIALOG_CONTROL_ENABLED_CHANGED,
        BILINGUAL_MODE_CHANGED,
        DISCONNECTED
    }

    /**
     * This string travels in slot 1 of every posted array, so it must stay equal to the name of
     * the static dispatchCallbacks method below.
     */
    final static private String callbackDispatcher = "dispatchCallbacks";

    /**
     * Autoboxing stores connected as a Boolean and devicesArc as an Integer, which is what
     * onArcConnectionChanged unboxes from slots 4 and 5.
     */
    static public void arcConnectionChanged(TVConfigObserver observer, boolean connected, int devicesArc) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        // With no running service the event is dropped, and the caller gets no error and no return
        // value to tell it so.
        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.ARC_CONNECTION_CHANGED.ordinal(),
                    observer, connected, devicesArc});
    }

    static public void audioControlStatusChanged(TVConfigObserver observer, boolean audioControl, int sampleRate) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.AUDIO_CONTROL_STATUS_CHANGED.ordinal(),
                    observer, audioControl, sampleRate});
    }

    static public void audioDelayChanged(TVConfigObserver observer, int audioDelay) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.AUDIO_DELAY_CHANGED.ordinal(),
                    observer, audioDelay});
    }

    static public void cecStatusChanged(TVConfigObserver observer, boolean cec, int devicesCec) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.CEC_STATUS_CHANGED.ordinal(),
                    observer, cec, devicesCec});
    }

    static public void dialogControlEnabledChanged(TVConfigObserver observer, boolean enabled) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.DIALOG_CONTROL_ENABLED_CHANGED.ordinal(),
                    observer, enabled});
    }

    static public void dialogControlLevelChanged(TVConfigObserver observer, int level) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.DIALOG_CONTROL_LEVEL_CHANGED.ordinal(),
                    observer, level});
    }

    /**
     * The event code is DIALOG_CHANGED, and enhance is sent as a raw index that onDialogChanged
     * maps onto DialogueEnhance by position.
     */
    static public void dialogueEnhanceChanged(TVConfigObserver observer, int enhance, boolean enabled) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.DIALOG_CHANGED.ordinal(),
                    observer, enhance, enabled});
    }

    /**
     * Compares the Integer in slot 2 against each enum ordinal and forwards the whole array to the
     * first matching on-method. An ordinal with no matching branch falls through, and the call
     * does nothing.
     */
    static public void dispatchCallbacks(Object[] parameters) {
        // A null or non-Integer slot 2 throws here before any observer is reached.
        int event = ((Integer)parameters[2]).intValue();
        if (event == TVConfigEvent.CONNECTED.ordinal())
            onConnected(parameters);
        else if (event == TVConfigEvent.DISCONNECTED.ordinal())
            onDisconnected(parameters);
        else if (event == TVConfigEvent.KEY_RECORDED.ordinal())
            onKeyRecorded(parameters);
        else if (event == TVConfigEvent.NIGHT_MODE_CHANGED.ordinal())
            onNightModeChanged(parameters);
        else if (event == TVConfigEvent.DIALOG_CHANGED.ordinal())
            onDialogChanged(parameters);
        else if (event == TVConfigEvent.ARC_CONNECTION_CHANGED.ordinal())
            onArcConnectionChanged(parameters);
        else if (event == TVConfigEvent.HDMI_VOLUME_EVENT.ordinal())
            onHdmiVolumeEvent(parameters);
        else if (event == TVConfigEvent.REMOTE_VOLUME_EVENT.ordinal())
            onRemoteVolumeEvent(parameters);
        else if (event == TVConfigEvent.CEC_STATUS_CHANGED.ordinal())
            onCecStatusChanged(parameters);
        else if (event == TVConfigEvent.AUDIO_CONTROL_STATUS_CHANGED.ordinal())
            onAudioControlStatusChanged(parameters);
        else if (event == TVConfigEvent.AUDIO_DELAY_CHANGED.ordinal())
            onAudioDelayChanged(parameters);
        else if (event == TVConfigEvent.DIALOG_CONTROL_LEVEL_CHANGED.ordinal())
            onDialogControlLevelChanged(parameters);
        else if (event == TVConfigEvent.DIALOG_CONTROL_ENABLED_CHANGED.ordinal())
            onDialogControlEnabledChanged(parameters);
        else if (event == TVConfigEvent.BILINGUAL_MODE_CHANGED.ordinal())
            onBilingualModeChanged(parameters);
    }

    static public void hdmiVolumeEvent(TVConfigObserver observer, boolean volume) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.HDMI_VOLUME_EVENT.ordinal(),
                    observer, volume});
    }

    /**
     * The key goes out as a bare int, and onKeyRecorded uses it as an index into the IRKey
     * constants.
     */
    static public void irKeyRecorded(TVConfigObserver observer, int key, int status) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.KEY_RECORDED.ordinal(),
                    observer, key, status});
    }

    /**
     * The casts to boolean and int unbox the Boolean and Integer that arcConnectionChanged placed
     * in the array; any other wrapper type there throws ClassCastException.
     */
    static public void onArcConnectionChanged(Object[] parameters) {
       ((TVConfigObserver) parameters[3]).arcConnectionChanged((boolean) parameters[4], (int) parameters[5]);
    }

    static public void onAudioControlStatusChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).audioControlStatusChanged((boolean) parameters[4], (int) parameters[5]);
    }

    static public void onAudioDelayChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).audioDelayChanged((int) parameters[4]);
    }

    /**
     * The mode from tvBilingualModeChanged is a position in TVBilingualMode.values(), so a
     * negative value or one at or past the constant count throws ArrayIndexOutOfBoundsException.
     */
    static public void onBilingualModeChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).tvBilingualModeChanged(TVConfigCapability.TVBilingualMode.values()[(int)parameters[4]]);
    }

    static public void onCecStatusChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).cecStatusChanged((boolean) parameters[4], (int) parameters[5]);
    }

    /**
     * Slot 4 picks the TVInput by position, for example 1 gives the second declared constant, and
     * slot 5 is passed through unchanged as the status.
     */
    static public void onConnected(Object[] parameters) {
       ((TVConfigObserver) parameters[3]).tvConnected(TVConfigCapability.TVInput.values()[(int)parameters[4]], (int) parameters[5]);
    }

    /**
     * Slot 4 holds the enhance index from dialogueEnhanceChanged and slot 5 its enabled flag, and
     * they are read in that order.
     */
    static public void onDialogChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance.values()[(int)parameters[4]], (boolean) parameters[5]);
    }

    static public void onDialogControlEnabledChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).dialogControlEnabledChanged((boolean) parameters[4]);
    }

    static public void onDialogControlLevelChanged(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).dialogControlLevelChanged((int) parameters[4]);
    }

    /**
     * Reads the same layout as onConnected, so tvConnected and tvDisconnected must keep posting
     * input before status.
     */
    static public void onDisconnected(Object[] parameters) {
       ((TVConfigObserver) parameters[3]).tvDisconnected(TVConfigCapability.TVInput.values()[(int)parameters[4]], (int) parameters[5]);
    }

    static public void onHdmiVolumeEvent(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).hdmiVolumeEvent((boolean) parameters[4]);
    }

    /**
     * The key index selects an IRKey by position, so 0 maps to the first declared constant.
     */
    static public void onKeyRecorded(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).irKeyRecorded(TVConfigCapability.IRKey.values()[(int)parameters[4]], (int) parameters[5]);
    }

    /**
     * Slot 4 is the night flag and slot 5 dialogueNorm, matching the order tvNightModeChanged
     * writes them.
     */
    static public void onNightModeChanged(Object[] parameters) {
       ((TVConfigObserver) parameters[3]).tvNightModeChanged((boolean) parameters[4], (boolean) parameters[5]);
    }

    static public void onRemoteVolumeEvent(Object[] parameters) {
        ((TVConfigObserver) parameters[3]).remoteVolumeEvent((boolean) parameters[4]);
    }

    static public void remoteVolumeEvent(TVConfigObserver observer, boolean volume) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.REMOTE_VOLUME_EVENT.ordinal(),
                    observer, volume});
    }

    /**
     * The int mode is stored without a range check, so an invalid value only fails later, when
     * onBilingualModeChanged indexes TVBilingualMode with it.
     */
    static public void tvBilingualModeChanged(TVConfigObserver observer, int mode) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.BILINGUAL_MODE_CHANGED.ordinal(),
                    observer, mode});
    }

    static public void tvConnected(TVConfigObserver observer, int input, int status) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.CONNECTED.ordinal(),
                    observer, input, status});
    }

    /**
     * The event code is DISCONNECTED, which is declared last, so its ordinal depends on every
     * constant declared before it.
     */
    static public void tvDisconnected(TVConfigObserver observer, int input, int status) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.DISCONNECTED.ordinal(),
                    observer, input, status});
    }

    static public void tvNightModeChanged(TVConfigObserver observer, boolean night, boolean dialogueNorm) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CTVConfigObserverHandler.class, callbackDispatcher, TVConfigEvent.NIGHT_MODE_CHANGED.ordinal(),
                    observer, night, dialogueNorm});
    }
}
