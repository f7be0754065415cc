/*
 * Moves cast configuration observer notifications onto the CallbackMessageService queue and
 * delivers them to the observer afterwards. castEnabled and usageDataChanged post an Object array
 * holding this class, the dispatcher method name, the event ordinal, the observer and a payload
 * slot. dispatchCallbacks reads the ordinal and hands the array to the matching on-method. When
 * getInstance returns null, the event is dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.CastConfigObserver;

public class CCastConfigObserverHandler {

    /**
     * Must stay equal to the name of the dispatchCallbacks method, since every posted message
     * names it as the method to run.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";
    public static void castEnabled(CastConfigObserver castConfigObserver) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // the message carries an unused fifth slot
            messageService.postMessage(new Object[]{CCastConfigObserverHandler.class, callbackDispatcher, CastConfigObserverEvent.CAST_ENABLED.ordinal(), castConfigObserver, null});
        }
    }

    public static void dispatchCallbacks(Object[] arguments) {
        int callbackIndex = (Integer)arguments[2];
        // An ordinal that matches neither event is ignored.
        if (callbackIndex == CastConfigObserverEvent.USAGE_DATA_CHANGED.ordinal()) {
            onUsageDataChanged(arguments);
        } else if (callbackIndex == CastConfigObserverEvent.CAST_ENABLED.ordinal()) {
            onCastEnabled(arguments);
        }
    }

    public static void onCastEnabled(Object[] arguments) {
        CastConfigObserver castConfigObserver = (CastConfigObserver)arguments[3];
        castConfigObserver.castEnabled();
    }

    public static void onUsageDataChanged(Object[] arguments) {
        CastConfigObserver castConfigObserver = (CastConfigObserver)arguments[3];
        // Slot 4 holds the boolean that usageDataChanged boxed; it is unboxed here.
        castConfigObserver.usageDataChanged((Boolean)arguments[4]);
    }

    public static void usageDataChanged(CastConfigObserver castConfigObserver, boolean usageData) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            messageService.postMessage(new Object[]{CCastConfigObserverHandler.class, callbackDispatcher, CastConfigObserverEvent.USAGE_DATA_CHANGED.ordinal(), castConfigObserver, usageData});
        }
    }

    /**
     * Both posting and dispatch compare ordinals of this enum, so the constant order is the
     * message key.
     */
    private enum CastConfigObserverEvent {
        USAGE_DATA_CHANGED,
        CAST_ENABLED
    }
}
