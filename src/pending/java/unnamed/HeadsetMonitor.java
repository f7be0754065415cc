package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Monitors headsets and headsets plugging in/out.</p>
 * <p>Notifies listeners when headset plugged in/out.</p>
 */
public class HeadsetMonitor {

    /**
     * Sent when a wired headset is plugged in or out.
     */
    private static final String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";

    /**
     * Static BroadcastReceiver used by this class.
     */
    private static BroadcastReceiver receiver;

    /**
     * AudioManager used to query the wired headset state.
     */
    private static AudioManager audioManager;

    /**
     * List of HeadsetListener instances
     */
    private static List<HeadsetListener> listeners = new ArrayList();

    /**
     * Flag to indicate whether this component is registered for headset changes.
     */
    private static boolean registered;

    private static final AppShutdown.ShutdownListener stateListener = new AppShutdown.ShutdownListener() {
        @Override
        public void onShutdown() {
            updateRegistration(false);
        }
    };

    /**
     * Implement this interface to receive headset changes.
     */
    public interface HeadsetListener {

        /**
         * Callback to listeners indicating whether a headset is plugged in or not.
         * @param hasHeadset - true if headset plugged in, else false.
         */
        void onHeadsetChanged(boolean hasHeadset);
    }

    /**
     * Returns the listener that stops monitoring when invoked.
     */
    public static AppShutdown.ShutdownListener getStateListener() {
        return stateListener;
    }

    /**
     * Handle headset change and notify listeners.
     * @param intent - Intent containing broadcast
     */
    public static void handleHeadsetIntent(Intent intent) {
        if (registered && DeviceControl.hasController()) {
            final int state = intent.getIntExtra("state", -1);
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(state > 0);
                }
            });
        }
    }

    /**
     * Returns the hasHeadset state from the audio manager
     */
    public static boolean isWiredHeadsetConnected() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;
    }

    /**
     * Add a listener to receive headset changes.
     * Set registered flag and register with system if not registered yet.
     * @param listener - HeadsetListener to notify when headset plugged in or out.
     */
    public static void addListener(HeadsetListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
            listener.onHeadsetChanged(isWiredHeadsetConnected());
        }
        if (!registered) {
            setRegistered(true);
        }
    }

    /**
     * Register receiver again if monitoring is enabled.
     */
    public static void resumeIfRegistered() {
        if (registered) {
            registerReceiver();
        }
    }

    /**
     * Remove a listener.
     * @param listener - HeadsetListener to remove.
     */
    public static void removeListener(HeadsetListener listener) {
        boolean unregister = false;
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
                unregister = listeners.isEmpty();
            }
        }
        if (unregister) {
            setRegistered(false);
        }
    }

    /**
     * Notify listeners of headset changes.
     * @param hasHeadset - true if headset plugged in, else false.
     */
    static void notifyObservers(boolean hasHeadset) {
        notifyListeners(hasHeadset);
    }

    /**
     * Set whether receiver is registered or not.
     * @param register - true to register receiver, else unregister.
     */
    static void updateRegistration(boolean register) {
        setRegistered(register);
    }

    /**
     * Register a BroadcastReceiver to listen for wired headset plugged in/out.
     */
    private static void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger4.info("Data", String.format("PublicReceiver.onReceive(%s)", new Object[]{intent.getAction()}));
                if (StringUtils.equalsIgnoreCase(intent.getAction(), ACTION_HEADSET_PLUG)) {
                    handleHeadsetIntent(intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HEADSET_PLUG);
        ViewHandlerProvider.registerReceiver(receiver, filter);
    }

    /**
     * Call this method to unregister from a wired headset plugged in/out.
     * Always clear receiver by setting to null. It will be registered again, if needed.
     */
    public static void unregisterReceiver() {
        ViewHandlerProvider.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Set whether receiver is registered or not.
     * @param register - true to register receiver, else unregister.
     */
    private static void setRegistered(boolean register) {
        registered = register;
        if (register) {
            registerReceiver();
        } else {
            unregisterReceiver();
        }
    }

    /**
     * Notify a snapshot of the registered listeners.
     * @param headsetConnected - true if headset plugged in, else false.
     */
    private static void notifyListeners(boolean headsetConnected) {
        ArrayList<HeadsetListener> headsetListeners;
        synchronized (listeners) {
            headsetListeners = new ArrayList(listeners);
        }
        for (HeadsetListener listener : headsetListeners) {
            listener.onHeadsetChanged(headsetConnected);
        }
    }


}
