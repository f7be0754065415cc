/*
 * Moves surround-speaker observer notifications onto the CallbackMessageService. The two static
 * notifier methods pack the observer, the speaker index and any extra value into an Object[]
 * message and post it. Later, dispatchCallbacks unpacks such a message by its event ordinal and
 * calls the matching observer method. Both sides rely on one fixed layout: class, dispatcher name,
 * event ordinal at index 2, observer at 3, speaker at 4 and the adjustable flag at 5.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrelor.aios.aci.SurroundSpeakerConfigObserver;

public class CSurroundSpeakerConfigObserverHandler {

    /**
     * Name of the dispatchCallbacks method carried in each message; the two are tied only by this
     * text, so renaming one means changing the other.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    private enum SpeakerEvent {
        SPEAKER_UPDATED,
        SPEAKER_ADJUSTABILITY_CHANGED
    }

    public static void speakerUpdated(SurroundSpeakerConfigObserver pObserver, int speaker) {
        CallbackMessageService callbackService = CallbackMessageService.getInstance();
        // With no service instance, the event is dropped without notice.
        if (callbackService != null) {
            Object[] message = new Object[]{CSurroundSpeakerConfigObserverHandler.class, callbackDispatcher,
                    SpeakerEvent.SPEAKER_UPDATED.ordinal(), pObserver, speaker};
            callbackService.postMessage(message);
        }
    }

    public static void speakerAdjustabilityChanged(SurroundSpeakerConfigObserver pObserver, int speaker, boolean adjustable) {
        CallbackMessageService callbackService = CallbackMessageService.getInstance();
        if (callbackService != null) {
            Object[] message = new Object[]{CSurroundSpeakerConfigObserverHandler.class, callbackDispatcher,
                    SpeakerEvent.SPEAKER_ADJUSTABILITY_CHANGED.ordinal(), pObserver, speaker, adjustable};
            callbackService.postMessage(message);
        }
    }

    public static void dispatchCallbacks(Object[] data) {
        // Ordinals matching neither event are ignored.
        int event = (Integer) data[2];
        if (event == SpeakerEvent.SPEAKER_UPDATED.ordinal()) {
            onSpeakerUpdated(data);
        } else if (event == SpeakerEvent.SPEAKER_ADJUSTABILITY_CHANGED.ordinal()) {
            onSpeakerAdjustabilityChanged(data);
        }
    }

    public static void onSpeakerUpdated(Object[] data) {
        SurroundSpeakerConfigObserver observer = (SurroundSpeakerConfigObserver) data[3];
        int speaker = (Integer) data[4];

        // The speaker int is used as a Speaker ordinal, e.g. 0 selects values()[0], not matched by
        // code.
        observer.speakerUpdated(SurroundSpeakerConfigCapability.Speaker.values()[speaker]);
    }

    public static void onSpeakerAdjustabilityChanged(Object[] data) {
        SurroundSpeakerConfigObserver observer = (SurroundSpeakerConfigObserver) data[3];
        int speaker = (Integer) data[4];
        boolean adjustable = (Boolean) data[5];
        observer.speakerAdjustabilityChanged(SurroundSpeakerConfigCapability.Speaker.values()[speaker], adjustable);
    }
}
