/*
 * Drives one app-wide progress indicator: callers build a Tracker, raise it, and later dismiss it
 * with flags. Static state holds the tracker on screen, its ProgressView, and either an
 * AlertDialog or the overlay host set by setHost. Raise and dismiss do their work on the main
 * thread, posting it there when called from another thread, and a tracker raised while another is
 * shown is merged into that one. Each tracker starts a timer when it is constructed, and the timer
 * dismisses with flag 4 after the timeout, which runs the timeout action or shows a timeout error.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velrofen.heos.control.ui.ProgressView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Timer;
import java.util.TimerTask;

public class Tracker {
    /**
     * Chooses between showing the view in an AlertDialog and adding it to the host as an overlay;
     * it is read both when showing and when dismissing.
     */
    public static boolean useDialog = false;
    private static int lastFlags;
    /**
     * Tracker on screen; null means nothing is shown, and a later raise merges into this one
     * instead of replacing it.
     */
    private static Tracker current = null;
    /**
     * Null until the first show and again after dismissal, so the next show inflates a fresh view.
     */
    private static ProgressView progressView = null;
    private static AlertDialog dialog = null;
    private static NavigationController host;
    private int layoutId;
    private PendingTasks.Task errorAction;
    private PendingTasks.Task timeoutAction;
    private PendingTasks.Task cancelAction;
    private int flags;
    private long timeoutMs;
    private Timer timer;
    private String title = "";
    private String message = "";
    private long startTime = SystemClock.elapsedRealtime();

    public Tracker(int progress_flags) {
        // Bits 2 and 4 are always added, so error and timeout dismissals match every tracker; e.g.
        // new Tracker(0x40) gives 0x46.
        flags = progress_flags | 2 | 4;
        // Bit 1 marks a user-dismissible tracker; isUserDismissible returns false in this class,
        // so the bit is not added here.
        if (isUserDismissible()) {
            flags |= 1;
        }

        title = StringResources.getString(AppResources.StringIds.progressDefaultText);
        message = StringResources.getString(AppResources.StringIds.progressDefaultText);
        layoutId = AppResources.LayoutIds.progressLayout;
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // Cancelling any earlier timer first means a reschedule from merge leaves only one pending
        // timeout.
        cancelTimer();
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task stops the timer's thread after this one run; the
                // timeout counts from construction, not from raise.
                Tracker.this.cancelTimer();
                dismiss(4);
            }
        }, getTimeoutMs());
    }

    /**
     * Builds a log string that names each known bit with a ';' before it; bit 4 has no name, so
     * e.g. 0x46 gives ";error;play".
     */
    private static String describeFlags(int flags) {
        String flagsStr = "";
        if ((flags & 1) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "user");
        }

        if ((flags & 2) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "error");
        }

        if ((flags & 8) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "success");
        }

        if ((flags & 0x10) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "done");
        }

        if ((flags & 0x20) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "queue_upd");
        }

        if ((flags & 0x40) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "play");
        }

        if ((flags & 0x80) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "pause");
        }

        if ((flags & 0x100) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "stop");
        }

        if ((flags & 0x200) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "next");
        }

        if ((flags & 0x400) > 0) {
            flagsStr = String.format("%s;%s", flagsStr, "progress");
        }

        return flagsStr;
    }

    /**
     * True while a tracker is shown (raised and not dismissed yet); ProgressView reports it.
     */
    public static boolean isEnabled() {
        return current != null;
    }

    public static void dismiss(int flags) {
        Logger4.info("Progress", String.format("dismiss %s", describeFlags(flags)));
        // On the main thread the state changes before dismiss returns; from any other thread the
        // work is posted and happens later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            dismissNow(flags);
        } else {
            UiThread.post(() -> Tracker.dismissNow(flags));
        }
    }

    private static void dismissNow(int flags) {
        // hasFlag matches any shared bit, so a dismissal whose bits the current tracker lacks does
        // nothing.
        if (current != null && current.hasFlag(flags)) {
            current.cancelTimer();

            // The switch tests the exact value: 4 runs the timeout action, 2 the error action, and
            // anything else, including 1 or a mix such as 6, runs the cancel action.
            switch (flags) {
                case 4:
                    current.runTimeoutAction();
                    break;
                case 2:
                    current.runErrorAction();
                    break;
                default:
                    current.runCancelAction();
                    break;
            }

            // Cleared before the view is removed, so isEnabled already reports false while the
            // dialog or overlay is torn down.
            current = null;
            if (progressView != null) {
                if (useDialog && dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                } else if (host != null) {
                    host.removeOverlayView(progressView);
                }

                progressView = null;
            }
        }
    }

    private int getFlags() {
        return flags;
    }

    /**
     * Returns true as soon as a dismissal with flag 1 is requested; off the main thread that
     * dismissal is only posted, so the tracker may still be shown on return.
     */
    public static boolean dismissIfUserFlagged() {
        if (current != null && current.isUserDismissible()) {
            dismiss(1);
            return true;
        } else {
            return false;
        }
    }

    public static void raise(final Tracker which) {
        Logger4.info("Progress", "raise " + describeFlags(which.flags));
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showNow(which);
        } else {
            UiThread.post(() -> Tracker.showNow(which));
        }
    }

    private static void showNow(Tracker which) {
        // A merge keeps the existing tracker's title, message and layout; only its flags, actions
        // and timeout change.
        if (current == null) {
            current = which;
        } else {
            current.merge(which);
        }

        lastFlags = current.getFlags();
        // Text is set only when the view is inflated, so raising again does not change what is
        // shown.
        if (progressView == null) {
            progressView = (ProgressView) ViewHandlerProvider.getInflater().inflate(current.getLayoutId(), null);
            progressView.setMessage(current.getTitle(), current.getMessage());
        } else if (useDialog) {
            return;
        }

        if (useDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getContext(), AppResources.Styles.progressDialog);
            progressView.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.progressBackground));
            builder.setView(progressView);
            dialog = builder.create();
            dialog.show();
        } else if (host != null) {
            View view = progressView;
            // The parent check keeps an overlay that is already attached from being added a second
            // time.
            if (view.getParent() == null) {
                host.addOverlayView(view);
                if (progressView != null) {
                    progressView.requestFocus();
                }
            }
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    /**
     * Overlay mode needs a host; when it is null, showNow adds nothing and dismissNow removes
     * nothing.
     */
    public static void setHost(NavigationController host) {
        Tracker.host = host;
    }

    /**
     * A null action is ignored; the first action is stored, and later ones are passed to append on
     * it instead of replacing it.
     */
    public Tracker setErrorAction(PendingTasks.Task action) {
        if (action != null) {
            if (errorAction == null) {
                errorAction = action;
            } else {
                errorAction.append(action);
            }
        }

        return this;
    }

    public Tracker setTimeoutAction(PendingTasks.Task action) {
        if (action != null) {
            if (timeoutAction == null) {
                timeoutAction = action;
            } else {
                timeoutAction.append(action);
            }
        }

        return this;
    }

    public boolean isUserDismissible() {
        return false;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public String getMessage() {
        return message;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public long getTimeoutMs() {
        // A stored timeout of zero or less falls back to 33000 ms.
        return timeoutMs > 0L ? timeoutMs : 33000L;
    }

    public void merge(Tracker other) {
        flags |= other.getFlags();
        // Stops the other tracker's timer so that only this tracker's timeout can fire.
        other.cancelTimer();
        setErrorAction(other.errorAction);
        setTimeoutAction(other.timeoutAction);
        setCancelAction(other.cancelAction);
        if (other.getTimeoutMs() != getTimeoutMs()) {
            timeoutMs = other.getTimeoutMs();
        }

        // Restarts the timeout from now; e.g. with the 33000 ms default, a merge 20 s after
        // construction moves the dismissal to 33 s after the merge.
        scheduleTimeout();
    }

    public void runCancelAction() {
        if (cancelAction != null) {
            cancelAction.start();
        }
    }

    public void runErrorAction() {
        if (errorAction != null) {
            errorAction.start();
        }
    }

    public void runTimeoutAction() {
        if (timeoutAction != null) {
            timeoutAction.start();
        } else {
            // With no timeout action set, a generic timeout error is shown instead.
            ErrorMessage err = new ErrorMessage(StringResources.getString(AppResources.StringIds.progressTimeoutError));
            ErrorController.showError(err);
        }
    }

    public Tracker setMessage(String message) {
        this.message = message;
        return this;
    }

    // Other names its callers use (StartupController, EventBus ...).

    public static void show(Tracker which) {
        raise(which);
    }

    public static void hide(int flags) {
        dismiss(flags);
    }

    public Tracker setText(String message) {
        return setMessage(message);
    }

    public Tracker setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public Tracker setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Combines actions the same way as setErrorAction.
     */
    public Tracker setCancelAction(PendingTasks.Task action) {
        if (action != null) {
            if (cancelAction == null) {
                cancelAction = action;
            } else {
                cancelAction.append(action);
            }
        }

        return this;
    }
}
