/*
 * Delivers attention-config observer events through CallbackMessageService instead of calling the
 * observer directly. The startSuccess, startFailure, stopSuccess and stopFailure senders pack each
 * event into an Object array. dispatchCallbacks later reads the event ordinal from that array and
 * calls the matching on* method, which unpacks the fields and notifies the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.AttentionConfigObserver;

public class CAttentionConfigObserverHandler {

    /**
     * Placed at index 1 of every message array, next to this class at index 0; it names the
     * dispatchCallbacks method.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Ordinals, not constants, travel in the message, so the send and dispatch sides both rely on
     * this declaration order: START_SUCCESS 0, START_FAILURE 1, STOP_SUCCESS 2, STOP_FAILURE 3.
     */
    private enum AttentionConfigEvent {
        START_SUCCESS,
        START_FAILURE,
        STOP_SUCCESS,
        STOP_FAILURE
    }

    /**
     * Expects the layout built by the senders: observer at index 3, device handle at 4 and status
     * code at 5, each int unboxed from the autoboxed Integer.
     */
    public static void onStartFailure(Object[] arguments) {
        AttentionConfigObserver observer = (AttentionConfigObserver) arguments[3];
        int deviceHandle = (int) arguments[4];
        int code = (int) arguments[5];
        observer.startFailure(deviceHandle, code);
    }

    public static void onStartSuccess(Object[] arguments) {
        AttentionConfigObserver observer = (AttentionConfigObserver) arguments[3];
        int deviceHandle = (int) arguments[4];
        int reserved = (int) arguments[5];
        observer.startSuccess(deviceHandle, reserved);
    }

    public static void onStopFailure(Object[] arguments) {
        AttentionConfigObserver observer = (AttentionConfigObserver) arguments[3];
        int deviceHandle = (int) arguments[4];
        int code = (int) arguments[5];
        observer.stopFailure(deviceHandle, code);
    }

    /**
     * Reads only up to index 4 because stopSuccess builds a five-element array with no code.
     */
    public static void onStopSuccess(Object[] arguments) {
        AttentionConfigObserver observer = (AttentionConfigObserver) arguments[3];
        int deviceHandle = (int) arguments[4];
        observer.stopSuccess(deviceHandle);
    }

    /**
     * Compares index 2 against each ordinal in turn, and an event type that matches none of the
     * four is ignored. For example, {class, name, 1, obs, 7, 3} goes to onStartFailure, which
     * calls obs.startFailure(7, 3).
     */
    public static void dispatchCallbacks(Object[] arguments) {
        int eventType = (int) arguments[2];
        if (eventType == AttentionConfigEvent.START_SUCCESS.ordinal()) {
            onStartSuccess(arguments);
        } else if (eventType == AttentionConfigEvent.START_FAILURE.ordinal()) {
            onStartFailure(arguments);
        } else if (eventType == AttentionConfigEvent.STOP_SUCCESS.ordinal()) {
            onStopSuccess(arguments);
        } else if (eventType == AttentionConfigEvent.STOP_FAILURE.ordinal()) {
            onStopFailure(arguments);
        }
    }

    public static void startFailure(AttentionConfigObserver observer, int deviceHandle, int code) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        // When getInstance returns null the event is dropped and the observer is never called.
        if (callbackMessageService != null) {
            Object[] arguments = new Object[]{CAttentionConfigObserverHandler.class, callbackDispatcher, AttentionConfigEvent.START_FAILURE.ordinal(), observer, deviceHandle, code};
            callbackMessageService.sendMessage(arguments);
        }
    }

    public static void startSuccess(AttentionConfigObserver observer, int deviceHandle, int reserved) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null) {
            Object[] arguments = new Object[]{CAttentionConfigObserverHandler.class, callbackDispatcher, AttentionConfigEvent.START_SUCCESS.ordinal(), observer, deviceHandle, reserved};
            callbackMessageService.sendMessage(arguments);
        }
    }

    public static void stopFailure(AttentionConfigObserver observer, int deviceHandle, int code) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null) {
            Object[] arguments = new Object[]{CAttentionConfigObserverHandler.class, callbackDispatcher, AttentionConfigEvent.STOP_FAILURE.ordinal(), observer, deviceHandle, code};
            callbackMessageService.sendMessage(arguments);
        }
    }

    public static void stopSuccess(AttentionConfigObserver observer, int deviceHandle) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();
        if (callbackMessageService != null) {
            Object[] arguments = new Object[]{CAttentionConfigObserverHandler.class, callbackDispatcher, AttentionConfigEvent.STOP_SUCCESS.ordinal(), observer, deviceHandle};
            callbackMessageService.sendMessage(arguments);
        }
    }
}
