/*
 * Wraps a continuation so that it is resumed at most once, whether the result arrives before or
 * after the caller decides to suspend. One volatile result field, changed only by compare-and-set,
 * moves from UNDECIDED either to a stored value or to COROUTINE_SUSPENDED and then to RESUMED.
 * resumeWith may run on any thread, and getOrThrow is what the suspending caller returns.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.Volatile

class SafeContinuation<in T>(
    private val delegate: Continuation<T>,
    initialResult: Any?,
) : Continuation<T>, CoroutineStackFrame {
    constructor(delegate: Continuation<T>) : this(delegate, CoroutineSingletons.UNDECIDED)

    override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = initialResult

    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // Nothing has arrived yet, so the field is marked suspended and a later resumeWith
            // forwards to the delegate instead of storing.
            if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        return when {
            result === CoroutineSingletons.RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            // A failure stored before getOrThrow ran is rethrown here to the caller.
            result is Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    override fun resumeWith(result: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                cur === CoroutineSingletons.UNDECIDED -> {
                    // The result came before getOrThrow, so it is stored and getOrThrow returns it
                    // without suspending.
                    if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value)) return
                }
                cur === COROUTINE_SUSPENDED -> {
                    if (RESULT.compareAndSet(this, COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                        delegate.resumeWith(result)
                        return
                    }
                }
                else -> {
                    // Any other state means a result was already delivered; this call goes to fail
                    // and is otherwise dropped.
                    fail("Already resumed")
                    return
                }
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        /**
         * Field updater on result that gives the compare-and-set steps atomicity without a
         * separate AtomicReference per instance.
         */
        val RESULT: AtomicReferenceFieldUpdater<SafeContinuation<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SafeContinuation::class.java, Any::class.java, "result")
    }
}
