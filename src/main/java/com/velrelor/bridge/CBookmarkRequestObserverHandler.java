/*
 * Delivers bookmark request results through CallbackMessageService. success and failure queue an
 * array holding this class, the dispatcher name, an event ordinal (SUCCESS 0, FAILURE 1), the
 * observer and a media handle; failure also adds a result code. dispatchCallbacks later picks
 * onSuccess or onFailure, which wraps a nonzero handle in a CMedia and calls the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.BookmarkRequestObserver;

public class CBookmarkRequestObserverHandler {
    private enum BookmarkRequestObserverEvent {
        SUCCESS, FAILURE
    }

    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void dispatchCallbacks(Object[] parameters) {

        Integer eventOrdinal = (Integer) parameters[2];

        if (eventOrdinal == BookmarkRequestObserverEvent.SUCCESS.ordinal()) {
            onSuccess(parameters);
        } else if (eventOrdinal == BookmarkRequestObserverEvent.FAILURE.ordinal()) {
            onFailure(parameters);
        }
    }

    public static void failure(BookmarkRequestObserver observer, long media,
            int result) {

        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CBookmarkRequestObserverHandler.class, callbackDispatcher,
                    BookmarkRequestObserverEvent.FAILURE.ordinal(), observer, media, result});

    }

    public static void onFailure(Object[] parameters) {
        BookmarkRequestObserver observer = (BookmarkRequestObserver) parameters[3];
        CMedia media = null;
        // The handle arrives as a boxed Long. A value of 0 means no media, so the observer
        // receives null rather than a wrapper around a zero handle.
        if ((Long) parameters[4] != 0L)
            media = new CMedia((Long) parameters[4], true, false, true);

        // The result code sits at index 5, which only FAILURE arrays contain.
        int result = (Integer) parameters[5];

        observer.failure(media, result);
    }

    public static void onSuccess(Object[] parameters) {
        BookmarkRequestObserver observer = (BookmarkRequestObserver) parameters[3];
        CMedia media = null;
        // Same rule as onFailure: a handle of 0 leaves media null.
        if ((Long) parameters[4] != 0L)
            media = new CMedia((Long) parameters[4], true, false, true);

        observer.success(media);
    }

    public static void success(BookmarkRequestObserver observer, long media) {
        // A success array ends at the media handle at index 4, because no result code is sent.
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null)
            callbackMessageService.queueCallback(new Object[]{CBookmarkRequestObserverHandler.class, callbackDispatcher,
                    BookmarkRequestObserverEvent.SUCCESS.ordinal(), observer, media});
    }
}
