/*
 * Forwards each delivered event to the executor as a DispatchRunnable holding this dispatcher and
 * the event, unless the listener is null; the lock and listener are exposed through getters.
 */
package unnamed;

import java.util.concurrent.Executor;

// Dispatches events to the listener through the executor.
final class ListenerDispatcher implements EventSink {
    private TaskListener listener;
    private final Executor executor;

    // The object used to lock mutable state.
    private final Object lock = new Object();

    public ListenerDispatcher(Executor executor, TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void deliver(final TaskEvent event) {
        synchronized (lock) {
            // Checked under the lock; with no listener the event is dropped without touching the
            // executor.
            if (listener == null) {
                return;
            }
        }
        // Submitted after the lock is released, so the executor's work never runs while deliver
        // holds the lock.
        executor.execute(new DispatchRunnable(this, event));
    }

    final Object getLock() {
        return lock;
    }

    final TaskListener getListener() {
        return listener;
    }
}
