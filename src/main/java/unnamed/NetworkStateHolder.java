/*
 * Process-wide network state kept in statics: a network-up flag and an optional Monitor that
 * callers install with setMonitor. The name, connection and availability queries delegate to the
 * monitor, and fall back to an empty name or false while none is installed. The shared
 * networkListener starts, stops or restarts the monitor in response to network events. The Wi-Fi
 * and wired checks ask Android's ConnectivityManager about the active network directly.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkStateHolder {
    public static interface Monitor
    {
        boolean isRunning();
        boolean isReachable();

        String getName();

        void start();
        void stop();
    }

    /**
     * Set to true only by the listener's up and IP-change cases, and reset to false only through
     * clearNetworkUp.
     */
    private static boolean networkUp;
    /**
     * Null until setMonitor is called; every method touching it checks for null first, so start
     * and stop do nothing without one.
     */
    private static Monitor monitor;

    static boolean isNetworkUp()
    {
        return networkUp;
    }

    static void setNetworkUp(boolean up)
    {
        networkUp = up;
    }

    public static String getNetworkName()
    {
        return (monitor != null) ? monitor.getName() : "";
    }

    public static boolean isConnected()
    {
        return (monitor != null) ? monitor.isReachable() : false;
    }

    public static boolean isAvailable()
    {
        return (monitor != null) ? monitor.isRunning() : false;
    }

    public static void setMonitor(Monitor netMonitor)
    {
        monitor = netMonitor;
    }

    public static void clearNetworkUp()
    {
        networkUp = false;
    }

    public static void startMonitor()
    {
        if (monitor != null)
            monitor.start();
    }

    public static void stopMonitor()
    {
        if (monitor != null)
            monitor.stop();
    }

    public static NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener()
    {
        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
            switch (event)
            {
                case NETWORK_UP:
                    startMonitor();
                    NetworkStateHolder.isNetworkUp();
                    NetworkStateHolder.setNetworkUp(true);
                    break;
                case NETWORK_DOWN:
                    // Going down stops the monitor but leaves the network-up flag unchanged.
                    stopMonitor();
                    break;
                // An address change restarts the monitor by stopping it before starting it, then
                // marks the network up.
                case NETWORK_IP:
                    stopMonitor();
                    startMonitor();
                    NetworkStateHolder.isNetworkUp();
                    NetworkStateHolder.setNetworkUp(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isActive() {
            return DeviceControl.hasController();
        }
    };

    public static boolean isWifiConnected()
    {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isWiredConnected()
    {
        return hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * Whether the phone's active network goes over the given transport.
     */
    private static boolean hasTransport(int transport)
    {
        // Any missing piece (no app context, no connectivity service, no active network or no
        // capabilities) makes the result false.
        Context context = AppContext.get();
        ConnectivityManager manager = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
                : null;
        if (manager == null)
            return false;
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasTransport(transport);
    }

}
