package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Collection of utility classes and helper classes for executor operations
 */
class ExecutorUtils {
    static ThreadPoolExecutor newThreadPoolExecutor(String name, int priority, int keepAliveTimeOut) {
        ThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        // One worker at most with an unbounded queue, so tasks run one at a time in submission
        // order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1
                , keepAliveTimeOut, TimeUnit.MILLISECONDS, queue, threadFactory);
        // The idle worker exits after keepAliveTimeOut milliseconds. A timeout of 0 or less makes
        // this call throw IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Instantiates a new instance of HandlerExecutor.
     *
     * @param handler The handler to create the executor from.
     */
    static Executor newHandlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * Executes the given operation on the given executor, and posts the result to the callback
     * through a handler created for the caller.
     * @param executor The executor to perform the operation on
     * @param operation The operation to perform
     * @param callback The callback to perform
     * @param <T> The type of the result value
     */
    static <T> void executeWithCallback(Executor executor, Callable<T> operation, ResultCallback<T> callback) {
        Handler uiThreadHandler = HandlerFactory.create();
        // The callback runs on the thread of uiThreadHandler, never on the executor thread.
        executor.execute(new CallbackRunnable<>(uiThreadHandler, operation, callback));
    }

    /**
     * Submits the operation and waits up to the given number of milliseconds for its result.
     * A failed operation is reported and yields null; a timeout is thrown as an
     * InterruptedException.
     */
    static <T> T submitWithTimeout(ExecutorService executor, Callable<T> operation, int timeout)
            throws InterruptedException {

        // The future is not cancelled on timeout, so the operation may keep running after this
        // returns.
        Future<T> future = executor.submit(operation);
        T result = null;

        // wait for the result, allowing for control of the wait time
        try {
            result = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException ex) {
            // A failure yields null, which is indistinguishable from an operation that returned
            // null.
            AssertUtil.report(ex);
            return null;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (TimeoutException ex) {
            // Callers catch only InterruptedException, whether the wait was interrupted or timed
            // out.
            throw new InterruptedException("timeout");
        }

        return result;
    }

    /**
     * Class that allows the given operation to be executed, and results served back to the
     * callback through the given handler
     * @param <T> The type of the result to serve back
     */
    private static class CallbackRunnable<T> implements Runnable {
        private Callable<T> operation;
        private ResultCallback<T> callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable<T> operation, ResultCallback<T> callback) {
            this.operation = operation;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;

            // errors are reported; the callback then receives null
            try {
                // execute the operation
                result = operation.call();
            } catch (Exception ex) {
                AssertUtil.report(new ExecutionException(ex));
            }

            // copy the result to something which is final (workaround)
            T finalResult = result;

            // create a runnable to publish the result/callback
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // execute the callback with the returned result
                    callback.accept(finalResult);
                }
            });
        }
    }

    /**
     * Special case ThreadFactory that assigns a thread name and priority on the created thread
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        /**
         * Instantiate a new instance of this thread factory that will assign the given name
         * @param name The name to assign to the created thread
         * @param priority The process priority to apply when the thread runs
         */
        NamedThreadFactory(String name, int priority) {
            threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int threadPriority;

            PriorityThread(Runnable target, String newName, int priority) {
                super(target, newName);
                threadPriority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority applies to the calling thread, so it must run on the new
                // thread itself before the target. The value is an Android process priority, not a
                // Java Thread priority.
                android.os.Process.setThreadPriority(threadPriority);
                super.run();
            }
        }
    }

    /**
     * Trivial implementation of an Executor that allows the use of an Android Handler as the
     * executing thread.
     */
    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        /**
         * Instantiate a new instance of this executor, based on the given handler
         *
         * @param handler The handler to execute the given work in.
         */
        HandlerExecutor(Handler handler) {
            this.handler = NullChecks.checkNotNull(handler);
        }

        /**
         * Posts the given Runnable to the handler
         *
         * @param command The Runnable to execute
         */
        @Override
        public void execute(Runnable command) {
            // post returns false when the handler's looper is quitting. That is reported as a
            // rejection, as the Executor contract expects.
            if (!handler.post(NullChecks.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
