package unnamed;

import android.util.SparseArray;

import com.velrelor.aios.aci.MediaServer;
import com.velrelor.aios.aci.ServerObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tracks the media servers the controller reports and the one the user browses. As the
 * controller's server observer, it keeps the server map and tells listeners on the UI thread, so
 * the map changes only there (as PlayerManager does for players).
 */
public class MediaServerRegistry implements ServerObserver {
    /**
     * Keyed by server id.
     */
    static final SparseArray<MediaServerWrapper> servers = new SparseArray<>();
    private static final List<Listener> listeners = new ArrayList<>();
    private static MediaServerWrapper currentServer;

    public interface Listener {
        default void onServerAdded(MediaServerWrapper server) {
        }

        default void onServerRemoved(MediaServerWrapper server) {
        }

        default void onServerChanged(MediaServerWrapper server) {
        }
    }

    public interface MediaServerListener extends Listener {
    }

    public static void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void register(Listener listener) {
        addListener(listener);
    }

    public static void unregister(Listener listener) {
        removeListener(listener);
    }

    public static MediaServerWrapper getServer(int serverId) {
        return servers.get(serverId);
    }

    public static MediaServerWrapper get(int serverId) {
        return getServer(serverId);
    }

    public static MediaServerWrapper find(int serverId) {
        return getServer(serverId);
    }

    /**
     * Stops early, and returns true, once the callback is done.
     */
    public static boolean forEachServer(Callback<MediaServerWrapper> callback) {
        for (int i = 0; i < servers.size(); i++) {
            callback.setCurrent(servers.valueAt(i));
            if (callback.isDone()) {
                return true;
            }
            callback.advance();
        }
        return false;
    }

    public static MediaServerWrapper getCurrent() {
        return currentServer;
    }

    public static MediaServerWrapper getCurrentServer() {
        return currentServer;
    }

    public static MediaServerWrapper getActiveServer() {
        return currentServer;
    }

    public static void setCurrent(MediaServerWrapper server) {
        currentServer = server;
    }

    public static void selectServer(MediaServerWrapper server) {
        setCurrent(server);
    }

    /**
     * Listeners are called on a copy, so one may remove itself while being called.
     */
    private static List<Listener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void addServer(final MediaServer mediaServer) {
        if (mediaServer == null) return;

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                MediaServerWrapper server = new MediaServerWrapper(mediaServer);
                Logger4.info("Server", String.format(Locale.US, "add Server %s", server));
                // A second server with the same id replaces the first.
                servers.append(server.getId(), server);
                for (Listener listener : copyListeners()) {
                    listener.onServerAdded(server);
                }
            }
        });
    }

    @Override
    public void removeServer(final MediaServer mediaServer) {
        if (mediaServer == null) return;
        final int serverId = mediaServer.getId();

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                MediaServerWrapper server = servers.get(serverId);
                if (server == null) {
                    return;
                }
                Logger4.info("Server", "remove Server " + server);
                servers.remove(serverId);
                if (server == currentServer) {
                    currentServer = null;
                }
                for (Listener listener : copyListeners()) {
                    listener.onServerRemoved(server);
                }
                server.release();
            }
        });
    }

    @Override
    public void contentsChanged(final MediaServer mediaServer) {
        if (mediaServer == null) return;
        final int serverId = mediaServer.getId();

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                MediaServerWrapper server = servers.get(serverId);
                if (server != null) {
                    for (Listener listener : copyListeners()) {
                        listener.onServerChanged(server);
                    }
                }
            }
        });
    }

    @Override
    public void discoveryFailure(int deviceId, int stage, String deviceName, String macAddress, String netInfo) {
        Logger4.info("Server", String.format(Locale.US, "discoveryFailure(%d, %d, %s, %s, %s)", deviceId, stage, deviceName, macAddress, netInfo));
    }

    @Override
    public void discoverySession(int numSuccess, int numPartialSuccess, int numFailure) {
        Logger4.info("Server", String.format(Locale.US, "discoverySession(%d, %d, %d)", numSuccess, numPartialSuccess, numFailure));
    }

    @Override
    public void discoveryStatus(String status) {
        Logger4.info("Server", String.format(Locale.US, "discoveryStatus(%s)", status));
    }

    @Override
    public void discoverySuccess(int deviceId, String deviceName, String macAddress, String netInfo) {
        Logger4.info("Server", String.format(Locale.US, "discoverySuccess(%d, %s, %s, %s)", deviceId, deviceName, macAddress, netInfo));
    }
}
