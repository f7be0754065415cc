/*
 * A closeable coroutine-context holder backed by an Executor. Its Key returns a context element
 * when it is an ExecutorScope and null otherwise.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorScope : CoroutineContextHolder(), Closeable {
    /**
     * The executor backing this instance.
     */
    abstract val executor: Executor

    companion object Key : ContextKey<CoroutineContextHolder, ExecutorScope>(
        CoroutineContextHolder.Key,
        { element -> if (element is ExecutorScope) element else null }
    )
}
