package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private class ChildCoroutine<T>(
    parent: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : CoroutineBase<T>(parent, false) {
    /**
     * The coroutine is created without being started and serves as both receiver and completion.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)
    /**
     * The body only starts when the coroutine is started, and it starts in a cancellable way.
     */
    override fun onStart() = continuation.startCoroutineCancellable(this)
}
