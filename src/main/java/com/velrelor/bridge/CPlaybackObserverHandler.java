package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.PlaybackObserver;

/**
 * Turns observer calls into messages for CallbackMessageService, which later hands each message
 * back to dispatchCallbacks, so the observer runs on the service's thread and not the caller's.
 */
public class CPlaybackObserverHandler {
    /**
     * Names the static method the service calls with the posted array; renaming dispatchCallbacks
     * without changing this string breaks delivery.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only the ordinal of each value travels in slot 2 of a message, so adding, removing or
     * reordering values changes what both the posting and dispatching sides mean by a number.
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
     * Every post has the same layout: slot 0 the handler class, slot 1 the dispatcher name, slot 2
     * the event ordinal, slot 3 the observer, then the event's own arguments from slot 4.
     */
    public static void error(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        // With no service instance the event is dropped silently and the observer is never told.
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.ERROR.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    /**
     * The long is a native entry handle; zero means no entry and reaches the observer as null.
     */
    public static void newEntry(PlaybackObserver playbackObserver, long j, int i, int i2) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.NEW_ENTRY.ordinal()), playbackObserver, Long.valueOf(j), Integer.valueOf(i), Integer.valueOf(i2)});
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
     * Slots 4 to 7 hold the entry handle, two ints and the play time mode ordinal, in that order,
     * which onProgress reads back by index.
     */
    public static void progress(PlaybackObserver playbackObserver, long j, int i, int i2, int i3) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PROGRESS.ordinal()), playbackObserver, Long.valueOf(j), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
        }
    }

    public static void stopped(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.STOPPED.ordinal()), playbackObserver});
        }
    }

    /**
     * The two int and boolean pairs are posted in argument order, and onVolumeChanged unpacks them
     * in the same order.
     */
    public static void volumeChanged(PlaybackObserver playbackObserver, int i, boolean z, int i2, boolean z2) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.VOLUME_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i), Boolean.valueOf(z), Integer.valueOf(i2), Boolean.valueOf(z2)});
        }
    }

    public static void trebleChanged(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.TREBLE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    public static void bassChanged(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.BASS_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    public static void playQueueUpdated(PlaybackObserver playbackObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYQUEUE_UPDATED.ordinal()), playbackObserver});
        }
    }

    public static void playQueueModeChanged(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYQUEUE_MODE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    public static void randomChanged(PlaybackObserver playbackObserver, boolean z) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.RANDOM_CHANGED.ordinal()), playbackObserver, Boolean.valueOf(z)});
        }
    }

    public static void balanceChanged(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.BALANCE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    public static void playbackRateChanged(PlaybackObserver playbackObserver, int i) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaybackObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaybackEvent.PLAYBACK_RATE_CHANGED.ordinal()), playbackObserver, Integer.valueOf(i)});
        }
    }

    /**
     * Reads the ordinal from slot 2 and calls the matching on method; an ordinal outside the enum
     * is ignored.
     */
    public static void dispatchCallbacks(Object[] objArr) {
        int intValue = ((Integer) objArr[2]).intValue();
        if (intValue == PlaybackEvent.ERROR.ordinal()) {
            onError(objArr);
            return;
        }
        if (intValue == PlaybackEvent.NEW_ENTRY.ordinal()) {
            onNewEntry(objArr);
            return;
        }
        if (intValue == PlaybackEvent.PROGRESS.ordinal()) {
            onProgress(objArr);
            return;
        }
        if (intValue == PlaybackEvent.PLAYING.ordinal()) {
            onPlaying(objArr);
            return;
        }
        if (intValue == PlaybackEvent.PAUSED.ordinal()) {
            onPaused(objArr);
            return;
        }
        if (intValue == PlaybackEvent.STOPPED.ordinal()) {
            onStopped(objArr);
            return;
        }
        if (intValue == PlaybackEvent.VOLUME_CHANGED.ordinal()) {
            onVolumeChanged(objArr);
            return;
        }
        if (intValue == PlaybackEvent.TREBLE_CHANGED.ordinal()) {
            onTrebleChanged(objArr);
            return;
        }
        if (intValue == PlaybackEvent.BASS_CHANGED.ordinal()) {
            onBassChanged(objArr);
            return;
        }
        if (intValue == PlaybackEvent.PLAYQUEUE_UPDATED.ordinal()) {
            onPlayQueueUpdated(objArr);
            return;
        }
        if (intValue == PlaybackEvent.PLAYQUEUE_MODE_CHANGED.ordinal()) {
            onPlayQueueModeChanged(objArr);
            return;
        }
        if (intValue == PlaybackEvent.RANDOM_CHANGED.ordinal()) {
            onRandomChanged(objArr);
            return;
        }
        if (intValue == PlaybackEvent.BALANCE_CHANGED.ordinal()) {
            onBalanceChanged(objArr);
        } else if (intValue == PlaybackEvent.PLAYBACK_RATE_CHANGED.ordinal()) {
            onPlaybackRateChanged(objArr);
        }
    }

    public static void onError(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).error(((Integer) objArr[4]).intValue());
    }

    /**
     * A nonzero handle is wrapped in a new CMediaEntry and passed through BridgeObjectFactory
     * before it reaches the observer.
     */
    public static void onNewEntry(Object[] objArr) {
        PlaybackObserver playbackObserver = (PlaybackObserver) objArr[3];
        Long l = (Long) objArr[4];
        // The play time mode is rebuilt by ordinal, so an index the native side sends beyond
        // MediaPlayer.PlayTimeMode.values() throws ArrayIndexOutOfBoundsException.
        playbackObserver.newEntry(l.longValue() != 0 ? (MediaEntry) BridgeObjectFactory.createObject(new CMediaEntry(l.longValue(), false, false, true).getInternalObject(), true) : null, ((Integer) objArr[5]).intValue(), MediaPlayer.PlayTimeMode.values()[((Integer) objArr[6]).intValue()]);
    }

    public static void onProgress(Object[] objArr) {
        PlaybackObserver playbackObserver = (PlaybackObserver) objArr[3];
        Long l = (Long) objArr[4];
        // Slot 7 is indexed into MediaPlayer.PlayTimeMode.values(), so it must be a valid ordinal
        // of that enum.
        playbackObserver.progress(l.longValue() != 0 ? (MediaEntry) BridgeObjectFactory.createObject(new CMediaEntry(l.longValue(), false, false, true).getInternalObject(), true) : null, ((Integer) objArr[5]).intValue(), ((Integer) objArr[6]).intValue(), MediaPlayer.PlayTimeMode.values()[((Integer) objArr[7]).intValue()]);
    }

    public static void onPlaying(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).playing();
    }

    public static void onPaused(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).paused();
    }

    public static void onStopped(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).stopped();
    }

    public static void onVolumeChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).volumeChanged(((Integer) objArr[4]).intValue(), ((Boolean) objArr[5]).booleanValue(), ((Integer) objArr[6]).intValue(), ((Boolean) objArr[7]).booleanValue());
    }

    public static void onTrebleChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).trebleChanged(((Integer) objArr[4]).intValue());
    }

    public static void onBassChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).bassChanged(((Integer) objArr[4]).intValue());
    }

    public static void onPlayQueueUpdated(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).playQueueUpdated();
    }

    /**
     * The int in slot 4 must be a valid PlayQueue.Mode ordinal or the lookup throws.
     */
    public static void onPlayQueueModeChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).playQueueModeChanged(PlayQueue.Mode.values()[((Integer) objArr[4]).intValue()]);
    }

    public static void onRandomChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).randomChanged(((Boolean) objArr[4]).booleanValue());
    }

    public static void onBalanceChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).balanceChanged(((Integer) objArr[4]).intValue());
    }

    /**
     * The boxed Integer is passed as it is, not unboxed like the other handlers.
     */
    public static void onPlaybackRateChanged(Object[] objArr) {
        ((PlaybackObserver) objArr[3]).playbackRateChanged((Integer) objArr[4]);
    }
}
