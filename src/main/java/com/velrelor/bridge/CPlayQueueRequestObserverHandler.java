/*
 * Passes play-queue request outcomes through CallbackMessageService to a PlayQueueRequestObserver.
 * success and failure each post an Object array holding this class, the dispatcher name, the
 * outcome ordinal, the observer and the play-queue handle; failure also adds an error int at index
 * 5. Nothing is posted when no service instance is running. dispatchCallbacks routes on the
 * ordinal, and the on- methods wrap a nonzero handle in a new owning CPlayQueue before calling the
 * observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.PlayQueueRequestObserver;

public class CPlayQueueRequestObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";

    private enum PlayQueueRequestOutcome {
        SUCCESS,
        FAILURE,
    }

    public static void success(PlayQueueRequestObserver mlObserver, long playQueue) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();
        if (callbackMessageService != null) {
            Object[] args = {
                CPlayQueueRequestObserverHandler.class,
                callbackDispatcher,
                PlayQueueRequestOutcome.SUCCESS.ordinal(),
                mlObserver,
                playQueue
            };
            callbackMessageService.postCallback(args);
        }
    }
    public static void failure(PlayQueueRequestObserver mlObserver, long playQueue, int err) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();
        if (callbackMessageService != null) {
            Object[] args = {
                CPlayQueueRequestObserverHandler.class,
                callbackDispatcher,
                PlayQueueRequestOutcome.FAILURE.ordinal(),
                mlObserver,
                playQueue,
                err
            };
            callbackMessageService.postCallback(args);
        }
    }

    public static void dispatchCallbacks(Object[] playQueueCallback) {
        // Index 2 holds a boxed Integer ordinal; any other value is ignored.
        int notifyType = (int) playQueueCallback[2];
        if (notifyType == PlayQueueRequestOutcome.SUCCESS.ordinal()) {
            onSuccess(playQueueCallback);
        } else if (notifyType == PlayQueueRequestOutcome.FAILURE.ordinal()) {
            onFailure(playQueueCallback);
        }
    }

    public static void onSuccess(Object[] args) {
        PlayQueueRequestObserver observer = (PlayQueueRequestObserver) args[3];
        CPlayQueue playQueue = null;
        // The handle at index 4 was boxed as a Long, so it is read back as long. A value of 0
        // means no queue, and the observer receives null.
        if ((long) args[4] != 0) {
            // With isNullOp false, the handle is sent through initializeObject with delegate true.
            // Because owner is true, discard or finalize frees the resulting object.
            playQueue = new CPlayQueue((long) args[4], true, false, true);
        }
        observer.success(playQueue);
    }

    public static void onFailure(Object[] args) {
        PlayQueueRequestObserver observer = (PlayQueueRequestObserver) args[3];
        CPlayQueue playQueue = null;
        if ((long) args[4] != 0) {
            playQueue = new CPlayQueue((long) args[4], true, false, true);
        }
        // Index 5 holds the error code, and it exists only in arrays posted by failure.
        observer.failure(playQueue, (int) args[5]);
    }
}
