/*
 * Cancellation exception that takes its stack trace from DelegateHelper.pendingAction() instead of
 * capturing the current call stack.
 */
package unnamed

import java.util.concurrent.CancellationException

abstract class LightweightCancellationException(
    message: String,
) : CancellationException(message) {

    override fun fillInStackTrace(): Throwable {
        stackTrace = DelegateHelper.pendingAction()
        return this
    }
}
