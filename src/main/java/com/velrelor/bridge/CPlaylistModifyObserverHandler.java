/*
 * Delivers the outcome of a playlist modification to a PlaylistModifierObserver: the outcome is
 * posted to CallbackMessageService first and dispatched later. success and failure each post this
 * class, the dispatchCallbacks name, an event ordinal and the observer. dispatchCallbacks then
 * calls the observer's matching method. No other data travels with either event.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.PlaylistModifierObserver;

public class CPlaylistModifyObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";

    private enum PlaylistModifyEvent {
        SUCCESS,
        FAILURE
    }

    /**
     * If getInstance returns null, the outcome is dropped and the observer is never told.
     */
    public static void success(PlaylistModifierObserver playlistModifierObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaylistModifyObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaylistModifyEvent.SUCCESS.ordinal()), playlistModifierObserver});
        }
    }

    public static void failure(PlaylistModifierObserver playlistModifierObserver) {
        CallbackMessageService service = CallbackMessageService.getInstance();
        if (service != null) {
            service.postMessage(new Object[]{CPlaylistModifyObserverHandler.class, callbackDispatcher, Integer.valueOf(PlaylistModifyEvent.FAILURE.ordinal()), playlistModifierObserver});
        }
    }

    /**
     * Ordinal 0 goes to onSuccess and ordinal 1 to onFailure; any other value is ignored.
     */
    public static void dispatchCallbacks(Object[] message) {
        int event = ((Integer) message[2]).intValue();
        if (event == PlaylistModifyEvent.SUCCESS.ordinal()) {
            onSuccess(message);
        } else if (event == PlaylistModifyEvent.FAILURE.ordinal()) {
            onFailure(message);
        }
    }

    public static void onSuccess(Object[] message) {
        ((PlaylistModifierObserver) message[3]).success();
    }

    public static void onFailure(Object[] message) {
        ((PlaylistModifierObserver) message[3]).failure();
    }
}
