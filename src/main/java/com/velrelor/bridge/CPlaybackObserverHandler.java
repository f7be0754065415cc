/*
 * Carries playback notifications from native code to a PlaybackObserver in two steps: posting a
 * message, and dispatching it later. Each public notifier builds an Object array and posts it to
 * CallbackMessageService. Slot 0 holds this class, slot 1 names dispatchCallbacks, slot 2 holds a
 * PlaybackEvent ordinal, slot 3 the observer, and later slots the event's arguments, boxed, in
 * parameter order. dispatchCallbacks reads slot 2 and hands the array to the matching on* method,
 * which unboxes the same slots and calls the observer. Each poster and its on* reader must agree
 * on slot positions and types, or the casts fail.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlaybackObserver;

public class CPlaybackObserverHandler {
    /**
     * Goes into slot 1 of every posted array and spells the name of dispatchCallbacks below, so
     * the string and that method's name have to be changed together.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Events travel as ordinals, and both the notifiers and dispatchCallbacks read them from this
     * one declaration, so they stay in step if constants are reordered. A newly added constant
     * also needs its own branch in dispatchCallbacks, or its messages run nothing.
     */
    private enum PlaybackEvent {
        ERROR,
        NEW_ENTRY,
        PROGRESS,
        PLAYING,
        PAUSED,
        STOPPED,
        VOLUME_CHANGED,
        TREBLE_CHANGED,
        BASS_CHANGED,
        PLAYQUEUE_UPDATED,
        PLAYQUEUE_MODE_CHANGED,
        RANDOM_CHANGED,
        BALANCE_CHANGED,
        PLAYBACK_RATE_CHANGED
    }

    /**
     * Posts the error code boxed in slot 4. When getInstance returns null the notification is
     * dropped without any signal, and the same holds for every notifier in this class.
     */
    public static void error(PlaybackObserver playbackObserver, int errorCode) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.ERROR.ordinal()), playbackObserver, Integer.valueOf(errorCode)});
        }
    }

    /**
     * Slot 4 carries the entry handle as a Long, which later becomes a null entry when it is 0.
     * Slot 5 carries the duration, and slot 6 the play-time mode as the int index later looked up
     * in MediaPlayer.PlayTimeMode.
     */
    public static void newEntry(PlaybackObserver playbackObserver, long entryHandle, int durationMs, int playTimeMode) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.NEW_ENTRY.ordinal()), playbackObserver, Long.valueOf(entryHandle), Integer.valueOf(durationMs), Integer.valueOf(playTimeMode)});
        }
    }

    public static void paused(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PAUSED.ordinal()), playbackObserver});
        }
    }

    public static void playing(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYING.ordinal()), playbackObserver});
        }
    }

    /**
     * Uses the layout of newEntry but inserts the position at slot 5, which moves the duration to
     * slot 6 and the mode to slot 7; onProgress reads exactly these positions.
     */
    public static void progress(PlaybackObserver playbackObserver, long entryHandle, int positionMs, int durationMs, int playTimeMode) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PROGRESS.ordinal()), playbackObserver, Long.valueOf(entryHandle), Integer.valueOf(positionMs), Integer.valueOf(durationMs), Integer.valueOf(playTimeMode)});
        }
    }

    public static void stopped(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.STOPPED.ordinal()), playbackObserver});
        }
    }

    /**
     * Four values follow the observer in slots 4 to 7, alternating Integer and Boolean: volume,
     * muted flag, channel and live-update flag. onVolumeChanged casts them back in that order.
     */
    public static void volumeChanged(PlaybackObserver playbackObserver, int volume, boolean muted, int channel, boolean liveUpdate) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.VOLUME_CHANGED.ordinal()), playbackObserver, Integer.valueOf(volume), Boolean.valueOf(muted), Integer.valueOf(channel), Boolean.valueOf(liveUpdate)});
        }
    }

    public static void trebleChanged(PlaybackObserver playbackObserver, int treble) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.TREBLE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(treble)});
        }
    }

    public static void bassChanged(PlaybackObserver playbackObserver, int bass) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.BASS_CHANGED.ordinal()), playbackObserver, Integer.valueOf(bass)});
        }
    }

    public static void playQueueUpdated(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYQUEUE_UPDATED.ordinal()), playbackObserver});
        }
    }

    /**
     * The mode is posted as a plain int and is turned back into a PlayQueue.Mode only at dispatch.
     */
    public static void playQueueModeChanged(PlaybackObserver playbackObserver, int mode) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYQUEUE_MODE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(mode)});
        }
    }

    public static void randomChanged(PlaybackObserver playbackObserver, boolean random) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.RANDOM_CHANGED.ordinal()), playbackObserver, Boolean.valueOf(random)});
        }
    }

    public static void balanceChanged(PlaybackObserver playbackObserver, int balance) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.BALANCE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(balance)});
        }
    }

    public static void playbackRateChanged(PlaybackObserver playbackObserver, int rate) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYBACK_RATE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(rate)});
        }
    }

    /**
     * Compares slot 2 with each PlaybackEvent ordinal in turn and stops after the first match, so
     * one handler runs per message, and an ordinal that matches no constant runs nothing. For
     * example, an array posted by progress carries ordinal 2 and reaches onProgress. The cast of
     * slot 2 to Integer assumes the array was built by this class's notifiers.
     */
    public static void dispatchCallbacks(Object[] message) {
        int event = ((Integer) message[2]).intValue();
        if (event == PlaybackEvent.ERROR.ordinal()) {
            onError(message);
            return;
        }
        if (event == PlaybackEvent.NEW_ENTRY.ordinal()) {
            onNewEntry(message);
            return;
        }
        if (event == PlaybackEvent.PROGRESS.ordinal()) {
            onProgress(message);
            return;
        }
        if (event == PlaybackEvent.PLAYING.ordinal()) {
            onPlaying(message);
            return;
        }
        if (event == PlaybackEvent.PAUSED.ordinal()) {
            onPaused(message);
            return;
        }
        if (event == PlaybackEvent.STOPPED.ordinal()) {
            onStopped(message);
            return;
        }
        if (event == PlaybackEvent.VOLUME_CHANGED.ordinal()) {
            onVolumeChanged(message);
            return;
        }
        if (event == PlaybackEvent.TREBLE_CHANGED.ordinal()) {
            onTrebleChanged(message);
            return;
        }
        if (event == PlaybackEvent.BASS_CHANGED.ordinal()) {
            onBassChanged(message);
            return;
        }
        if (event == PlaybackEvent.PLAYQUEUE_UPDATED.ordinal()) {
            onPlayQueueUpdated(message);
            return;
        }
        if (event == PlaybackEvent.PLAYQUEUE_MODE_CHANGED.ordinal()) {
            onPlayQueueModeChanged(message);
            return;
        }
        if (event == PlaybackEvent.RANDOM_CHANGED.ordinal()) {
            onRandomChanged(message);
            return;
        }
        if (event == PlaybackEvent.BALANCE_CHANGED.ordinal()) {
            onBalanceChanged(message);
        } else if (event == PlaybackEvent.PLAYBACK_RATE_CHANGED.ordinal()) {
            onPlaybackRateChanged(message);
        }
    }

    /**
     * Every on* method expects the observer in slot 3, so a null observer passed to a notifier
     * only surfaces here, as a NullPointerException at dispatch. This one reads the error code
     * from slot 4.
     */
    public static void onError(Object[] message) {
        ((PlaybackObserver) message[3]).error(((Integer) message[4]).intValue());
    }

    /**
     * A nonzero handle is wrapped in a CMediaEntry; that wrapper's internal object goes to
     * BridgeObjectFactory.createObject with true, and the result is cast to MediaEntry. A handle
     * of 0 gives the observer null instead. The mode int indexes PlayTimeMode.values(), so 1
     * selects the second declared constant, and a value at or beyond the constant count throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void onNewEntry(Object[] message) {
        PlaybackObserver playbackObserver = (PlaybackObserver) message[3];
        Long entryHandle = (Long) message[4];
        playbackObserver.newEntry(entryHandle.longValue() != 0 ? (MediaEntry) BridgeObjectFactory.createObject(new CMediaEntry(entryHandle.longValue(), false, false, true).getInternalObject(), true) : null, ((Integer) message[5]).intValue(), MediaPlayer.PlayTimeMode.values()[((Integer) message[6]).intValue()]);
    }

    /**
     * Builds the entry the same way as onNewEntry, then passes the position from slot 5, the
     * duration from slot 6 and the mode looked up from slot 7.
     */
    public static void onProgress(Object[] message) {
        PlaybackObserver playbackObserver = (PlaybackObserver) message[3];
        Long entryHandle = (Long) message[4];
        playbackObserver.progress(entryHandle.longValue() != 0 ? (MediaEntry) BridgeObjectFactory.createObject(new CMediaEntry(entryHandle.longValue(), false, false, true).getInternalObject(), true) : null, ((Integer) message[5]).intValue(), ((Integer) message[6]).intValue(), MediaPlayer.PlayTimeMode.values()[((Integer) message[7]).intValue()]);
    }

    public static void onPlaying(Object[] message) {
        ((PlaybackObserver) message[3]).playing();
    }

    public static void onPaused(Object[] message) {
        ((PlaybackObserver) message[3]).paused();
    }

    public static void onStopped(Object[] message) {
        ((PlaybackObserver) message[3]).stopped();
    }

    /**
     * Unboxes volume, muted, channel and live-update from slots 4 to 7, in the order volumeChanged
     * posted them.
     */
    public static void onVolumeChanged(Object[] message) {
        ((PlaybackObserver) message[3]).volumeChanged(((Integer) message[4]).intValue(), ((Boolean) message[5]).booleanValue(), ((Integer) message[6]).intValue(), ((Boolean) message[7]).booleanValue());
    }

    public static void onTrebleChanged(Object[] message) {
        ((PlaybackObserver) message[3]).trebleChanged(((Integer) message[4]).intValue());
    }

    public static void onBassChanged(Object[] message) {
        ((PlaybackObserver) message[3]).bassChanged(((Integer) message[4]).intValue());
    }

    public static void onPlayQueueUpdated(Object[] message) {
        ((PlaybackObserver) message[3]).playQueueUpdated();
    }

    /**
     * Slot 4 indexes PlayQueue.Mode.values(), so it must be below the number of declared modes, or
     * the lookup throws.
     */
    public static void onPlayQueueModeChanged(Object[] message) {
        ((PlaybackObserver) message[3]).playQueueModeChanged(PlayQueue.Mode.values()[((Integer) message[4]).intValue()]);
    }

    public static void onRandomChanged(Object[] message) {
        ((PlaybackObserver) message[3]).randomChanged(((Boolean) message[4]).booleanValue());
    }

    public static void onBalanceChanged(Object[] message) {
        ((PlaybackObserver) message[3]).balanceChanged(((Integer) message[4]).intValue());
    }

    public static void onPlaybackRateChanged(Object[] message) {
        ((PlaybackObserver) message[3]).playbackRateChanged((Integer) message[4]);
    }
}
