package unnamed

import java.util.concurrent.Executor

/**
 * Unwraps rather than wraps when it can, so converting back and forth does not stack adapters.
 */
public fun CoroutineContextHolder.asExecutor() : Executor =
        (this as? ExecutorBackedDispatcher)?.executor ?: DispatcherBackedExecutor(this)

/**
 * Convert this [Executor] to a [CoroutineContextHolder].
 *
 * If this executor is a [DispatcherBackedExecutor] then
 * the underlying dispatcher is returned.
 * Otherwise, a new instance of [CoroutineDispatcherAdapter] is created.
 */
public fun Executor.asDispatcher(): CoroutineContextHolder = (this as? DispatcherBackedExecutor)?.dispatcher ?: CoroutineDispatcherAdapter(this)
