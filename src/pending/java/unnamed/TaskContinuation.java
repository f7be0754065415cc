/*
 * Links a source task to a dependent one: onContinue passes the finished task to a
 * ContinuationRunnable on the given executor, which applies the continuation. The task that the
 * continuation returns reports back through setResult, setException and run. These complete the
 * shared completion helper with a result, an error or a cancellation.
 */
package unnamed;

import java.util.concurrent.Executor;

final class TaskContinuation<TResult, TContinuationResult> implements TaskSuccessListener<TContinuationResult>, TaskFailureListener, Action3, TaskCompletionSource
{
    private final Executor executor;
    private final TaskFunction continuation;
    private final TaskCompletionHelper taskSource;

    public TaskContinuation(final Executor executor, final TaskFunction continuation, final TaskCompletionHelper taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void setResult(final TContinuationResult tContinuationResult) {
        this.taskSource.setResult(tContinuationResult);
    }

    /**
     * Cancellation callback that completes the helper as canceled.
     */
    @Override
    public final void run() {
        this.taskSource.setCanceled();
    }

    @Override
    public final void setException(final Exception exception) {
        this.taskSource.setException(exception);
    }

    @Override
    public final void onContinue(final Event2 event2) {
        this.executor.execute(new ContinuationRunnable(this, event2));
    }

    final TaskFunction getContinuation() {
        return this.continuation;
    }

    final TaskCompletionHelper getTaskSource() {
        return this.taskSource;
    }
}
