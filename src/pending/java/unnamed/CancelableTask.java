package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposable task that holds the {@link java.util.concurrent.Future} running it
 * and can be cancelled atomically.
 */
abstract class CancelableTask extends AtomicReference<Future<?>> implements
        Disposable3 {

    /**
     * DONE and CANCELLED are sentinels compared by identity. They wrap the same empty runnable and
     * are never run.
     */
    protected static final FutureTask<Void> DONE;

    protected static final FutureTask<Void> CANCELLED;
    static {
        Runnable emptyRunnable;
        DONE = new FutureTask<Void>(emptyRunnable = NoOpActions.EMPTY_RUNNABLE, null);
        CANCELLED = new FutureTask<Void>(emptyRunnable, null);
    }

    protected final Runnable task;

    /**
     * The thread currently running the task.
     */
    protected Thread runner;

    CancelableTask(Runnable task) {
        this.task = task;
    }

    public final void setFuture(Future<?> future) {
        // Retries until the CAS wins. A future set after DONE is ignored; one set after CANCELLED
        // is cancelled at once.
        for (; ; ) {
            Future<?> f = get();
            if (f == DONE) {
                return;
            }
            if (f == CANCELLED) {
                // The runner's own thread is not interrupted.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        // A terminal state is never left, so repeated calls do nothing.
        if (f != DONE && f != CANCELLED) {
            if (compareAndSet(f, CANCELLED)) {
                // cancel the previous Future, without interrupting
                // when called from the thread running the task
                if (f != null) {
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        // DONE counts as disposed too, not only CANCELLED.
        return f == DONE || f == CANCELLED;
    }

}
