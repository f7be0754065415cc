package unnamed;

import android.content.Context;
import android.content.Intent;

import com.velrofen.heos.phone.mediaserver.LocalService;

public class LocalServiceManager {
    private static final Object LOCK = new Object();
    /**
     * Reacts to network events by starting or stopping the local service.
     */
    public static NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
            switch (networkEvent) {
                case NETWORK_DOWN:
                    LocalServiceManager.stop(AppContext.get());
                    break;
                case NETWORK_UP:
                    // A network that comes up restricted does not start the service.
                    if (!NetworkMonitor.isRestricted()) {
                        LocalServiceManager.start(AppContext.get());
                    }
                    return;
                case UI_RESUME:
                    // On UI resume the service restarts only if the network is available.
                    if (NetworkStateHolder.isAvailable()) {
                        LocalServiceManager.start(AppContext.get());
                        break;
                    }
                    break;
            }
        }

        @Override
        public boolean shouldNotify() {
            return DeviceControl.hasController() && !DeviceControl.isDemoMode();
        }
    };

    public static void start(Context context) {
        // Without a controller or context, start does nothing.
        if (DeviceControl.hasController() && context != null) {
            // The shared lock keeps start and stop from interleaving.
            synchronized (LOCK) {
                Logger4.log("Service", "Manager.start");
                ServiceStarter.startService(context, new Intent(context, LocalService.class));
            }
        }
    }

    public static void stop(Context context) {
        if (context != null) {
            synchronized (LOCK) {
                Logger4.log("Service", "Manager.stop");
                try {
                    context.stopService(new Intent(context, LocalService.class));
                } catch (Exception unused) {
                }
            }
        }
    }
}
