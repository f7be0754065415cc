/*
 * Keeps the current session's job and value in an atomic slot; a new session swaps itself in, then
 * cancels and waits for the previous job before running its block, and clears the slot on exit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

/**
 *  Ensures Only One Session Runs At A Time
 */
@JvmInline
value class SessionMutex<T> private constructor(
    private val ref: AtomicReference<Slot<T>?>
) {
    private class Slot<T>(
        val job: Job?,
        val value: T
    )

    constructor() : this(AtomicReference<Slot<T>?>(null))

    val currentValue: T?
        get() = ref.get()?.value

    suspend fun <R> withSessionCancellingPrevious(
        factory: (CoroutineScope) -> T,
        block: suspend (T) -> R
    ): R = coroutineScope {

        val slot = Slot(
            job = coroutineContext.job,
            value = factory(this)
        )

        // Swapping before cancelling makes this session current at once, so a concurrent caller
        // cancels this one rather than the old one.
        val old = ref.getAndSet(slot)

        old?.job?.cancelAndJoin()

        try {
            block(slot.value)
        } finally {
            // compareAndSet leaves a newer session's slot in place.
            ref.compareAndSet(slot, null)
        }
    }
}
