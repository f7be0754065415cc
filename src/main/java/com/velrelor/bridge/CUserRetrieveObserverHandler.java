/*
 * Relays user-retrieval events to a UserRetrieveObserver: addUser, error and complete each post an
 * Object array to the running CallbackMessageService, dropping the event when none is running, and
 * dispatchCallbacks later picks onAddUser, onError or onComplete from the type ordinal in slot 2.
 * One retrieval can yield several addUser events, each wrapping its native pointer in its own
 * CUser.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRetrieveObserver;

public class CUserRetrieveObserverHandler {

    private final static String callbackDispatcher = "dispatchCallbacks";

    /**
     * Ordinals are ERROR 0, ADDUSER 1, COMPLETE 2; the posting methods and dispatchCallbacks both
     * take them from this enum, so they stay in step.
     */
    private enum RetrieveCallbackType {
        ERROR,
        ADDUSER,
        COMPLETE
    }

    public static void addUser(UserRetrieveObserver observer, long user) {
        CallbackMessageService callbackService = CallbackMessageService.getRunningInstance();
        if (null != callbackService) {
            // Slot 4 is a boxed Long here but a boxed Integer in error, so each handler casts it
            // by the type it was dispatched for.
            Object[] dispatchParameters = {CUserRetrieveObserverHandler.class, callbackDispatcher, RetrieveCallbackType.ADDUSER.ordinal(), observer, user};
            callbackService.postCallback(dispatchParameters);
        }
    }

    public static void complete(UserRetrieveObserver observer) {
        CallbackMessageService callbackService = CallbackMessageService.getRunningInstance();
        if (null != callbackService) {
            // This array has only four slots, and onComplete reads no further than slot 3.
            Object[] dispatchParameters = {CUserRetrieveObserverHandler.class, callbackDispatcher, RetrieveCallbackType.COMPLETE.ordinal(), observer};
            callbackService.postCallback(dispatchParameters);
        }
    }

    public static void dispatchCallbacks(Object[] dispatchParameters) {
        if (((Integer)dispatchParameters[2]).intValue() == RetrieveCallbackType.ERROR.ordinal())
            onError(dispatchParameters);
        else if (((Integer)dispatchParameters[2]).intValue() == RetrieveCallbackType.ADDUSER.ordinal())
            onAddUser(dispatchParameters);
        else if (((Integer)dispatchParameters[2]).intValue() == RetrieveCallbackType.COMPLETE.ordinal())
            onComplete(dispatchParameters);
    }

    public static void error(UserRetrieveObserver observer, int error) {
        CallbackMessageService callbackService = CallbackMessageService.getRunningInstance();
        if (null != callbackService) {
            Object[] dispatchParameters = {CUserRetrieveObserverHandler.class, callbackDispatcher, RetrieveCallbackType.ERROR.ordinal(), observer, error};
            callbackService.postCallback(dispatchParameters);
        }
    }

    public static void onAddUser(Object[] dispatchParameters) {
        User user = null;
        if (((Long)dispatchParameters[4]).longValue() != 0) {
            // A non-zero pointer becomes an owning CUser set up through initializeObject; zero
            // reaches the observer as a null user.
            user = new CUser(((Long)dispatchParameters[4]).longValue(), true, false, true);
        }
        ((UserRetrieveObserver)dispatchParameters[3]).addUser(user);
    }

    public static void onComplete(Object[] dispatchParameters) {
        ((UserRetrieveObserver)dispatchParameters[3]).complete();
    }

    public static void onError(Object[] dispatchParameters) {
        ((UserRetrieveObserver)dispatchParameters[3]).error(((Integer)dispatchParameters[4]).intValue());
    }
}
