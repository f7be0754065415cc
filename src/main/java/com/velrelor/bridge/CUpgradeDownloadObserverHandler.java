/*
 * Relays upgrade download results and progress to an UpgradeDownloadObserver through the
 * CallbackMessageService. The success, failure and progress methods post an array of this class,
 * the dispatcher name, the event ordinal, the observer and the event's values, and
 * dispatchCallbacks calls the matching observer method. Metadata travels as a long native handle,
 * and each dispatch with a nonzero handle wraps it in a new CMetadata.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.UpgradeDownloadObserver;

public class CUpgradeDownloadObserverHandler {
    private enum UpgradeDownloadEvent {
        SUCCESS,
        FAILURE,
        PROGRESS
    }

    static private final String callbackDispatcher = "dispatchCallbacks";

    static public void dispatchCallbacks(Object[] parameters) {
        int event = ((Integer) parameters[2]).intValue();
        if (event == UpgradeDownloadEvent.SUCCESS.ordinal())
            onSuccess(parameters);
        else if (event == UpgradeDownloadEvent.FAILURE.ordinal())
            onFailure(parameters);
        else if (event == UpgradeDownloadEvent.PROGRESS.ordinal())
            onProgress(parameters);
    }

    /**
     * The parameter is declared long, so autoboxing stores metadata as a Long. onFailure casts
     * slot 4 to Long and would throw ClassCastException if an Integer arrived there.
     */
    static public void failure(UpgradeDownloadObserver observer, long metadata, int reason) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CUpgradeDownloadObserverHandler.class, callbackDispatcher, UpgradeDownloadEvent.FAILURE.ordinal(),
                    observer, metadata, reason
            });
    }

    /**
     * A zero handle reaches the observer as null metadata, and any other handle is wrapped in a
     * fresh CMetadata. Slot 5 carries the reason.
     */
    static public void onFailure(Object[] parameters) {
        ((UpgradeDownloadObserver) parameters[3]).failure((((Long)parameters[4]).longValue() != 0) ? new CMetadata(((Long)parameters[4]).longValue(), true, false, true) : null, (int)parameters[5]);
    }

    /**
     * Slot 4 is the percent value from progress, passed on as an int with no range check.
     */
    static public void onProgress(Object[] parameters) {
        ((UpgradeDownloadObserver) parameters[3]).progress((int)parameters[4]);
    }

    static public void onSuccess(Object[] parameters) {
        ((UpgradeDownloadObserver) parameters[3]).success((((Long)parameters[4]).longValue() != 0) ? new CMetadata(((Long)parameters[4]).longValue(), true, false, true) : null);
    }

    static public void progress(UpgradeDownloadObserver observer, int percent) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CUpgradeDownloadObserverHandler.class, callbackDispatcher, UpgradeDownloadEvent.PROGRESS.ordinal(),
                    observer, percent
            });
    }

    /**
     * The same long boxing applies here, and onSuccess turns a zero handle into null metadata.
     */
    static public void success(UpgradeDownloadObserver observer, long metadata) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();

        if (callbackMessageService != null)
            callbackMessageService.postCallback(new Object[]{CUpgradeDownloadObserverHandler.class, callbackDispatcher, UpgradeDownloadEvent.SUCCESS.ordinal(),
                    observer, metadata
            });
    }
}
