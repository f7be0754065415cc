/*
 * Cancels the wrapped future, without interrupting its running thread, when the cancellation
 * callback fires.
 */
package unnamed

import java.util.concurrent.Future

internal class CancelFutureOnCancel(private val future: Future<*>) : OnCancel {
    override fun onCancellation(e: Throwable) {
        future.cancel(false) // Don't interrupt when cancelling future.
    }

    override fun toString() = "CancelFutureOnCancel[$future]"
}
