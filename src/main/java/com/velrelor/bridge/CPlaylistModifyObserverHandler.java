package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.PlaylistModifierObserver;

/**
 * Posts playlist change results through CallbackMessageService and replays them on its thread.
 */
public class CPlaylistModifyObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * SUCCESS and FAILURE travel as ordinals 0 and 1, so reordering them swaps the outcome the
     * observer sees.
     */
    private enum PlaylistModifyEvent {
        SUCCESS,
        FAILURE
    }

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
     * An ordinal other than the two known ones is ignored and no callback runs.
     */
    public static void dispatchCallbacks(Object[] objArr) {
        int intValue = ((Integer) objArr[2]).intValue();
        if (intValue == PlaylistModifyEvent.SUCCESS.ordinal()) {
            onSuccess(objArr);
        } else if (intValue == PlaylistModifyEvent.FAILURE.ordinal()) {
            onFailure(objArr);
        }
    }

    public static void onSuccess(Object[] objArr) {
        ((PlaylistModifierObserver) objArr[3]).success();
    }

    public static void onFailure(Object[] objArr) {
        ((PlaylistModifierObserver) objArr[3]).failure();
    }
}
