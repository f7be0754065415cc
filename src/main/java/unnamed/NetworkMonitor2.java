package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Follows the phone's network connection: on each connectivity broadcast
 * (NetworkMonitor.onNetworkIntent) it reads the active network and tells its listeners when the
 * network went up or down, or when the address changed while it stayed up.
 */
public class NetworkMonitor2 {

    public interface NetworkListener {
        void onNetworkChanged(boolean active);

        void onIpChanged();
    }

    private static final ArrayList<NetworkListener> listeners = new ArrayList<>();
    /**
     * Null until the first broadcast, so the first reading is always reported.
     */
    private static Boolean lastActive;
    private static String lastAddress;

    public static void add(NetworkListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public static void remove(NetworkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Drops the listeners and the last reading.
     */
    public static void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
        lastActive = null;
        lastAddress = null;
    }

    /**
     * Whether the network was up at the last reading. Before the first broadcast (Android delivers
     * the sticky connectivity broadcast when the receiver registers) the system is read now.
     */
    public static boolean isActive(Context context) {
        Boolean active = lastActive;
        return active != null ? active : getActiveNetwork(context) != null;
    }

    private static Network getActiveNetwork(Context context) {
        ConnectivityManager manager = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
                : null;
        return manager != null ? manager.getActiveNetwork() : null;
    }

    /**
     * Reads the active network and its IPv4 address from the system and reports what changed.
     */
    public static void refresh(Context context) {
        boolean active = false;
        String address = null;
        ConnectivityManager manager = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
                : null;
        if (manager != null) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                active = true;
                LinkProperties properties = manager.getLinkProperties(network);
                if (properties != null) {
                    for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                        if (linkAddress.getAddress() instanceof Inet4Address) {
                            address = linkAddress.getAddress().getHostAddress();
                            break;
                        }
                    }
                }
            }
        }
        update(active, address);
    }

    /**
     * A change of state is reported as onNetworkChanged; the same state with another address is
     * reported as onIpChanged; a repeat of the last reading is not reported.
     */
    public static void update(boolean active, String address) {
        Boolean previous = lastActive;
        String previousAddress = lastAddress;
        lastActive = active;
        lastAddress = address;

        ArrayList<NetworkListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        if (previous == null || previous != active) {
            Logger4.info("Interrupt", String.format(Locale.US, "Network %s (%s)", active ? "UP" : "DOWN", address));
            for (NetworkListener listener : targets) {
                listener.onNetworkChanged(active);
            }
        } else if (active && !StringUtils.areEqual(previousAddress, address)) {
            Logger4.info("Interrupt", String.format(Locale.US, "Network address %s -> %s", previousAddress, address));
            for (NetworkListener listener : targets) {
                listener.onIpChanged();
            }
        }
    }
}
