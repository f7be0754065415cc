package unnamed;

import com.velrofen.heos.phone.AppResources;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The content of one error or notice dialog shown by ErrorController: code, title, message, up to
 * one button per ActionButton.ButtonType, an optional timeout, and the tasks to run when the dialog
 * is dismissed or canceled.
 */
public class ErrorMessage {

    public enum DialogPriority {
        DEFAULT,
        HIGH
    }

    private int code;
    private String title;
    private String message;
    private DialogPriority priority = DialogPriority.DEFAULT;
    /** Milliseconds from creation after which the dialog closes itself; 0 means never. */
    private int timeout;
    private String serviceName = "";
    private final long createdAt = System.currentTimeMillis();
    private final Map<ActionButton.ButtonType, ActionButton> buttons = new EnumMap<>(ActionButton.ButtonType.class);
    private PendingTasks.Task dismissAction;
    private PendingTasks.Task cancelAction;

    public ErrorMessage(String message) {
        this(0, "", message);
    }

    public ErrorMessage(String title, String message) {
        this(0, title, message);
    }

    public ErrorMessage(int code, String title, String message) {
        this(code, title, message, DialogPriority.DEFAULT, 0);
    }

    public ErrorMessage(int code, String title, String message, int timeout) {
        this(code, title, message, DialogPriority.DEFAULT, timeout);
    }

    public ErrorMessage(int code, String title, String message, DialogPriority priority, int timeout) {
        this.code = code;
        this.title = title;
        this.message = message;
        this.priority = priority;
        this.timeout = timeout;
    }

    public ErrorMessage(int code, String title, String message, DialogPriority priority, int timeout, String serviceName) {
        this(code, title, message, priority, timeout);
        this.serviceName = serviceName;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public ErrorMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public DialogPriority getPriority() {
        return priority;
    }

    public ErrorMessage setPriority(DialogPriority priority) {
        this.priority = priority;
        return this;
    }

    public ErrorMessage setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean hasTimeout() {
        return timeout > 0;
    }

    public boolean isTimedOut() {
        return hasTimeout() && System.currentTimeMillis() - createdAt >= timeout;
    }

    /**
     * A button of a type already added replaces the earlier one.
     */
    public ErrorMessage addButton(ActionButton button) {
        buttons.put(button.getButtonType(), button);
        return this;
    }

    public ErrorMessage addAction(ActionButton button) {
        return addButton(button);
    }

    public ErrorMessage withButton(ActionButton button) {
        return addButton(button);
    }

    public ActionButton getButton(ActionButton.ButtonType type) {
        return buttons.get(type);
    }

    /**
     * Adds an OK button that runs the task when clicked.
     */
    public ErrorMessage setPositiveAction(final PendingTasks.Task task) {
        return addButton(new ActionButton(StringResources2.getString(AppResources.StringIds.dialogOk), new ActionButton.ButtonAction() {
            @Override
            public void onConfirmed() {
                task.run();
            }
        }, ActionButton.ButtonType.POSITIVE));
    }

    /** Runs when the dialog is dismissed without being canceled (a button, a dismiss or the timeout). */
    public ErrorMessage setDismissAction(PendingTasks.Task task) {
        this.dismissAction = task;
        return this;
    }

    public ErrorMessage setOnDismiss(PendingTasks.Task task) {
        return setDismissAction(task);
    }

    public ErrorMessage setAction(PendingTasks.Task task) {
        return setDismissAction(task);
    }

    /** Runs when the dialog is canceled (back key or a touch outside). */
    public ErrorMessage setCancelTask(PendingTasks.Task task) {
        this.cancelAction = task;
        return this;
    }

    public ErrorMessage setOnCancel(PendingTasks.Task task) {
        return setCancelTask(task);
    }

    /**
     * Called once by ErrorController when the dialog goes away: a cancel runs the cancel task,
     * anything else the dismiss task.
     */
    public void notifyDismissed(boolean dismissViaListener, boolean isCanceled) {
        PendingTasks.Task task = isCanceled ? cancelAction : dismissAction;
        if (task != null) {
            task.start();
        }
    }

    /** Drops the tasks and button listeners once the dialog is gone. */
    public void release() {
        dismissAction = null;
        cancelAction = null;
        for (ActionButton button : buttons.values()) {
            button.clearListener();
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d:%s:%s", code, title, message);
    }
}
