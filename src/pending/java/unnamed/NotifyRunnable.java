package unnamed;

import java.util.Objects;

/**
 * Passes the task's result to the holder's listener, under the holder's lock,
 * if a listener is still set.
 */
final class NotifyRunnable
        implements Runnable {

    final PendingTask lv;

    final SuccessListenerHolder future;

    NotifyRunnable(SuccessListenerHolder future,
                            PendingTask lv) {
        this.lv = lv;
        this.future = Objects.requireNonNull(future);
    }

    @Override
    public final void run() {
        synchronized (future.getLock()) {
            if (future.getListener() != null) {
                future.getListener().onSuccess(lv.getResult());
            }
        }
    }
}
