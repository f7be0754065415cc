/*
 * Relays the outcome of a simple request to a SimpleRequestObserver by way of
 * CallbackMessageService. success and failure post an Object array holding this class, the
 * dispatcher name, a type ordinal, the observer, the string and, on failure, the code.
 * dispatchCallbacks reads the ordinal in slot 2 and routes the array to onSuccess or onFailure,
 * which unpack it and call the observer.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.SimpleRequestObserver;

public class CSimpleRequestObserverHandler
{
    private static final String callbackDispatcher = "dispatchCallbacks";
    private enum SimpleRequestCallbackType
    {
        SUCCESS,
        FAILURE
    }

    public static void dispatchCallbacks(Object[] objects)
    {
        // SUCCESS is 0 and FAILURE is 1. Any other value falls through without a call.
        int msgType = (Integer)objects[2];
        if (msgType == SimpleRequestCallbackType.SUCCESS.ordinal())
            onSuccess(objects);
        else if (msgType == SimpleRequestCallbackType.FAILURE.ordinal())
            onFailure(objects);
    }

    public static void failure(SimpleRequestObserver jobject, String jent, int jcode)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        // Without a message service instance, the callback is silently dropped.
        if (messageService != null)
            messageService.sendMessage( new Object[] { CSimpleRequestObserverHandler.class, callbackDispatcher, SimpleRequestCallbackType.FAILURE.ordinal(), jobject,jent,jcode});
    }

    public static void onFailure(Object[] objects)
    {
        // Failure arrays put the string in slot 4 and the code in slot 5. Success arrays stop at
        // slot 4.
        SimpleRequestObserver base = (SimpleRequestObserver)objects[3];
        java.lang.String jent = (String)objects[4];
        java.lang.Integer jcode = (Integer)objects[5];

        base.failure(jent, jcode);

    }

    public static void onSuccess(Object[] objects)
    {
        SimpleRequestObserver base = (SimpleRequestObserver)objects[3];
        java.lang.String jent = (String)objects[4];

        base.success(jent);

    }

    public static void success(SimpleRequestObserver jobject, String jent)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        if (messageService != null)
            messageService.sendMessage( new Object[] { CSimpleRequestObserverHandler.class, callbackDispatcher, SimpleRequestCallbackType.SUCCESS.ordinal(), jobject, jent});
    }
}
