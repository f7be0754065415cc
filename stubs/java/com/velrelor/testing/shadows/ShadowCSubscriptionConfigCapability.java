// Stand-in for the native speaker library (libaioscontrol): a speaker's "plus" subscription capability.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.SubscriptionConfigObserver;
import com.velrelor.bridge.CSubscriptionConfigCapability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The subscription of a speaker that has one ({@code CAP_SUBSCRIPTION} in {@code player.N.capabilities}), found by its
 * capability handle, as the cloud's account answers for it: whether one is configured for the device
 * ({@code player.N.subscription.configured}), whether it is paid up ({@code .active}; false: unpaid), its expiry in
 * epoch seconds ({@code .expiry}, 0: none), whether the device is locked down without it ({@code .lockdown}) and in its
 * grace period ({@code .grace}, with {@code .grace_left} days left). All false or 0 unless given. The app only reads
 * them; the observer it sets is kept.
 */
@Implements(value = CSubscriptionConfigCapability.class, isInAndroidSdk = false)
public class ShadowCSubscriptionConfigCapability {

    @Implementation
    protected static long initializeObject(long internalObject, boolean isCallback) {
        return internalObject;
    }

    @Implementation
    protected void deleteObject(long internalObject) {
    }

    private static String value(long internalObject, String name) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return "";
        return SpeakerNetwork.get().property("player." + capability.player.id + ".subscription." + name, "").trim();
    }

    private static long number(long internalObject, String name) {
        String value = value(internalObject, name);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    @Implementation
    protected boolean isSubscriptionConfigured(long internalObject) {
        return Boolean.parseBoolean(value(internalObject, "configured"));
    }

    @Implementation
    protected boolean isSubscriptionActive(long internalObject) {
        return Boolean.parseBoolean(value(internalObject, "active"));
    }

    @Implementation
    protected long getSubscriptionExpiryTime(long internalObject) {
        return number(internalObject, "expiry");
    }

    @Implementation
    protected boolean isLockdownMode(long internalObject) {
        return Boolean.parseBoolean(value(internalObject, "lockdown"));
    }

    @Implementation
    protected boolean inGracePeriod(long internalObject) {
        return Boolean.parseBoolean(value(internalObject, "grace"));
    }

    @Implementation
    protected int getRemainingGracePeriod(long internalObject) {
        return (int) number(internalObject, "grace_left");
    }

    @Implementation
    protected int setSubscriptionConfigObserver(long internalObject, SubscriptionConfigObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }
}
