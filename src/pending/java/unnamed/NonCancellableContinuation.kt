package unnamed

import kotlin.coroutines.Continuation

/**
 * A [ContinuationBase] whose [isHandled] always returns false.
 */
internal class NonCancellableContinuation<T>(
    context: CompositionScope,
    continuation: Continuation<T>
) : ContinuationBase<T>(context, continuation) {
    /**
     * Every cause is reported unhandled, including null.
     */
    override fun isHandled(cause: Throwable?) = false
}
