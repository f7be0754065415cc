package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's Bluetooth radio as the public receiver reports it (ACTION_STATE_CHANGED): keeps
 * whether it is on and tells the listeners each change as (was on, is on).
 */
public class BluetoothMonitor {

    public interface Listener {
        void onStateChanged(boolean previous, boolean current);
    }

    private static final List<Listener> listeners = new ArrayList<Listener>();
    private static boolean enabled;

    public static synchronized void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the settled states count: TURNING_ON and TURNING_OFF leave the stored state as it is,
     * so listeners hear one change per switch.
     */
    public static void onBluetoothIntent(Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Logger4.info("Bluetooth", String.format(Locale.US, "Bluetooth state changed: %d", state));
        if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
            return;
        }
        boolean current = state == BluetoothAdapter.STATE_ON;
        List<Listener> snapshot;
        boolean previous;
        synchronized (BluetoothMonitor.class) {
            previous = enabled;
            enabled = current;
            snapshot = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : snapshot) {
            listener.onStateChanged(previous, current);
        }
    }
}
