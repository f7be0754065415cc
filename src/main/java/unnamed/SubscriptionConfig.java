package unnamed;

import com.velrelor.aios.aci.SubscriptionConfigCapability;
import com.velrelor.aios.aci.SubscriptionConfigObserver;

import java.util.ArrayList;

/**
 * A device's subscription (its SubscriptionConfigCapability): whether the device needs one
 * (configured), whether it is active, whether the device is locked down without it, the expiry
 * (epoch seconds, 0 for none) and the grace period after it. Listeners added with addListener are
 * told, on the UI thread, when a device's subscription state changes. After release, or without a
 * capability, every getter gives false or 0.
 */
public class SubscriptionConfig {

    /** Told when the subscription state of the device with this id changed. */
    public interface Listener {
        /**
         * By default a change of the listener's own device (getZoneId) is told as its subscription
         * refreshed (PlayerView's listener): the result, whether it is active and its expiry.
         */
        default void onSubscriptionChanged(int deviceId) {
            if (deviceId != getZoneId()) {
                return;
            }
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
            SubscriptionConfig config = device != null ? device.getSubscriptionConfig() : null;
            if (config != null) {
                onRefreshed(com.velrelor.aios.aci.Status.Result.OK.getCode(), config.isSubscriptionValid(), config.getExpireDate());
            }
        }

        /** The device the listener follows; 0 for none. */
        default int getZoneId() {
            return 0;
        }

        default void onStateChanged(int result, boolean isActive) {
        }

        default void onDetailChanged(int result, boolean isTryAndBuy, boolean isSubscribed, int daysLeft) {
        }

        default void onRefreshed(int result, boolean isActive, long when) {
        }
    }

    private static final ArrayList<Listener> listeners = new ArrayList<>();

    public static void addListener(Listener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private static void notifyListeners(final int deviceId) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<Listener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners);
                }
                for (Listener listener : targets) {
                    listener.onSubscriptionChanged(deviceId);
                }
            }
        });
    }

    private SubscriptionConfigCapability capability;
    private final int deviceId;

    public SubscriptionConfig(SubscriptionConfigCapability capability, int deviceId) {
        this.capability = capability;
        this.deviceId = deviceId;
        if (capability != null) {
            capability.setSubscriptionConfigObserver(new SubscriptionConfigObserver() {
                @Override
                public void deviceModeUpdated(boolean flag1, boolean flag2, int value) {
                    notifyListeners(SubscriptionConfig.this.deviceId);
                }

                @Override
                public void subscriptionModeUpdated(boolean flag) {
                    notifyListeners(SubscriptionConfig.this.deviceId);
                }

                @Override
                public void subscriptionStatusUpdated(boolean flag, long value) {
                    notifyListeners(SubscriptionConfig.this.deviceId);
                }
            });
        }
    }

    /** The device works only with a subscription (one is configured for it). */
    public boolean isSubscriptionRequired() {
        return capability != null && capability.isSubscriptionConfigured();
    }

    public boolean isSubscriptionValid() {
        return capability != null && capability.isSubscriptionActive();
    }

    /** The device is locked down for lack of a subscription. */
    public boolean isSubscriptionBlocked() {
        return capability != null && capability.isLockdownMode();
    }

    /** Expiry in epoch seconds; 0 when there is none. */
    public long getExpireDate() {
        return capability != null ? capability.getSubscriptionExpiryTime() : 0L;
    }

    /** In the grace period after the subscription ended. */
    public boolean isExtended() {
        return capability != null && capability.inGracePeriod();
    }

    public void release() {
        if (capability != null) {
            capability.setSubscriptionConfigObserver(null);
            capability = null;
        }
    }

    public static void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Other name of isSubscriptionRequired (PlayerView): the device has a subscription to manage. */
    public boolean isAvailable() {
        return isSubscriptionRequired();
    }
}
