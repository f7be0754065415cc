/*
 * Shuts the app down on one of two triggers: a task-swipe flag that is still set one second later,
 * or a daemon watcher thread that sees no control activity for more than 30 minutes while nothing
 * is streaming. The lifecycle listener starts the watcher on UI pause and stops it on UI resume,
 * and markActive either starts the watcher or refreshes the last-active timestamp. The watcher
 * keeps running only while it is the thread stored in watchThread, so clearing or replacing that
 * field ends it. Both triggers record a session end reason and wall-clock end time before calling
 * AppShutdown.shutdown.
 */
package unnamed;

import android.os.SystemClock;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.Date;
import java.util.Locale;

/**
 * Shuts the app down after a task swipe, or after 30 minutes without control
 * activity while nothing is playing.
 */
public class ShutdownWatcher {
    /**
     * Milliseconds from SystemClock.elapsedRealtime(), which keeps counting through deep sleep, so
     * time the device spent asleep counts as inactive; reset when a watcher starts and by
     * markActive.
     */
    private static long lastActiveTime;
    /**
     * Volatile so the running watcher sees when this field is cleared or replaced, which is how it
     * learns to leave its loop.
     */
    private static volatile Thread watchThread = null;
    /**
     * Read one second after being set to true; if it has been set back to false by then, the swipe
     * shutdown is skipped.
     */
    private static boolean taskSwiped = false;

    private static final NetworkMonitor.NetworkListener lifecycleListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent e) {
            // Only UI_PAUSE and UI_RESUME are acted on; every other event falls through with no
            // effect.
            switch (e) {

                case UI_PAUSE:
                    onUiPause();
                    break;
                case UI_RESUME:
                    onUiResume();
                    break;
            }
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };

    static long getLastActiveTime() {
        return lastActiveTime;
    }

    static boolean isTaskSwiped() {
        return taskSwiped;
    }

    static void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    static boolean isPlaying() {
        return isMediaStreaming();
    }

    static boolean isWatching() {
        return hasWatchThread();
    }

    /**
     * Pausing the UI begins the inactivity count, but startWatchThread does nothing without a
     * controller or while a watcher already runs.
     */
    static void onUiPause() {
        startWatchThread();
    }

    public static void setTaskSwiped(boolean flag) {
        taskSwiped = flag;
        Logger4.e("Shutdown", String.format(Locale.US, "Task swipe flag set: %s", flag));
        if (flag) {
            // The one-second delay on the UI thread lets a flag cleared within that window cancel
            // the shutdown.
            UiThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Check if flag flipped back
                    if (isTaskSwiped()) {
                        Logger4.e("Shutdown", "Task swipe detected");
                        AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.USER.ordinal());
                        AppPreferences.setDiscoverySessionEnd(new Date().getTime());
                        AppShutdown.shutdown("User swipe app away");
                    }
                }
            }, 1000);
        }
    }

    public static NetworkMonitor.NetworkListener getLifecycleListener() {
        return lifecycleListener;
    }

    /**
     * Registered with AppShutdown at start-up: when the app shuts down, the inactivity watch ends.
     */
    private static final AppShutdown.ShutdownListener shutdownMonitor = new AppShutdown.ShutdownListener() {
        @Override
        public void onShutdown() {
            clearWatchThread();
        }
    };

    public static AppShutdown.ShutdownListener getShutdownMonitor() {
        return shutdownMonitor;
    }

    /**
     * The host sets the process-wide shutdown flag (AppShutdown.shuttingDown) when its window is
     * destroyed, and clears a flag left over when it is created again.
     */
    public static void setShuttingDown(boolean value) {
        AppShutdown.shuttingDown = value;
    }

    /**
     * Reports playing when the local media server is active; otherwise it asks each player whether
     * its current entry URL contains both the current network name and "direct-file", and the
     * callback signals a match through found().
     */
    private static boolean isMediaStreaming() {
        boolean result = LocalService.isServerActive();

        if (!result) {
            // Captured once as a final local so the anonymous callback can read it for every
            // player.
            final String networkName = NetworkStateHolder.getNetworkName();
            result = PlayerManager.forEachPlayer(new Callback<DevicePlayer>() {
                @Override
                public void onItem(DevicePlayer player) {
                    Media entry = player.getCurrentEntry();
                    if (entry != null) {
                        String mediaUrl = entry.getMetadata(Media.MetadataKey.MD_URL);
                        if (mediaUrl != null && mediaUrl.contains(networkName) && mediaUrl.contains("direct-file")) {
                            found();
                        }
                    }
                }
            });
        }

        return result;
    }

    private static synchronized boolean hasWatchThread() {
        return watchThread != null;
    }

    /**
     * Does not interrupt the thread, so a watcher stops only at its next loop check, which can be
     * up to one sleep period later.
     */
    public static synchronized void clearWatchThread() {
        watchThread = null;
    }

    /**
     * With no watcher, the new thread resets lastActiveTime itself; otherwise the timestamp is
     * refreshed here. Without a controller and no watcher, neither happens, so the call changes
     * nothing.
     */
    public static synchronized void markActive() {
        if (!hasWatchThread()) {
            startWatchThread();
        } else {
            lastActiveTime = SystemClock.elapsedRealtime();
        }
    }

    private static synchronized void startWatchThread() {
        // Both checks sit inside the synchronized method, so concurrent callers cannot start two
        // watchers.
        if (DeviceControl.hasController() &&
            watchThread == null) {

            watchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("SampleController:ShutdownWatch");
                    long inactiveTime;

                    // Resets the clock so inactivity counts from the moment this watcher started,
                    // not from an older activity time.
                    setLastActiveTime(SystemClock.elapsedRealtime());

                    // A thread left behind after the field was cleared or replaced fails this
                    // check and ends.
                    while (watchThread == Thread.currentThread()) {
                        inactiveTime = SystemClock.elapsedRealtime() - getLastActiveTime();
                        Logger4.e("Shutdown", String.format(Locale.US, "Inactive time tracking: %d ms", inactiveTime));

                        long sleepTime;
                        // The limit is 1,800,000 ms; for example, 1,860,000 ms of inactivity
                        // passes it and moves on to the playback check.
                        if (inactiveTime > 30 * 60 * 1000) {
                            if (! isPlaying()) {
                                // Shutdown the app
                                Logger4.e("Shutdown", "Inactive time reached SHUTDOWN");
                                AppPreferences.setDiscoverySessionEndReason(DiscoverySession.DiscoveryTrigger.AUTO_BG.ordinal());
                                AppPreferences.setDiscoverySessionEnd(new Date().getTime());
                                AppShutdown.shutdown("Inactive time");
                                return;
                            } else {
                                // While media plays, the limit is re-checked every 300,000 ms;
                                // below the limit the check runs every 60,000 ms, so a shutdown
                                // lands up to about a minute after the 30-minute mark.
                                sleepTime = 5 * 60 * 1000;
                            }
                        } else {
                            sleepTime = 60 * 1000;
                        }
                        try {
                            // An interrupt from onUiResume cuts the sleep short, and the swallowed
                            // exception sends control back to the loop's ownership check.
                            Thread.sleep(sleepTime);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

            Logger4.e("Shutdown", "Inactive time tracking: START");

            // A daemon thread does not keep the process alive on its own.
            watchThread.setDaemon(true);
            watchThread.start();
        }
    }

    /**
     * Interrupts the watcher so it wakes from its sleep, then clears the field so that its loop
     * check fails.
     */
    public static synchronized void onUiResume() {
        if (watchThread != null) {
            // Enforce the thread to stop
            watchThread.interrupt();
        }

        clearWatchThread();
    }
}
