/*
 * Moves group preset notifications from native callbacks to a GroupPresetObserver through the
 * running CallbackMessageService. Each of the four posting methods packs the same five-slot array,
 * differing only in the event ordinal. dispatchCallbacks later reads the ordinal back and calls
 * the matching on* method, which invokes the observer with the preset name. Nothing is posted when
 * no service instance is running.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.GroupPresetObserver;

public class CGroupPresetObserverHandler {
    private static final String callbackDispatcher = "dispatchCallbacks";
    /**
     * Ordinals 0 to 3 in declaration order identify the event in slot 2. Packing and unpacking
     * both use this enum, so reordering it changes the numbers on both sides together.
     */
    private enum GroupPresetObserverEvent {
        GROUPPRESETAVAILABLE,
        GROUPPRESETUNAVAILABLE,
        GROUPPRESETACTIVATED,
        GROUPPRESETDEACTIVATED
    }

    public static void groupPresetActivated(GroupPresetObserver observer, java.lang.String groupPresetName) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Slots: [0] this class, [1] dispatcher name, [2] event ordinal, [3] observer, [4]
            // name. String.valueOf turns a null name into the text "null", so slot 4 is never
            // null.
            service.postCallback(
                    new Object[]{CGroupPresetObserverHandler.class, callbackDispatcher, GroupPresetObserverEvent.GROUPPRESETACTIVATED.ordinal(), observer, String.valueOf(groupPresetName)});
        }
    }

    public static void groupPresetAvailable(GroupPresetObserver observer, java.lang.String groupPresetName) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Same layout as groupPresetActivated, with ordinal 0.
            service.postCallback(
                    new Object[]{CGroupPresetObserverHandler.class, callbackDispatcher, GroupPresetObserverEvent.GROUPPRESETAVAILABLE.ordinal(), observer, String.valueOf(groupPresetName)});
        }
    }

    public static void groupPresetDeactivated(GroupPresetObserver observer, java.lang.String groupPresetName) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Same layout, with ordinal 3.
            service.postCallback(
                    new Object[]{CGroupPresetObserverHandler.class, callbackDispatcher, GroupPresetObserverEvent.GROUPPRESETDEACTIVATED.ordinal(), observer, String.valueOf(groupPresetName)});
        }
    }

    public static void groupPresetUnavailable(GroupPresetObserver observer, java.lang.String groupPresetName) {
        CallbackMessageService service = CallbackMessageService.getRunningInstance();
        if (service != null) {
            // Same layout, with ordinal 1.
            service.postCallback(
                    new Object[]{CGroupPresetObserverHandler.class, callbackDispatcher, GroupPresetObserverEvent.GROUPPRESETUNAVAILABLE.ordinal(), observer, String.valueOf(groupPresetName)});
        }
    }

    public static void dispatchCallbacks(Object[] parameterList) {
        // Unboxes the ordinal that was autoboxed when posting.
        int event = (Integer)parameterList[2];

        // An ordinal outside 0 to 3 matches no branch, and the message is dropped.
        if (event == GroupPresetObserverEvent.GROUPPRESETAVAILABLE.ordinal())
            onGroupPresetAvailable(parameterList);
        else if (event == GroupPresetObserverEvent.GROUPPRESETUNAVAILABLE.ordinal())
            onGroupPresetUnavailable(parameterList);
        else if (event == GroupPresetObserverEvent.GROUPPRESETACTIVATED.ordinal())
            onGroupPresetActivated(parameterList);
        else if (event == GroupPresetObserverEvent.GROUPPRESETDEACTIVATED.ordinal())
            onGroupPresetDeactivated(parameterList);
    }

    public static void onGroupPresetActivated(Object[] parameterList) {
        GroupPresetObserver observer = (GroupPresetObserver)parameterList[3];

        // Casts slots 3 and 4 back to the types that were packed. A null observer in slot 3 throws
        // NullPointerException here.
        observer.groupPresetActivated((String)parameterList[4]);
    }

    public static void onGroupPresetAvailable(Object[] parameterList) {
        GroupPresetObserver observer = (GroupPresetObserver)parameterList[3];

        // Slot 4 holds the name text produced by String.valueOf in groupPresetAvailable.
        observer.groupPresetAvailable((String)parameterList[4]);
    }


    public static void onGroupPresetDeactivated(Object[] parameterList) {
        GroupPresetObserver observer = (GroupPresetObserver)parameterList[3];

        // Reads the same slots as the other handlers. Only the observer method differs.
        observer.groupPresetDeactivated((String)parameterList[4]);
    }

    public static void onGroupPresetUnavailable(Object[] parameterList) {
        GroupPresetObserver observer = (GroupPresetObserver)parameterList[3];

        // Hands the name to groupPresetUnavailable on the observer taken from slot 3.
        observer.groupPresetUnavailable((String)parameterList[4]);
    }
}
