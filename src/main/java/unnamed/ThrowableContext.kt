/*
 * Wraps a coroutine context and attaches a Throwable to it. Every context operation is forwarded
 * to the wrapped context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThrowableContext(
    @JvmField val cause: Throwable,
    private val delegate: CoroutineContext,
) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = delegate[key]

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = delegate.minusKey(key)

    /**
     * The results of plus and minusKey come from the delegate, so they no longer carry cause.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = delegate.plus(context)
}
