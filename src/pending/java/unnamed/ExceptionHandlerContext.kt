/*
 * Completion handler that passes every exception it receives to the given callback and reports
 * itself as not cancellable.
 */
package unnamed

internal class ExceptionHandlerContext(
    private val _handleException: (Throwable) -> Unit
) : CompletionHandlerNode() {
    override val isCancellable: Boolean
        get() = false

    override fun invokeHandler(e: Throwable) { _handleException(e) }
}
