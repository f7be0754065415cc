/*
 * Completion callback that hands successful results to a listener through an executor;
 * unsuccessful results are ignored.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ResultDispatcher2 implements CompletionCallback {

    private final Object lock = new Object();

    private final Executor executor;

    private SuccessListener listener;

    public ResultDispatcher2(Executor exec, SuccessListener listener) {
        this.executor = exec;
        this.listener = listener;
    }

    final Object getLock() {
        return lock;
    }

    final SuccessListener getListener() {
        return listener;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (result.isSuccessful()) {
            // The listener is read under the lock, so a null listener drops the result; the
            // executor is called only after the lock is released.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessDispatchRunnable(this));
        }
    }
}
