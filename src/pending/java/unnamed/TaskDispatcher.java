/*
 * Forwards successful completion events to a TaskSuccessListener by posting a NotifyRunnable to
 * the given executor. Failed events are ignored, and nothing is posted while the listener is null.
 * That null check is made under the lock that getLock exposes.
 */
package unnamed;

import java.util.concurrent.Executor;

final class TaskDispatcher implements TaskCompletionSource {
    private final Object lock = new Object();
    private final Executor executor;
    private TaskSuccessListener listener;

    public TaskDispatcher(Executor executor, TaskSuccessListener taskSuccessListener) {
        this.executor = executor;
        this.listener = taskSuccessListener;
    }

    final Object getLock() {
        return this.lock;
    }

    final TaskSuccessListener getListener() {
        return this.listener;
    }

    @Override
    public final void onComplete(Event2 event2) {
        if (event2.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // Posted after the lock is released; the runnable gets this dispatcher, which exposes
            // both the lock and the listener.
            this.executor.execute(new NotifyRunnable(this, event2));
        }
    }
}
