/*
 * Runs a continuation for one finished task on the owner's executor and routes the outcome into
 * the owner's completion source. If the continuation throws, the source fails with that exception,
 * and a null return fails it with a NullPointerException. Otherwise the owner listens on the
 * returned task for success, failure and cancellation, so that task's outcome completes the
 * source.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable
{
    final Event2 task;
    final TaskContinuation owner;

    ContinuationRunnable(final TaskContinuation owner, final Event2 task) {
        this.task = task;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public final void run() {
        Event2 event2;
        try {
            // The continuation receives the finished task object itself, not its result.
            event2 = (Event2)this.owner.getContinuation().apply(this.task);
        }
        catch (WrappedException wrappedException) {
            // Report the wrapped cause when it is an Exception, otherwise the wrapper itself
            final boolean causeIsException = wrappedException.getCause() instanceof Exception;
            final TaskContinuation taskContinuation = this.owner;
            if (causeIsException) {
                final Exception cause = (Exception)wrappedException.getCause();
                taskContinuation.getTaskSource().setException(cause);
                return;
            }
            taskContinuation.getTaskSource().setException(wrappedException);
            return;
        }
        catch (Exception exception) {
            this.owner.getTaskSource().setException(exception);
            return;
        }
        final TaskContinuation owner = this.owner;
        if (event2 == null) {
            owner.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        // The listeners on the returned task run on the default executor, not on the owner's
        // executor.
        final Executor executor = ExecutorDefaults.jreExecutor;
        event2.addOnSuccessListener(executor, owner);
        event2.addOnFailureListener(executor, owner);
        event2.addOnCanceledListener(executor, owner);
    }
}
