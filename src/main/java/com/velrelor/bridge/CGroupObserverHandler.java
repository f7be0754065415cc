/*
 * Carries group operation results from native callbacks to a GroupObserver. Results are posted to
 * the running CallbackMessageService and unpacked later in dispatchCallbacks. failed and succeeded
 * pack an Object array whose slots are read back by fixed position, so both sides must keep the
 * same layout.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.GroupObserver;

public class CGroupObserverHandler {
    /**
     * Sent in slot 1 of each posted array. It matches the name of the dispatchCallbacks method
     * below.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";
    private enum GroupObserverEvent {SUCCESS, FAILURE}

    public static void failed(GroupObserver observer, int err) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Layout: [0] this class, [1] dispatcher method name, [2] event ordinal, [3] observer,
            // [4] boxed error code. Nothing is sent when getRunningInstance() returns null.
            service.postCallback(
                    new Object[]{CGroupObserverHandler.class, callbackDispatcher, GroupObserverEvent.FAILURE.ordinal(), observer, err});
        }
    }

    public static void succeeded(GroupObserver observer) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            service.postCallback(
                    new Object[] {CGroupObserverHandler.class, callbackDispatcher, GroupObserverEvent.SUCCESS.ordinal(), observer});
        }
    }

    public static void dispatchCallbacks(Object[] parameterList) {
        // The ordinal was autoboxed to Integer when it was posted. An ordinal that matches neither
        // event is ignored.
        int event = (Integer)parameterList[2];

        if (event == GroupObserverEvent.SUCCESS.ordinal())
            onSucceeded(parameterList);
        else if (event == GroupObserverEvent.FAILURE.ordinal())
            onFailed(parameterList);
    }

    public static void onSucceeded(Object[] parameterList) {
        GroupObserver observer = (GroupObserver)parameterList[3];

        observer.succeeded();
    }

    public static void onFailed(Object[] parameterList) {
        GroupObserver observer = (GroupObserver)parameterList[3];

        // Unboxes the error code that failed stored in slot 4.
        observer.failed((Integer)parameterList[4]);
    }
}
