/*
 * Process-wide TaskExecutor3 singleton that forwards execute, isMainThread and postToMainThread to
 * a delegate, which starts as a DefaultTaskExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskExecutors extends TaskExecutor3 {
    /**
     * These lambdas look up the singleton each time they run, so they always use its current
     * delegate.
     */
    private static final Executor mainThreadExecutor = (runnable) -> TaskExecutors.getInstance().postToMainThread(runnable);
    private static final Executor backgroundExecutor = (runnable) -> TaskExecutors.getInstance().execute(runnable);
    private static volatile TaskExecutors instance;
    private final TaskExecutor3 defaultDelegate = new DefaultTaskExecutor();

    private TaskExecutor3 delegate = defaultDelegate;

    private TaskExecutors() {
    }

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Double-checked locking on a volatile field creates at most one instance, and other threads
     * see it fully built.
     */
    public static TaskExecutors getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutors.class) {
            if (instance == null) {
                instance = new TaskExecutors();
            }
        }

        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
