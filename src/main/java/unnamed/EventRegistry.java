package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the bridged setup (bridged.WizardPresenter) which speaker on the network is ready to
 * bridge a new one: a speaker asked to invite (startDeviceInvitation) reports through the
 * library's deviceSetupReady (SetupReadyHandler), and each registered listener is given it.
 * update(listener) switches a listener's registration: it registers one not registered and
 * removes one that is; a listener is removed when it is given a device (the presenter
 * calls update when it starts listening, after a bridge is found and when it ends, so each
 * registration is balanced by a removal).
 */
public final class EventRegistry {

    /** Given a speaker that is ready to bridge a new one. */
    public interface DiscoveryListener {
        void onDeviceFound(DeviceConfigWrapper device);
    }

    private static final List<DiscoveryListener> listeners = new ArrayList<>();

    private EventRegistry() {
    }

    public static synchronized void update(DiscoveryListener listener) {
        if (!listeners.remove(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A speaker reported it is ready for a setup (SetupReadyHandler, on the library's callback
     * thread): the listeners are told on the UI thread, as they show pages.
     */
    static void notifySetupReady(final DeviceConfigWrapper device) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                List<DiscoveryListener> targets;
                synchronized (EventRegistry.class) {
                    targets = new ArrayList<>(listeners);
                    listeners.clear();
                }
                for (DiscoveryListener listener : targets) {
                    listener.onDeviceFound(device);
                }
            }
        });
    }
}
