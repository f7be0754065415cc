/*
 * Supplies an executor and a dispatcher. The default methods adapt getDispatcher() to a Future2 or
 * hand runnables to it.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorProvider2 {
    Executor getExecutor();

    Dispatcher3 getDispatcher();

    default Future2 asFuture() {
        return CoroutineExecutorsKt.asDispatcher(getDispatcher());
    }

    default void execute2(Runnable runnable) {
        getDispatcher().execute(runnable);
    }
}
