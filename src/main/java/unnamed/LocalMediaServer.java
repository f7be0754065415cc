package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import com.velrelor.aios.asi.MediaServer;

import java.io.File;
import java.util.Locale;

/**
 * A manager of a local media server instance.
 */
public class LocalMediaServer {
    /**
     * Creates, configures and runs the native media server and holds Wi-Fi and multicast locks
     * while it runs.
     */
    private static final String TAG = "LocalMediaServer";

    private MediaServer server;

    private boolean exposed;
    private boolean wifiLockEnabled;

    private String serverName = "";
    private String serverPath = "";
    private String advertisingIp = "";

    private WifiManager.WifiLock wifiLock = null;
    private WifiManager.MulticastLock multicastLock = null;

    private static final String ALBUM_ART_DIRECTORY = "ams_albumart";
    private static final String MEDIA_DATABASE_DIR = "ams_db";
    private static final String MEDIA_DATABASE_NAME = ".aiosmediadb";

    private static final String LOG_DIR = "logs";
    private static final String LOG_NAME = "mediaServer";
    public static final int MAX_CONNECTIONS_AVAILABLE = 4;

    private static final String PREF_NAME = "DenonLocalMediaServerSettings";

    private static final String PREF_NAME_ISEXPOSED = "DenonLocalMediaServer_IS_EXPOSED";
    private static final String PREF_NAME_WIFILOCK = "DenonLocalMediaServer_WifiLock";
    private static final String PREF_NAME_NAME = "DenonLocalMediaServer_NAME";
    private static final String PREF_NAME_PATH = "DenonLocalMediaServer_PATH";

    static {
        // The native server library must load before any MediaServer call in this class.
        System.loadLibrary("aiosserver");
    }

    /**
     * Creates the local media server, initialises it with its log, database and album art directories and starts it.
     *
     * @throws Exception if the package info can't be read or the server can't be initialised.
     */
    public LocalMediaServer() throws Exception {
        Logger4.e(TAG, "Create Media server");
        server = MediaServer.getInstance();

        String mediaDirectory = getMediaDirectory();
        // Example: a media directory /data/x gives the log path /data/x/logs/mediaServer, which is
        // itself created as a directory.
        String logDir = String.format(Locale.US, "%s%s%s", mediaDirectory, File.separator, LOG_DIR + "/" + LOG_NAME);
        File logDirObj = new File(logDir);
        // mkdirs results are ignored; a directory that can't be made only shows up when initialise
        // fails.
        logDirObj.mkdirs();

        String dbDir = String.format(Locale.US, "%s%s%s", mediaDirectory, File.separator, MEDIA_DATABASE_DIR);
        String dbPath = String.format(Locale.US, "%s%s%s", dbDir, File.separator, MEDIA_DATABASE_NAME);
        File dbDirObj = new File(dbDir);
        dbDirObj.mkdirs();

        String albumArtPath = String.format(Locale.US, "%s%s%s", mediaDirectory, File.separator, ALBUM_ART_DIRECTORY);
        File albumArtDir = new File(albumArtPath);
        albumArtDir.mkdirs();

        // Settings are not loaded yet, so exposed still holds its field default false and the
        // music directory is passed as "".
        String musicDir = exposed ? getMusicDirectory() : "";
        if (!server.initialise(getDataDir(), logDir, dbPath, albumArtPath, musicDir)) {
            server = null;
            ErrorNotifier.fail("Media server could not initialize");
            // Throwing null raises a NullPointerException, which the caller gets as the failure.
            throw null;
        }

        server.setMaxStreams(MAX_CONNECTIONS_AVAILABLE);
        server.setServerPort(8015);

        // Loads the stored settings, takes the locks and refreshes the server before it is
        // started.
        applyServerSettings(false);

        if (server != null) {
            Logger4.e(TAG, "Start Media server");
            server.start();
        }
    }

    /**
     * Returns the album art storage directory, or the app's data directory if there is none.
     *
     * @return the location for the server's files.
     * @see AlbumArtStorage#getDirectory(Context)
     */
    private String getMediaDirectory() throws Exception {
        // Falls back to the app data directory when album art storage gives no directory.
        File dir = AlbumArtStorage.getDirectory(AppContext.get());
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return getDataDir();
    }

    /**
     * Returns a location for apk data.
     *
     * @return location of apk data.
     */
    private String getDataDir() throws Exception {
        String packageName = AppInfo.getPackageName();
        return AppContext.get().getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir;
    }

    /**
     * Returns the location of the devices public music directory.
     *
     * @return the public music directory, or "" if external storage isn't mounted.
     */
    public static String getMusicDirectory() {
        if (isExternalStorageAvailable()) {
            String dirName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
            // Drops one trailing slash, so /sdcard/Music/ becomes /sdcard/Music.
            return dirName.endsWith("/") ? dirName.substring(0, dirName.length() - 1) : dirName;
        }
        return "";
    }

