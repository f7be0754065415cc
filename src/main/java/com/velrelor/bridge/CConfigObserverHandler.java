/*
 * Queues success and failure results for a ConfigObserver on the CallbackMessageService. They are
 * delivered later through dispatchCallbacks, which picks the on-method by the ordinal in slot 2.
 * When no service instance exists, the result is dropped.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ConfigObserver;

public class CConfigObserverHandler {

    /**
     * Must match the dispatchCallbacks method name sent in each message.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void dispatchCallbacks(Object[] arguments) {
        int callbackIndex = (Integer)arguments[2];
        if (callbackIndex == ConfigObserverEvent.SUCCESS.ordinal()) {
            onSuccess(arguments);
        } else if (callbackIndex == ConfigObserverEvent.FAILURE.ordinal()) {
            onFailure(arguments);
        }
    }

    public static void failure(ConfigObserver configObserver, int error) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // The error code is boxed into slot 4 and read back as an Integer by onFailure.
            messageService.postMessage(new Object[]{CConfigObserverHandler.class, callbackDispatcher, ConfigObserverEvent.FAILURE.ordinal(), configObserver, error});
        }
    }

    public static void onFailure(Object[] arguments) {
        ConfigObserver configObserver = (ConfigObserver)arguments[3];
        configObserver.failure((Integer)arguments[4]);
    }

    public static void onSuccess(Object[] arguments) {
        ConfigObserver configObserver = (ConfigObserver)arguments[3];
        configObserver.success();
    }

    public static void success(ConfigObserver configObserver) {
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if (messageService != null) {
            // Success messages stop at slot 3, so onSuccess reads only the observer.
            messageService.postMessage(new Object[]{CConfigObserverHandler.class, callbackDispatcher, ConfigObserverEvent.SUCCESS.ordinal(), configObserver});
        }
    }

    private enum ConfigObserverEvent {
        SUCCESS,
        FAILURE
    }
}
