/*
 * Starts, stops or restarts the local media server on a background thread, asking for the audio or
 * storage read permission first when a START comes with showProgress set. After a start or
 * restart, the server state is checked on the UI thread every 3 seconds until it reports INDEXING
 * or RUNNING; then the caller's runnable is posted. Polling gives up once 30 seconds have passed
 * since lastApplyTime, which is static state shared between applyAction and the listener. A
 * separate network listener refreshes the server whenever the network comes up.
 */
package unnamed;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;

import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrelor.aci.services.Worker;
import com.velrelor.aios.asi.MediaServer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.mediaserver.LocalService;

import java.util.Locale;

public class MediaServerController {

    private static final String TAG = "DenonMediaServerController";

    /**
     * Elapsed-realtime stamp of the latest applyAction that got past the permission gate. Because
     * it is static, a newer call also extends the polling window of checks already pending from an
     * older call.
     */
    private static long lastApplyTime;

    static long getLastApplyTime() {
        return lastApplyTime;
    }

    /**
     * Lets the listener keep polling by scheduling one more 3-second check with the same runnable
     * and progress flag.
     */
    static void recheckServer(Runnable doOnce, boolean showProgress) {
        scheduleServerCheck(doOnce, showProgress);
    }

    public enum Action {
        NONE,
        START,
        STOP,
        RESTART
    }

    /**
     * Apply a mediaserver action.
     *
     * @param action Action to perform
     * @return false if a permission request was started instead
     */
    public static boolean applyAction(
            @NonNull MediaServerController.Action action,
            @Nullable final Runnable doWhenIndexingOrRunning,
            boolean showProgress) {

        // Only START is gated. If the permission is missing and showProgress is false, no request
        // is made and the code falls through to start the server anyway.
        if (action == MediaServerController.Action.START) {

            String permission;
            // Below SDK 33 the storage permission is used; from 33 on, the audio-specific one.
            if (!AppInfo.isSdkAtLeast(33)) {
                permission = READ_EXTERNAL_STORAGE;
            } else {
                permission = READ_MEDIA_AUDIO;
            }

            boolean has_permission = AppContext.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!has_permission && showProgress) {

                Logger4.e(TAG, String.format(Locale.US, "%s permission is not granted, let's ask", permission));
                final long time_before_request = SystemClock.elapsedRealtime();

                // The request is asynchronous, so this method returns false at once and any server
                // start happens later, inside the callback.
                ViewHandlerProvider.requestPermissions(
                        new String[]{permission},
                        new ViewHandlerProvider.PermissionCallback() {
                            @Override
                            public void onPermissionResult(String permission, boolean granted) {
                                if (granted) {

                                    // Permission granted

                                    Runnable runnable = () -> {
                                        if (doWhenIndexingOrRunning != null) {
                                            doWhenIndexingOrRunning.run();
                                        }
                                        HomeScreenStateHolder.getInstance().reloadSections();
                                    };


                                    Logger4.e(TAG, String.format(Locale.US,
                                            "%s permission was granted, starting media server...",
                                            READ_MEDIA_AUDIO));
                                    // The permission is now granted, so this recursive call passes
                                    // the gate and starts the server. The wrapped runnable runs
                                    // the caller's runnable and then reloads the home sections,
                                    // once the server reaches INDEXING or RUNNING.
                                    applyAction(action, runnable, showProgress);

                                } else {

                                    long time_after_request_was_made = (SystemClock.elapsedRealtime() - time_before_request);

                                    // In case do not ask again was enabled, the dialog callback will be called immediately after denying
                                    boolean request_dialog_was_shown = time_after_request_was_made > 500;

                                    if (request_dialog_was_shown) {

                                        // Permission denied
                                        Logger4.e(TAG, String.format(Locale.US,
                                                "%s permission was denied, tell user how to fix",
                                                READ_MEDIA_AUDIO));
                                        PermissionHelper.showDialog(StringResources.getString(AppResources.StringIds.media_permission_denied), null);

                                    } else {

                                        // Permission denied, and an option was selected to not ask again.

                                        Logger4.e(TAG, String.format(Locale.US,
                                                "%s permission was denied forever, keep media server off",
                                                READ_MEDIA_AUDIO));
                                        PermissionHelper.showDialog(StringResources.getString(AppResources.StringIds.media_permission_denied), null);
                                    }

                                    // Sections are reloaded after a denial as well, whichever
                                    // dialog branch ran.
                                    HomeScreenStateHolder.getInstance().reloadSections();
                                }
                            }

                            @Override
                            public int getRequestId() {
                                return 10;
                            }
                        });

                return false;
            }
        }
        /* Any other action than start is allowed even without the permission */

