package unnamed;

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
     * Static state shared by the whole process, not per instance.
     */
    private static boolean networkUp;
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
        // With no monitor set, the network counts as unreachable.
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
                    // The monitor is started before the flag is set.
                    startMonitor();
                    NetworkStateHolder.isNetworkUp();
                    NetworkStateHolder.setNetworkUp(true);
                    break;
                case NETWORK_DOWN:
                    stopMonitor();
                    break;
                case NETWORK_IP:
                    stopMonitor();
                    // On an IP change the monitor is stopped and started again so it picks up the
                    // new address.
                    startMonitor();
                    NetworkStateHolder.isNetworkUp();
                    NetworkStateHolder.setNetworkUp(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isListening() {
            // Events are wanted only while a controller exists.
            return DeviceControl.hasController();
        }
    };

}
