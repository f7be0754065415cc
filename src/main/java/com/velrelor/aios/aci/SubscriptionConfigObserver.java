package com.velrelor.aios.aci;

public interface SubscriptionConfigObserver {
    void deviceModeUpdated(boolean arg0, boolean arg1, int arg2);

    void subscriptionModeUpdated(boolean arg0);

    void subscriptionStatusUpdated(boolean arg0, long arg1);
}
