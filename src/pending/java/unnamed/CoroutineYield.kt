/*
 * Suspends the caller so that other work on the same dispatcher can run, after first throwing if
 * the coroutine was cancelled.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive

suspend fun yield() {
    return suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        context.ensureActive()
        // Without a dispatched continuation there is nothing to requeue, so the call returns at
        // once.
        val cont = uCont.intercepted() as? DispatchedContinuation<Unit>
            ?: return@sc Unit

        // A dispatcher that needs dispatching requeues the continuation, and the caller suspends
        // until it runs again.
        if (cont.dispatcher.safeIsDispatchNeeded(context)) {
            cont.dispatchYield(context, Unit)
            return@sc COROUTINE_SUSPENDED
        }
        val yieldContext = YieldContext()
        // Dispatch with a marker context to detect an unconfined dispatcher
        cont.dispatchYield(context + yieldContext, Unit)
        // For an unconfined dispatcher, the result of yieldUndispatched decides between suspending
        // and returning at once.
        if (yieldContext.dispatcherWasUnconfined) {
            if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else COROUTINE_SUSPENDED
    }
}
