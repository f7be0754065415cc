package com.velrelor.aios.aci;

public interface SubscriptionConfigCapability extends ConfigCapability {
    int getRemainingGracePeriod();

    long getSubscriptionExpiryTime();

    boolean inGracePeriod();

    boolean isLockdownMode();

    boolean isSubscriptionActive();

    boolean isSubscriptionConfigured();

    int setSubscriptionConfigObserver(SubscriptionConfigObserver observer);
}
