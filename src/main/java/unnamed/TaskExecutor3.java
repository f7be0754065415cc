/*
 * Runs tasks, reports whether the caller is on the main thread, and posts work to that thread.
 */
package unnamed;

public abstract class TaskExecutor3 {
    public abstract void execute(Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
