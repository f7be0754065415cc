/*
 * Marshals observer notifications into Object arrays, queues them on the running
 * CallbackMessageService, and later dispatches them back to the observer. Each Notify* method
 * builds the same slot layout: [0] this class, [1] the dispatcher method name, [2] the
 * NotificationType ordinal, [3] the observer, and [4] onward the payload. When no service instance
 * is running, the notification is dropped without error. dispatchCallbacks reads slot 2 and routes
 * to the matching on* method. That method casts the slots back and turns ack ints into enums by
 * values() index. The producer and consumer sides must agree on slot positions and on enum order.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;

public class CActAnalogRespParserObserverHandler {
    /**
     * Name of the static method the service calls with each queued array; it must match
     * dispatchCallbacks exactly, or dispatch will not reach this class.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    public static void NotifyDiscovery(
            final IActAnalogRespParserObserver instance,
            final String slaveUuid,
            final String friendlyName,
            final String slaveVersion
    ) {
        // A null running instance means the discovery notification is silently lost rather than
        // delivered later.
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // Payload slots for discovery: [4] slaveUuid, [5] friendlyName, [6] slaveVersion, read
            // back in that order by onNotifyDiscovery.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYDISCOVERY.ordinal(),
                            instance,
                            slaveUuid,
                            friendlyName,
                            slaveVersion
                    }
            );
        }
    }

    public static void NotifyDoneAck(
            final IActAnalogRespParserObserver instance,
            final String slaveUuid,
            final int ackResult
    ) {
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // ackResult is autoboxed to Integer in slot 5 and converted back to TAckResult only on
            // the dispatch side.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYDONEACK.ordinal(),
                            instance,
                            slaveUuid,
                            ackResult
                    }
            );
        }
    }

    public static void NotifyPingAck(
            final IActAnalogRespParserObserver instance,
            final String slaveUuid,
            final int ackResult
    ) {
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // Same layout as NotifyDoneAck; only the type tag in slot 2 differs, which is what
            // sends it to onNotifyPingAck.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYPINGACK.ordinal(),
                            instance,
                            slaveUuid,
                            ackResult
                    }
            );
        }
    }

    public static void NotifySetFriendlyNameAck(
            final IActAnalogRespParserObserver instance,
            final String slaveUuid,
            final int ackResult
    ) {
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // Same uuid-plus-ack layout, tagged so it reaches onNotifySetFriendlyNameAck.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETFRIENDLYNAMEACK.ordinal(),
                            instance,
                            slaveUuid,
                            ackResult
                    }
            );
        }
    }

    public static void NotifySetWirelessProfileAck(
            final IActAnalogRespParserObserver instance,
            final String slaveUuid,
            final int ackResult
    ) {
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // Same uuid-plus-ack layout, tagged so it reaches onNotifySetWirelessProfileAck.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETWIRELESSPROFILEACK.ordinal(),
                            instance,
                            slaveUuid,
                            ackResult
                    }
            );
        }
    }

    public static void NotifySetWirelessProfileResult(
            final IActAnalogRespParserObserver instance,
            final int setWirelessProfileResult
    ) {
        final CallbackMessageService msgHandler = CallbackMessageService.getRunningInstance();
        if (msgHandler != null) {
            // This notification carries no slave uuid, so the result int sits in slot 4, not slot
            // 5.
            msgHandler.postCallback(
                    new Object[] {
                            CActAnalogRespParserObserverHandler.class,
                            callbackDispatcher,
                            CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETWIRELESSPROFILERESULT.ordinal(),
                            instance,
                            setWirelessProfileResult
                    }
            );
        }
    }

    /**
     * Called by name through CallbackMessageService with the arrays queued above.
     */
    public static void dispatchCallbacks(
            Object[] callbackArgs
    ) {
        // Unboxes the type tag; an ordinal that matches no branch falls through the chain and the
        // callback is ignored.
        final int callbackType = (Integer)callbackArgs[2];

        // Each new NotificationType constant needs its own branch here, or its queued callbacks
        // are ignored.
        if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYDISCOVERY.ordinal()) {
            onNotifyDiscovery(callbackArgs);
        } else if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYPINGACK.ordinal()) {
            onNotifyPingAck(callbackArgs);
        } else if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYDONEACK.ordinal()) {
            onNotifyDoneAck(callbackArgs);
        } else if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETWIRELESSPROFILEACK.ordinal()) {
            onNotifySetWirelessProfileAck(callbackArgs);
        } else if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETFRIENDLYNAMEACK.ordinal()) {
            onNotifySetFriendlyNameAck(callbackArgs);
        } else if (callbackType == CActAnalogRespParserObserverHandler.NotificationType.NOTIFYSETWIRELESSPROFILERESULT.ordinal()) {
            onNotifySetWirelessProfileResult(callbackArgs);
        }
    }

    public static IActAnalogRespParserObserver.TAckResult intToTAckResult(int value) {
        // The int indexes TAckResult.values(): for example, 0 gives the first declared constant. A
        // negative value or one not below the constant count throws
        // ArrayIndexOutOfBoundsException, so the enum order must match the values the producer
        // sends.
        return IActAnalogRespParserObserver.TAckResult.values()[value];
    }

    public static IActAnalogRespParserObserver.TSetWirelessProfileResult intToTSetWirelessProfileResult(int value) {
        // Same index mapping and bounds rule as intToTAckResult, applied to
        // TSetWirelessProfileResult.
        return IActAnalogRespParserObserver.TSetWirelessProfileResult.values()[value];
    }

    /**
     * Casts the slots back to the types NotifyDiscovery stored; a mismatched array would fail here
     * with ClassCastException.
     */
    public static void onNotifyDiscovery(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifyDiscovery(
                (String)callbackArgs[4],
                (String)callbackArgs[5],
                (String)callbackArgs[6]
        );
    }

    /**
     * Slot 5 holds the boxed ack int, which is converted to TAckResult before the observer sees
     * it.
     */
    public static void onNotifyDoneAck(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifyDoneAck(
                (String)callbackArgs[4],
                intToTAckResult((Integer) callbackArgs[5])
        );
    }

    /**
     * Same unpacking as onNotifyDoneAck: uuid from slot 4, ack from slot 5.
     */
    public static void onNotifyPingAck(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifyPingAck(
                (String)callbackArgs[4],
                intToTAckResult((Integer) callbackArgs[5])
        );
    }

    /**
     * Same uuid-plus-ack unpacking, delivered to NotifySetFriendlyNameAck.
     */
    public static void onNotifySetFriendlyNameAck(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifySetFriendlyNameAck(
                (String)callbackArgs[4],
                intToTAckResult((Integer) callbackArgs[5])
        );
    }

    /**
     * Same uuid-plus-ack unpacking, delivered to NotifySetWirelessProfileAck.
     */
    public static void onNotifySetWirelessProfileAck(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifySetWirelessProfileAck(
                (String)callbackArgs[4],
                intToTAckResult((Integer) callbackArgs[5])
        );
    }

    /**
     * Reads the result from slot 4 because the matching Notify method stores no uuid.
     */
    public static void onNotifySetWirelessProfileResult(
            Object[] callbackArgs
    ) {
        ((IActAnalogRespParserObserver)callbackArgs[3]).NotifySetWirelessProfileResult(
                intToTSetWirelessProfileResult((Integer) callbackArgs[4])
        );
    }

    /**
     * Ordinals of these constants are the type tags placed in slot 2. Both posting and dispatch
     * use the same enum, so reordering stays consistent on both sides, but every constant still
     * needs a dispatch branch.
     */
    private enum NotificationType {
        /**
         * NotifyDiscovery()
         */
        NOTIFYDISCOVERY,

        /**
         * NotifyPingAck()
         */
        NOTIFYPINGACK,

        /**
         * NotifyDoneAck()
         */
        NOTIFYDONEACK,

        /**
         * NotifySetWirelessProfileAck()
         */
        NOTIFYSETWIRELESSPROFILEACK,

        /**
         * NotifySetFriendlyNameAck()
         */
        NOTIFYSETFRIENDLYNAMEACK,

        /**
         * NotifySetWirelessProfileResult()
         */
        NOTIFYSETWIRELESSPROFILERESULT
    }
}
