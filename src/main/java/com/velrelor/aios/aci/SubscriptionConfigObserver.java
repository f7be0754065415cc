package com.velrelor.aios.aci;

public interface SubscriptionConfigObserver {
    void deviceModeUpdated(boolean flag1, boolean flag2, int value);

    void subscriptionModeUpdated(boolean flag);

    void subscriptionStatusUpdated(boolean flag, long value);
}
