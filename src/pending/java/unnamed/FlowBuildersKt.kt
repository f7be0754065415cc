/*
 * Starts coroutines from a scope and runs blocks in a changed context. produceScoped and
 * launchScoped merge the given context through plusDefaults. When start is lazy they pick a
 * coroutine that keeps the block until it is started, and otherwise an active one. They start it
 * with itself as receiver and return it as a Deferred or Job. withContextImpl runs the block in
 * one of three ways, depending on how the merged context differs from the caller's.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

fun <T> CoroutineScope.produceScoped(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T>
{
    val newContext = plusDefaults(context)
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block)
    else
        DeferredCoroutine<T>(newContext, true)

    coroutine.start(start, coroutine, block)
    return coroutine
}

fun CoroutineScope.launchScoped(context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit): Job
{
    val newContext = plusDefaults(context)
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block)
    else
        StandaloneCoroutine(newContext, true)

    coroutine.start(start, coroutine, block)
    return coroutine
}

suspend fun <T> withContextImpl(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T
{
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.mergeContext(context)
        // Fails before any work is done if the merged context's job is already cancelled.
        newContext.ensureActive()
        // Identical context: the block runs in a ScopeCoroutine through startUndispatchedOrReturn,
        // with no thread context swap.
        if (newContext === oldContext)
        {
            val coroutine = ScopeCoroutine(newContext, uCont)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor])
        {
            // Same dispatcher: run in place, only swapping the thread context
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            val coroutineContext = coroutine.context
            val oldValue = updateThreadContext(coroutineContext, null)
            try
            {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            }
            finally
            {
                // Restored in finally so the caller's thread context comes back even if the block
                // throws.
                restoreThreadContext(coroutineContext, oldValue)
            }
        }
        else
        {
            val coroutine = DispatchedCoroutine(newContext, uCont)
            block.startCoroutineCancellable(coroutine, coroutine)
            coroutine.getResult()
        }
    }
}
