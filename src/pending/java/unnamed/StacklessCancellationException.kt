package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that does not capture the current stack trace
 * and uses a preset one instead.
 */
abstract class StacklessCancellationException(message: String?) :
    CancellationException(message) {

    /**
     * Skips the costly stack walk; every instance shares the preset trace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraces.stackTrace()
        return this
    }
}
