package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.QuickSelectObserver;

/**
 * Handler class used by the QuickSelectObserver based event interfaces. The flow is as follows:
 * 1. An interface calls one of the methods here and passes an observer and the parameters.
 * 2. The parameters are packaged in an object array and posted to the CallbackMessageService.
 * 3. The service calls the dispatcher, which hands the event to the observer.
 */

public class CQuickSelectObserverHandler {

    /**
     * Method name the CallbackMessageService invokes on the posted class; it must stay equal to
     * the name of dispatchCallbacks below.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Events travel as ordinals, so reordering these constants changes the value posted and the
     * branch dispatchCallbacks takes.
     */
    private enum QuickSelectEvent
    {
        QUICK_SELECT_UPDATED,
        ERROR
    }


    /**
     * Posts an error event for later delivery. When no CallbackMessageService instance exists the
     * event is dropped without notice.
     */
    public static void error(QuickSelectObserver observer, int code)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            // Layout shared with the dispatcher: [0] class, [1] method name, [2] event ordinal,
            // [3] observer, [4] payload.
            callbackMessageService.post(new Object[]{CQuickSelectObserverHandler.class, callbackDispatcher,
                    QuickSelectEvent.ERROR.ordinal(), observer, code});
        }
    }

    public static void quickSelectUpdated(QuickSelectObserver observer, int count)
    {
        CallbackMessageService callbackMessageService = CallbackMessageService.getInstance();

        if (callbackMessageService != null) {
            callbackMessageService.post(new Object[]{CQuickSelectObserverHandler.class, callbackDispatcher,
                    QuickSelectEvent.QUICK_SELECT_UPDATED.ordinal(), observer, count});
        }
    }


    /**
     * Runs when the service delivers a posted array. An ordinal that matches no event is ignored.
     */
    public static void dispatchCallbacks(Object[] dataObject)
    {
        // There will always be an event ordinal.
        int ev = ((Integer)dataObject[2]).intValue();

        if (ev == QuickSelectEvent.QUICK_SELECT_UPDATED.ordinal())
            onQuickSelectUpdated(dataObject);
        else if (ev ==  QuickSelectEvent.ERROR.ordinal())
            onError(dataObject);
    }


    public static void onError(Object[] dataObject)
    {
        QuickSelectObserver quickSelectObserver = (QuickSelectObserver)dataObject[3];
        Integer errorCode  = (Integer) dataObject[4];
        // Auto-unboxes the Integer, so a null code throws a NullPointerException.
        quickSelectObserver.error(errorCode);
    }

    public static void onQuickSelectUpdated(Object[] dataObject)
    {
        QuickSelectObserver quickSelectObserver = (QuickSelectObserver)dataObject[3];
        // The int round trip unboxes first, so a null count fails here rather than inside the
        // observer.
        Integer count = (Integer)(int)  (Integer) dataObject[4];
        quickSelectObserver.quickSelectUpdated(count);
    }
}
