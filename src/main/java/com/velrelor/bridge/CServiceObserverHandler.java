/*
 * Relays content-service events (added, removed, updated, login, logout) to a ServiceObserver
 * through CallbackMessageService. Each event method posts an Object array holding this class, the
 * dispatcher name, the event ordinal, the observer and a long service handle. Login and logout
 * also carry an int id. dispatchCallbacks selects the on-method by slot 2. Each on-method wraps
 * the handle in a new CContentService, or passes null for a zero handle, before calling the
 * observer. No event is posted when getInstance returns null.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.ServiceObserver;

/**
 * Handler class used by the ServiceObserver based event interfaces. The flow is as follows:
 * 1. An interface calls one of the methods here and passes an observer and the parameters.
 * 2. The parameters are packaged in an object array and posted to the CallbackMessageService.
 * 3. The service calls the dispatcher, which hands the event to the observer.
 */

public class CServiceObserverHandler {

    /**
     * Travels in slot 1 next to this class in slot 0 and names dispatchCallbacks, so the two must
     * stay in step.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only ordinals cross the queue, and both posting and dispatching use this same enum, so its
     * order need not match anything outside this class.
     */
    private enum ServiceEvent
    {
        ADD_SERVICE,
        REMOVE_SERVICE,
        UPDATED,
        SERVICE_LOGIN,
        SERVICE_LOGOUT
    }

    public static void addService(ServiceObserver observer, long mediaObj)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServiceObserverHandler.class, callbackDispatcher,
                    ServiceEvent.ADD_SERVICE.ordinal(), observer, mediaObj});
        }
    }

    public static void removeService(ServiceObserver observer, long mediaObj)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServiceObserverHandler.class, callbackDispatcher,
                    ServiceEvent.REMOVE_SERVICE.ordinal(), observer, mediaObj});
        }
    }

    public static void serviceLogin(ServiceObserver observer, long mediaObj, int dbId)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // Login and logout add dbId as slot 5, which the on-methods read back as the account
            // number passed to the observer.
            callbackMessageService.post(new Object[]{CServiceObserverHandler.class, callbackDispatcher,
                ServiceEvent.SERVICE_LOGIN.ordinal(), observer, mediaObj, dbId});
        }
    }

    public static void serviceLogout(ServiceObserver observer, long mediaObj, int dbId)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServiceObserverHandler.class, callbackDispatcher,
                    ServiceEvent.SERVICE_LOGOUT.ordinal(), observer, mediaObj, dbId});
        }
    }

    public static void updated(ServiceObserver observer, long mediaObj)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CServiceObserverHandler.class, callbackDispatcher,
                    ServiceEvent.UPDATED.ordinal(), observer, mediaObj});
        }
    }

    public static void dispatchCallbacks(Object[] dataObject)
    {
        // There will always be an event ordinal.
        int ev = ((Integer)dataObject[2]).intValue();

        // Ordinals outside these five constants match no branch and are ignored.
        if(ev == ServiceEvent.ADD_SERVICE.ordinal())
            onAddService(dataObject);
        else if (ev ==  ServiceEvent.REMOVE_SERVICE.ordinal())
            onRemoveService(dataObject);
        else if (ev ==  ServiceEvent.UPDATED.ordinal())
            onUpdated(dataObject);
        else if (ev ==  ServiceEvent.SERVICE_LOGIN.ordinal())
            onServiceLogin(dataObject);
        else if (ev ==  ServiceEvent.SERVICE_LOGOUT.ordinal())
            onServiceLogout(dataObject);
    }

    /**
     * Each event builds a new CContentService with true as its second argument, so successive
     * events about one service reach the observer as distinct objects.
     */
    private static ContentService getService(long internalObject)
    {
        if (internalObject != 0)
        {
            return new CContentService(internalObject, true);
        }
        else
        {
            // A zero handle is delivered to the observer as null.
            return null;
        }
    }

    public static void onAddService(Object[] dataObject)
    {
        ServiceObserver serviceObserver = (ServiceObserver)dataObject[3];

        // The cast to Long matches the autoboxed long posted in slot 4, and unboxing then feeds
        // getService.
        ContentService contentService = getService((Long)dataObject[4]);
        serviceObserver.addService(contentService);
    }


    public static void onRemoveService(Object[] dataObject)
    {
        ServiceObserver serviceObserver = (ServiceObserver)dataObject[3];
        ContentService contentService = getService((Long)dataObject[4]);

        serviceObserver.removeService(contentService);
    }

    public static void onServiceLogin(Object[] dataObject)
    {
        ServiceObserver serviceObserver = (ServiceObserver)dataObject[3];

        ContentService contentService = getService((Long)dataObject[4]);
        // For example, serviceLogin(obs, h, 5) arrives here with account 5 and a wrapper around h.
        int account = (Integer)dataObject[5];

        serviceObserver.serviceLogin(contentService, account);
    }

    public static void onServiceLogout(Object[] dataObject)
    {
        ServiceObserver serviceObserver = (ServiceObserver)dataObject[3];
        ContentService contentService = getService((Long)dataObject[4]);

        int account = (Integer)dataObject[5];

        serviceObserver.serviceLogout(contentService, account);
    }

    public static void onUpdated(Object[] dataObject)
    {
        ServiceObserver serviceObserver = (ServiceObserver)dataObject[3];
        ContentService contentService = getService((Long)dataObject[4]);

        serviceObserver.updated(contentService);
    }

}