        Logger4.e(TAG, String.format(Locale.US, "apply(action=%s, progress=%s)", action, showProgress));
        if (showProgress) {
            Tracker.raise(new Tracker(16));
        }
        // Stamped before the worker thread starts, so every check that thread schedules measures
        // its 30-second window from this moment.
        lastApplyTime = SystemClock.elapsedRealtime();
        // Server calls run off the calling thread, and the daemon flag keeps this thread from
        // holding up JVM exit.
        final Thread thread = new Thread(() -> {
            switch (action) {
                case STOP:
                    LocalService.stopMediaServer();
                    // STOP does no polling; the progress tracker is dismissed and the runnable is
                    // run directly on the UI thread.
                    UiThread.post(() -> {
                        if (showProgress) {
                            Tracker.dismiss(16);
                        }

                        if (doWhenIndexingOrRunning != null) {
                            doWhenIndexingOrRunning.run();
                        }
                    });
                    break;
                case START:
                    // START skips the start call if the server is already up but still polls, so
                    // the runnable still runs in that case.
                    if (!LocalService.isServerStarted()) {
                        LocalService.startMediaServer();
                    }
                    scheduleServerCheck(doWhenIndexingOrRunning, showProgress);
                    break;
                case RESTART:
                    LocalService.refreshServer();
                    scheduleServerCheck(doWhenIndexingOrRunning, showProgress);
                    break;
            }
        });
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static void scheduleServerCheck(final Runnable doWhenIndexingOrRunning, boolean showProgress) {

        // With no runnable and no progress to dismiss, a check would have nothing to report, so
        // none is scheduled.
        if (doWhenIndexingOrRunning == null && showProgress == false) {
            return;
        }
        // Each check builds a fresh listener and feeds it the current state synchronously; the
        // listener is never registered with the server, so a "state change" here is just this
        // poll.
        UiThread.postDelayed(() -> { // Ping the server state after 3 seconds

            MediaServer.State serverState = LocalService.getMediaServerState();
            ServerStateListener listener = new ServerStateListener(doWhenIndexingOrRunning,showProgress);
            listener.onStateChanged(serverState);

        }, 3000);
    }

    public interface StateCallback {
        void onStateChanged(MediaServer.State state);
    }

    private final static class ServerStateListener implements StateCallback {

        private final Runnable callback;
        private final boolean showProgress;

        public ServerStateListener(@Nullable Runnable callback, boolean showProgress) {
            this.callback = callback;
            this.showProgress = showProgress;
        }

        @Override
        public void onStateChanged(MediaServer.State state) {
            Logger4.e(TAG, String.format(Locale.US, "onState(%s)", state.name()));

            // Either state counts as ready, so the callback fires as soon as indexing begins, not
            // only when indexing ends.
            if (state == MediaServer.State.INDEXING || state == MediaServer.State.RUNNING) {
                if(showProgress) {
                    Tracker.dismiss(16);
                }
                if (callback != null) {
                    UiThread.post(callback);
                }
            } else if ((SystemClock.elapsedRealtime() - MediaServerController.getLastApplyTime()) < 30000) {
                recheckServer(this.callback, showProgress);
            } else if (showProgress) {
                Tracker.dismiss(16);
            }
        }
    }

    /**
     * Refreshes the server on the Worker whenever the network comes up, so the refresh never runs
     * on the thread that delivers the event. It is reported as active only while DeviceControl has
     * a controller.
     */
    public static NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent networkEvent) {
            if (networkEvent == NetworkMonitor.NetworkEvent.NETWORK_UP) {
                Worker.post(LocalService::refreshServer);
            }
        }

        @Override
        public boolean isActive() {
            return DeviceControl.hasController();
        }
    };


}
