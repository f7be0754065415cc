/*
 * A continuation wrapper whose S reports an s61 throwable as handled by returning true and passes
 * any other throwable to G.
 */
package unnamed

import kotlin.coroutines.Continuation

private class CancelAwareContinuation<T>(
    context: n82,
    continuation: Continuation<T>,
) : laa<T>(context, continuation) {
    override fun S(throwable: Throwable): Boolean {
        return when (throwable) {
            is s61 -> true
            else -> G(throwable)
        }
    }
}
