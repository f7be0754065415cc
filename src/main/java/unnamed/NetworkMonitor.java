/*
 * Keeps one static list of network listeners and fans events out to them. Connectivity callbacks
 * from NetworkMonitor2 reach the list through the networkListener handler and become NETWORK_UP,
 * NETWORK_DOWN or NETWORK_IP at once. UI pause and resume only set a flag and schedule a checker.
 * After 500 ms the checker sends UI_PAUSE or UI_RESUME, and only if the flag differs from the
 * state it last sent. The short aliases at the end delegate to these methods one to one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkMonitor {
    /**
     * Guarded by its own monitor in every method that touches it; addListener keeps each listener
     * at most once.
     */
    private static final ArrayList<NetworkListener> listeners =
            new ArrayList<>();

    private static boolean uiPaused = false;
    /**
     * The pause state last sent to listeners. Besides the setter and reset, only uiPauseChecker
     * changes it, so it can lag uiPaused by up to the checker delay.
     */
    private static boolean interruptActive = false;

    static boolean isUiPaused() {
        return uiPaused;
    }

    static boolean isInterruptActive() {
        return interruptActive;
    }

    static void setInterruptActive(boolean interruptActive) {
        NetworkMonitor.interruptActive = interruptActive;
    }

    static void dispatch(NetworkEvent networkEvent) {
        dispatchEvent(networkEvent);
    }

    /**
     * Copying under the lock lets a listener register or unregister during its own callback
     * without a ConcurrentModificationException, and no callback runs while the lock is held.
     * Inactive listeners are skipped but stay registered.
     */
    private static void dispatchEvent(NetworkEvent event) {
        ArrayList<NetworkListener> callbacks;
        synchronized (listeners) {
            callbacks = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : callbacks) {
            if (listener.isActive()) {
                listener.onNetworkEvent(event);
            }
        }
    }

    public static void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static boolean isInterruptNotified() {
        return interruptActive;
    }

    public static void addListener(NetworkListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * A checker already posted still runs after this. With both flags false it finds them equal
     * and sends nothing, unless a new pause came in between.
     */
    public static void reset() {
        clearListeners();

        uiPaused = false;
        interruptActive = false;
    }

    public static void uiPause() {
        Logger4.info("Interrupt", "uiPause");

        uiPaused = true;

        // The checker reads uiPaused when it runs, not when it is posted, so the last call within
        // the delay decides the outcome.
        UiThread.postDelayed(uiPauseChecker, 500);
    }

    public static void uiResume() {
        Logger4.info("Interrupt", "uiResume");

        uiPaused = false;

        UiThread.postDelayed(uiPauseChecker, 500);
    }

    private static final Runnable uiPauseChecker = new Runnable() {
        @Override
        public void run() {
            Logger4.info("Interrupt", String.format(Locale.US, "pauseCheck Read %s Write %s",
                    isUiPaused() ? "true" : "false",
                    isInterruptActive() ? "true" : "false"));

            boolean interruption = isUiPaused();

            // A pause followed by a resume within 500 ms leaves uiPaused false. Both checker runs
            // then find it equal to interruptActive (false) and send no event at all.
            if (isInterruptActive() != interruption) {
                setInterruptActive(interruption);

                dispatch(
                        isInterruptActive() ? NetworkEvent.UI_PAUSE : NetworkEvent.UI_RESUME);

                Logger4.logCrashlytics("APP", isInterruptActive() ? "PAUSE" : "RESUME");
                Logger4.info("Interrupt", "Interruption: " + (isInterruptActive() ? "PAUSE" : "RESUME"));
            }
        }
    };

    public static void removeListener(NetworkListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    public interface NetworkListener extends ActiveListener {

        void onNetworkEvent(NetworkEvent event);

    }

    public enum NetworkEvent {
        NETWORK_DOWN, NETWORK_UP, NETWORK_IP, UI_PAUSE, UI_RESUME
    }

    /**
     * The private constructor means the networkListener field holds the only instance. Both
     * callbacks log and then dispatch to the same listener list.
     */
    static class NetworkChangeHandler implements NetworkMonitor2.NetworkListener {

        private NetworkChangeHandler() {
        }

        @Override
        public void onNetworkChanged(boolean active) {
            if (active) {
                Logger4.info("Interrupt", "NetworkChangeMonitor.changed(): UP");

                dispatch(NetworkEvent.NETWORK_UP);
            } else {
                Logger4.info("Interrupt", "NetworkChangeMonitor.changed(): DOWN");

                dispatch(NetworkEvent.NETWORK_DOWN);
            }
        }

        @Override
        public void onIpChanged() {
            Logger4.info("Interrupt", "NetworkChangeMonitor.changed(): IP");

            dispatch(NetworkEvent.NETWORK_IP);
        }
    }

    public static NetworkChangeHandler networkListener = new NetworkChangeHandler();

    // Other names its callers use.

    public static void register(NetworkListener listener) {
        addListener(listener);
    }

    public static void unregister(NetworkListener listener) {
        removeListener(listener);
    }

    public static void pause() {
        uiPause();
    }

    public static void resume() {
        uiResume();
    }

    /**
     * True while the UI pause has been dispatched (the app is in the background).
     */
    public static boolean isSuspended() {
        return isInterruptNotified();
    }

    /**
     * Reads the same flag as isSuspended.
     */
    public static boolean isRestricted() {
        return isInterruptNotified();
    }

    /**
     * Whether the phone's network is up, as the last connectivity broadcast found it (the
     * callers' "network down" is its negation).
     */
    public static boolean isConnected() {
        return NetworkMonitor2.isActive(AppContext.get());
    }

    /**
     * A connectivity or Wi-Fi broadcast: the network state is read again and changes reach
     * networkListener through NetworkMonitor2.
     */
    public static void onNetworkIntent(android.content.Intent intent) {
        NetworkMonitor2.refresh(AppContext.get());
    }
}
