/*
 * Starts coroutines by sending their first resume through the continuation's interceptor. If
 * starting throws, the error is reported to the completion continuation and then rethrown to the
 * caller.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Reports a failure to start the coroutine to the completion, then rethrows it
private fun Continuation<*>.resumeWithException(exception: Throwable) {
    // WrapperException is unwrapped so the completion sees the underlying cause.
    val exceptionToReport = if (exception is WrapperException) exception.cause else exception
    resumeWith(Result.failure(exceptionToReport))
    throw exceptionToReport
}

internal fun Continuation<Unit>.startCoroutine(completion: Continuation<*>) {
    try {
        intercepted().dispatchResume(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

internal fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    try {
        // Builds the coroutine with its receiver and completion, then applies the interceptor
        // before the first resume.
        createCoroutineUnintercepted(receiver, completion).intercepted().dispatchResume(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
