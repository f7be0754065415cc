/*
 * Builds coroutine start helpers on the Kotlin runtime's internal continuation classes, which the
 * file-level suppression makes reachable. createCoroutine returns an unstarted continuation whose
 * first resume runs the block. startCoroutine and startCoroutineWithParam instead run the block at
 * once on the caller's thread. Each path first passes completion through probeCoroutineCreated.
 * Each wrapper uses RestrictedContinuationImpl for EmptyCoroutineContext and ContinuationImpl
 * otherwise, since the restricted class accepts only that empty context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val wrappedCompletion = probeCoroutineCreated(completion)

    return when (this) {
        is BaseContinuationImpl -> {
            create(receiver, wrappedCompletion)
        }

        else -> {
            val context = wrappedCompletion.context

            if (context === EmptyCoroutineContext) {
                object : RestrictedContinuationImpl(wrappedCompletion as Continuation<Any?>) {
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                // Rethrows if resumed with a failure before the block starts. The
                                // block returns either its value or the suspension marker; in the
                                // second case the next resume lands in label 1.
                                result.getOrThrow()
                                (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(
                                    receiver,
                                    this as Continuation<T>
                                )
                            }

                            // Reached only after the block suspended. Its final value arrives as
                            // result, and setting label to 2 sends any further resume to the error
                            // branch.
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }

                            else -> error("This coroutine had already completed")
                        }
                } as Continuation<Unit>
            } else {
                object : ContinuationImpl(wrappedCompletion as Continuation<Any?>, context) {
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(
                                    receiver,
                                    this as Continuation<T>
                                )
                            }

                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }

                            else -> error("This coroutine had already completed")
                        }
                } as Continuation<Unit>
            }
        }
    }
}


/**
 * A continuation that is not a ContinuationImpl is returned unchanged, with no interceptor
 * applied.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this


/**
 * Gives the block a runtime continuation frame whose invokeSuspend simply passes the resumed value
 * or failure on to completion.
 */
private fun <T> Continuation<T>.createNoSuspendWrapper(): Continuation<T> {
    val context = context
    return if (context === EmptyCoroutineContext) {
        @Suppress("UNCHECKED_CAST")
        object : RestrictedContinuationImpl(this as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? {
                return result.getOrThrow()
            }
        } as Continuation<T>
    } else {
        @Suppress("UNCHECKED_CAST")
        object : ContinuationImpl(this as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? {
                return result.getOrThrow()
            }
        } as Continuation<T>
    }
}

/**
 * Returns the block's value directly if it finishes without suspending; otherwise it returns the
 * suspension marker, and the result later reaches completion through the wrapper.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>): Any? =
    (this as Function2<R, Continuation<T>, Any?>).invoke(
        receiver,
        probeCoroutineCreated(completion).createNoSuspendWrapper()
    )


@Suppress("UNCHECKED_CAST")
fun <R, P, T> (suspend R.(P) -> T).startCoroutineWithParam(
    receiver: R, param: P, completion: Continuation<T>
): Any? {
    return (this as Function3<R, P, Continuation<T>, Any?>).invoke(
        receiver,
        param,
        probeCoroutineCreated(completion).createNoSuspendWrapper()
    )
}
