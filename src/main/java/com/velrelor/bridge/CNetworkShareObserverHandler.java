/*
 * Carries network-share observer events into CallbackMessageService and later out to a
 * NetworkShareObserver. Updated, Error and IndexUpdated each build an Object array of this class,
 * the dispatcher method name, the event ordinal, the observer and an int, then post it. If no
 * service instance is running, the event is dropped. dispatchCallbacks reads the ordinal at index
 * 2 and routes to the matching on- method, which turns the int at index 4 into an enum constant by
 * ordinal before calling the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrelor.aios.aci.NetworkShareObserver;

public class CNetworkShareObserverHandler {
    /**
     * Placed in each posted array to name the static method that takes it, dispatchCallbacks
     * below.
     */
    private final static String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only the ordinals travel in the array; the posting methods and the dispatcher both use this
     * enum, so they stay in step.
     */
    private enum NetworkShareObserverEvent {
        UPDATED,
        ERROR,
        INDEX_UPDATED,
    }

    public static void Updated(NetworkShareObserver observer, int status) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();
        if (callbackMessageService != null) {
            Object[] args = {
                CNetworkShareObserverHandler.class,
                callbackDispatcher,
                NetworkShareObserverEvent.UPDATED.ordinal(),
                observer,
                status
            };
            callbackMessageService.postCallback(args);
        }
    }

    public static void dispatchCallbacks(Object[] nsoCallback) {
        // Unboxes the Integer stored at index 2; an ordinal that matches no constant calls
        // nothing.
        int notifyType = (int) nsoCallback[2];

        if (notifyType == NetworkShareObserverEvent.UPDATED.ordinal()) {
            onNetworkShareUpdated(nsoCallback);
        } else if (notifyType == NetworkShareObserverEvent.ERROR.ordinal()) {
            onError(nsoCallback);
        } else if (notifyType == NetworkShareObserverEvent.INDEX_UPDATED.ordinal()) {
            onIndexUpdated(nsoCallback);
        }
    }

    public static void onNetworkShareUpdated(Object[] args) {
        NetworkShareObserver observer = (NetworkShareObserver) args[3];
        int status = (int) args[4];
        // Uses the status directly as an NSStatus ordinal, so 0 yields the first constant.
        observer.Updated(NetworkShareCapability.NSStatus.values()[status]);
    }

    public static void onError(Object[] args) {
        NetworkShareObserver observer = (NetworkShareObserver) args[3];
        int error = (int) args[4];
        observer.Error(NetworkShareCapability.NSError.values()[error]);
    }

    public static void onIndexUpdated(Object[] args) {
        NetworkShareObserver observer = (NetworkShareObserver) args[3];
        int status = (int) args[4];
        observer.IndexUpdated(NetworkShareCapability.NSIndexStatus.values()[status]);
    }

    public static void Error(NetworkShareObserver observer, int error) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();
        if (callbackMessageService != null) {
            Object[] args = {
                CNetworkShareObserverHandler.class,
                callbackDispatcher,
                NetworkShareObserverEvent.ERROR.ordinal(),
                observer,
                error
            };
            callbackMessageService.postCallback(args);
        }
    }

    public static void IndexUpdated(NetworkShareObserver observer, int status) {
        CallbackMessageService callbackMessageService = CallbackMessageService.getRunningInstance();
        if (callbackMessageService != null) {
            Object[] args = {
                CNetworkShareObserverHandler.class,
                callbackDispatcher,
                NetworkShareObserverEvent.INDEX_UPDATED.ordinal(),
                observer,
                status
            };
            callbackMessageService.postCallback(args);
        }
    }
}
