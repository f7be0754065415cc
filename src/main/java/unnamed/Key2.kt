/*
 * Coroutine-context element, found by its companion Key, whose suspending call hands a callback a
 * Long.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Key2 : CoroutineContext.Element {
    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R

    override val key: CoroutineContext.Key<*>
        get() = Key
    companion object Key : CoroutineContext.Key<Key2>
}