    /**
     * Returns a friendly name of the local device: the manufacturer with a capitalised first letter, followed by the model.
     *
     * @return Name of device.
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Example: "samsung" with model "SM-G1" gives "Samsung SM-G1". An empty manufacturer would
        // throw here.
        String cleanBrand = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1);
        return String.format("%s %s", cleanBrand, model);
    }

    /**
     * Returns the default 'exposed' state of the {@link LocalMediaServer}.
     *
     * @return the default 'exposed' state.
     */
    public static boolean isDefaultExposed() {
        return false;
    }

    /**
     * Returns the default 'WifiLock' state of the {@link LocalMediaServer}.
     *
     * @return the default 'WifiLock' state.
     */
    public static boolean isDefaultWifiLockEnabled() {
        return true;
    }

    /**
     * Checks if external storage is available for reading.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Loads the server settings from a shared preferences file.
     *
     * @see #applyServerSettings(boolean)
     */
    private void loadSettings() {
        SharedPreferences pref = AppContext.get().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When preferences are missing the fields keep their earlier values.
        if (pref != null) {
            exposed = pref.getBoolean(PREF_NAME_ISEXPOSED, isDefaultExposed());
            serverName = pref.getString(PREF_NAME_NAME, getDeviceName());
            serverPath = pref.getString(PREF_NAME_PATH, getMusicDirectory());
            Logger4.e(TAG, String.format("Load path: %s", serverPath));
            wifiLockEnabled = pref.getBoolean(PREF_NAME_WIFILOCK, isDefaultWifiLockEnabled());
        }
    }

    /**
     * Releases a wifi lock..
     */
    private void releaseWifiLock() {
        // A lock that is no longer held is left referenced, and the next acquire replaces it.
        if (wifiLock != null && wifiLock.isHeld()) {
            Logger4.e(TAG, "Releasing WiFi");
            wifiLock.release();
            wifiLock = null;
        }
    }

    /**
     * Releases a multicast lock.
     */
    private void releaseMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            Logger4.e(TAG, "Releasing Multicast");
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * Returns the state of the server.
     *
     * @return the state of the server.
     */
    public int getState() {
        // With no server the INVALID state's code is returned.
        MediaServer.NativeState state = (server != null) ? server.getState() : MediaServer.NativeState.INVALID;
        return state.getCode();
    }

    /**
     * Returns true if the server has exited due to an error.
     *
     * @return true if the server has exited due to an error.
     */
    public boolean hasError() {
        return (server != null) ? server.hasError() : false;
    }

    /**
     * Returns true if the server is ready.
     *
     * @return true if the server is ready.
     */
    public boolean isIdle() {
        return (server != null) ? server.isIdle() : false;
    }

    /**
     * Applies settings to the media server.
     * <p>
     * The server is restarted if restart is <b>true</b>, otherwise it is refreshed.
     *
     * @param restart set to true if the server should be restarted.
     * @see MediaServer#refresh()
     * @see MediaServer#restart()
     * @see MediaServer#applySettings()
     */
    public void applyServerSettings(boolean restart) {
        loadSettings();
        // With the Wi-Fi lock turned off, locks taken earlier are released.
        if (wifiLockEnabled) {
            Logger4.e(TAG, "Locking WiFi");
            WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);

            // Releases any earlier lock first so repeated calls do not leave extra held locks.
            releaseWifiLock();
            wifiLock = wifi.createWifiLock("NorthwindServerLock");
            wifiLock.acquire();

            releaseMulticastLock();
            multicastLock = wifi.createMulticastLock("NorthwindServerMLock");
            multicastLock.acquire();
        } else {
            releaseWifiLock();
            releaseMulticastLock();
        }
        Logger4.e(TAG, String.format("setServerName %s", serverName));
        // Assumes the server is non-null; calling this after stop throws.
        server.setServerName(serverName);

        advertisingIp = new WifiConnectionInfo(AppContext.get()).getIpAddress();
        // With no IP address the previous advertising address is kept.
        if (!StringUtils.isEmpty(advertisingIp)) {
            Logger4.e(TAG, String.format("setAdvertisingIP %s", advertisingIp));
            server.setAdvertisingIP(advertisingIp);
        }

        Logger4.e(TAG, String.format("setServerPaths %s", serverPath));
        server.setServerPaths(serverPath);

        Logger4.e(TAG, String.format("setExposed %s", (exposed ? "true" : "false")));
        server.setExposed(exposed);

        // Settings take effect only after this call and the restart or refresh below.
        server.applySettings();

        if (restart) {
            server.restart();
        } else {
            server.refresh();
        }
    }

    /**
     * Releases the locks, then stops and terminates the server.
     *
     * @see MediaServer#stop()
     * @see MediaServer#terminate()
     */
    public void stop() {
        // Locks are released even when the server is already gone, so stop can be called more than
        // once.
        releaseMulticastLock();
        releaseWifiLock();
        if (server != null) {
            Logger4.e(TAG, "Stop");
            server.stop();
            Logger4.e(TAG, "Terminate");
            server.terminate();
        }
        server = null;
    }
}
