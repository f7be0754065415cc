/*
 * Combines coroutine contexts so that CopyableThreadContextElement entries are copied or merged
 * for a child rather than simply replaced. The helpers fold the left context while keeping a
 * mutable remainder of the right one, remove each key that is merged, and then fold that
 * remainder. It also walks coroutine stack frames to find the nearest undispatched coroutine, and
 * saves thread-context state on it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Copyable elements of [a] are copied for the child or merged with the element of [b] under the same key;
// the remaining copyable elements of [b] are copied as well.
private fun mergeContexts(a: CoroutineContext, b: CoroutineContext, unified: Boolean): CoroutineContext {
    val aHasContext = containsCopyable(a)
    val bHasContext = containsCopyable(b)
    // With no copyable elements on either side, plain addition is used, and the elements of b
    // replace those of a under the same key.
    if (!aHasContext && !bHasContext) return a + b

    // Holds what is left of b; mergeElement removes each key it merges, so b's own element cannot
    // override the merged one in the final sum.
    val mergable = Ref.ObjectRef<CoroutineContext>()
    mergable.element = b

    val folded = a.fold<CoroutineContext>(EmptyCoroutineContext) { ctx, e ->
        mergeElement(mergable, unified, ctx, e)
    }
    // Folds the remainder only when b had copyable elements; otherwise it is added unchanged.
    if (bHasContext) {
        mergable.element = mergable.element.fold<CoroutineContext>(EmptyCoroutineContext, ::mergeRight)
    }
    return folded + mergable.element
}

/**
 * With unified false, an unmatched copyable element of the left context is kept as is instead of
 * being copied; newCoroutineContext passes false and plusDefaults passes true.
 */
private fun mergeElement(mergable: Ref.ObjectRef<CoroutineContext>, unified: Boolean, ctx: CoroutineContext, e: CoroutineContext.Element): CoroutineContext {
    return if (e is CopyableThreadContextElement<*>) {
        val existing = mergable.element.get(e.key)
        if (existing == null) {
            ctx + if (unified) e.copyForChild() else e
        } else {
            val m = e.mergeForChild(existing)
            mergable.element = mergable.element.minusKey(e.key)
            ctx + m
        }
    } else ctx + e
}

private fun mergeRight(ctx: CoroutineContext, e: CoroutineContext.Element): CoroutineContext {
    return if (e is CopyableThreadContextElement<*>) {
        ctx + e.copyForChild()
    } else ctx + e
}

/**
 * Returns true as soon as any element of the context is a CopyableThreadContextElement, and false
 * for an empty context.
 */
private fun containsCopyable(context: CoroutineContext): Boolean {
    return context.fold(false) { a, e -> a || e is CopyableThreadContextElement<*> }
}

fun CoroutineContext.nameOf(): String? {
    return null
}

fun CoroutineContext.newCoroutineContext(other: CoroutineContext): CoroutineContext {
    // Skips the merge when other has no copyable elements, even if this context has some.
    return if (!containsCopyable(other)) this + other else mergeContexts(this, other, false)
}

fun CoroutineScope.plusDefaults(self: CoroutineContext): CoroutineContext {
    return mergeContexts(coroutineContext, self, true).run {
        // Adds Dispatchers.Default only when the merged context has no ContinuationInterceptor.
        if (this !== Dispatchers.Default && this[ContinuationInterceptor] == null) this + Dispatchers.Default
        else this
    }
}

// Walks up the caller frames to the nearest undispatched coroutine, stopping at a dispatched one.
internal fun CoroutineStackFrame.findUndispatched(): UndispatchedCoroutine<*>? {
    // The starting frame is checked only for being dispatched; an undispatched coroutine is
    // returned only from a caller frame.
    var frame: CoroutineStackFrame = this
    while (true) {
        if (frame is DispatchedCoroutine<*>) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCoroutine<*>) return frame
    }
}

internal fun Continuation<*>.updateThreadContext(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    val cont = this as? CoroutineStackFrame ?: return null
    // Does nothing unless the context has an element under the UndispatchedMarker key; otherwise
    // it records the context and old value on the coroutine found.
    if (context.get(UndispatchedMarker) == null) return null
    return cont.findUndispatched()?.apply { saveThreadContext(context, oldValue) }
}
