/*
 * Relays subscription-mode, subscription-status and device-mode changes to a
 * SubscriptionConfigObserver through CallbackMessageService. Each sender method packs the observer
 * and its values into an Object array that begins with this class, the dispatcher name and an
 * event ordinal, then posts it. dispatchCallbacks picks the matching on-method by that ordinal.
 * The on-method casts the slots back to boxed types before calling the observer. For each event,
 * the sender and the receiver must agree on slot order.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.SubscriptionConfigObserver;

public class CSubscriptionConfigObserverHandler
{
    private static final String callbackDispatcher = "dispatchCallbacks";
    /**
     * Ordinals 0, 1 and 2 tag the mode, status and device events. Reordering the constants changes
     * the tags, but both sides read the same enum.
     */
    private enum SubscriptionConfigCallbackType
    {
        SUBSCRIPTION_MODE_UPDATED,
        SUBSCRIPTION_STATUS_UPDATED,
        DEVICE_MODE_UPDATED
    }

    public static void dispatchCallbacks(Object[] objects)
    {
        // An ordinal outside 0 to 2 matches no branch, and the array is ignored.
        int msgType = (Integer)objects[2];
        if (msgType == SubscriptionConfigCallbackType.SUBSCRIPTION_MODE_UPDATED.ordinal())
            onSubscriptionModeUpdated(objects);
        else if (msgType == SubscriptionConfigCallbackType.SUBSCRIPTION_STATUS_UPDATED.ordinal())
            onSubscriptionStatusUpdated(objects);
        else if (msgType == SubscriptionConfigCallbackType.DEVICE_MODE_UPDATED.ordinal())
            onDeviceModeUpdated(objects);
    }

    public static void deviceModeUpdated(SubscriptionConfigObserver jobject, boolean jautoregFeatureEnabled, boolean jmcsFeatureEnabled, int jcapabilities)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        // Layout: slot 4 is the autoreg flag, slot 5 the mcs flag and slot 6 the capabilities int.
        // Nothing is sent when no message service instance exists.
        if (messageService != null)
            messageService.sendMessage( new Object[] { CSubscriptionConfigObserverHandler.class, callbackDispatcher, SubscriptionConfigCallbackType.DEVICE_MODE_UPDATED.ordinal(), jobject, jautoregFeatureEnabled,jmcsFeatureEnabled,jcapabilities});
    }

    public static void onDeviceModeUpdated(Object[] objects)
    {
        SubscriptionConfigObserver base = (SubscriptionConfigObserver)objects[3];
        java.lang.Boolean jautoregFeatureEnabled = (Boolean)objects[4];
        java.lang.Boolean jmcsFeatureEnabled = (Boolean)objects[5];
        java.lang.Integer jcapabilities = (Integer)objects[6];

        base.deviceModeUpdated(jautoregFeatureEnabled, jmcsFeatureEnabled, jcapabilities);

    }

    public static void onSubscriptionModeUpdated(Object[] objects)
    {
        SubscriptionConfigObserver base = (SubscriptionConfigObserver)objects[3];
        java.lang.Boolean jautoregFeatureEnabled = (Boolean)objects[4];

        base.subscriptionModeUpdated(jautoregFeatureEnabled);

    }

    public static void onSubscriptionStatusUpdated(Object[] objects)
    {
        SubscriptionConfigObserver base = (SubscriptionConfigObserver)objects[3];
        java.lang.Boolean jsubscribed = (Boolean)objects[4];
        // Slot 5 holds the expiry time as a Long because subscriptionStatusUpdated boxed its long
        // argument, so a cast to Integer would fail here.
        java.lang.Long jexpiryTime = (Long)objects[5];

        base.subscriptionStatusUpdated(jsubscribed, jexpiryTime);

    }

    public static void subscriptionModeUpdated(SubscriptionConfigObserver jobject, boolean jautoregFeatureEnabled)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        // Only the autoreg flag follows the observer, in slot 4.
        if (messageService != null)
            messageService.sendMessage( new Object[] { CSubscriptionConfigObserverHandler.class, callbackDispatcher, SubscriptionConfigCallbackType.SUBSCRIPTION_MODE_UPDATED.ordinal(), jobject, jautoregFeatureEnabled});
    }

    public static void subscriptionStatusUpdated(SubscriptionConfigObserver jobject, boolean jsubscribed, long jexpiryTime)
    {
        CallbackMessageService messageService = CallbackMessageService.getInstance();

        // Layout: slot 4 is the subscribed flag and slot 5 the expiry time.
        if (messageService != null)
            messageService.sendMessage( new Object[] { CSubscriptionConfigObserverHandler.class, callbackDispatcher, SubscriptionConfigCallbackType.SUBSCRIPTION_STATUS_UPDATED.ordinal(), jobject, jsubscribed,jexpiryTime});
    }
}
