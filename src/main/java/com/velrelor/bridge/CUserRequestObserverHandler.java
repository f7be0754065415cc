/*
 * Carries user-request results to a UserRequestObserver in two stages: success and failure pack
 * the observer, the native user pointer and any error code into an Object array and post it to the
 * running CallbackMessageService, and dispatchCallbacks later reads the type slot to call
 * onSuccess or onFailure, which wrap the pointer in a CUser and notify the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;

public class CUserRequestObserverHandler {
    private final static String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only the ordinal travels in slot 2, so SUCCESS is 0 and FAILURE is 1.
     */
    private enum RequestCallbackType {
        SUCCESS,
        FAILURE,
    }

    public static void dispatchCallbacks(Object[] dispatchParameters) {
        // An ordinal matching neither constant fails both tests, and no observer method runs.
        if (((Integer)dispatchParameters[2]).intValue() == RequestCallbackType.SUCCESS.ordinal())
            onSuccess(dispatchParameters);
        else if (((Integer)dispatchParameters[2]).intValue() == RequestCallbackType.FAILURE.ordinal())
            onFailure(dispatchParameters);
    }

    public static void failure(UserRequestObserver observer, long userPtr, int error) {
        CallbackMessageService callbackService = CallbackMessageService.getRunningInstance();
        // When getRunningInstance() returns null, the result is dropped and the observer is never called.
        if (null != callbackService) {
            // Slots are class, dispatcher name, type, observer, userPtr, error; the long and int
            // are boxed to Long and Integer, the types onFailure casts them back to.
            Object[] dispatchParameters = {CUserRequestObserverHandler.class, callbackDispatcher, RequestCallbackType.FAILURE.ordinal(), observer, userPtr, error};
            callbackService.postCallback(dispatchParameters);
        }
    }

    public static void onFailure(Object[] dispatchParameters) {
        User userPtr = null;
        if (((Long)dispatchParameters[4]).longValue() != 0) {
            // With own false and copy true, the pointer goes through initializeObject with
            // handleDeletion true and the CUser is marked owner; a zero pointer reaches the
            // observer as null.
            userPtr = new CUser(((Long)dispatchParameters[4]).longValue(), true, false, true);
        }
        ((UserRequestObserver)dispatchParameters[3]).failure(userPtr, ((Integer)dispatchParameters[5]).intValue());
    }

    public static void onSuccess(Object[] dispatchParameters) {
        User userPtr = null;
        if (((Long)dispatchParameters[4]).longValue() != 0) {
            userPtr = new CUser(((Long)dispatchParameters[4]).longValue(), true, false, true);
        }
        ((UserRequestObserver)dispatchParameters[3]).success(userPtr);
    }

    public static void success(UserRequestObserver observer, long userPtr) {
        CallbackMessageService callbackService = CallbackMessageService.getRunningInstance();
        if (null != callbackService) {
            Object[] dispatchParameters = {CUserRequestObserverHandler.class, callbackDispatcher, RequestCallbackType.SUCCESS.ordinal(), observer, userPtr};
            callbackService.postCallback(dispatchParameters);
        }
    }
}
