/*
 * Cancellation exception linked to a job, with equality on message, job and cause, and no stack
 * trace.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * A [CancellationException] that carries the job it belongs to.
 * When no job is given, [job] falls back to [NonCancellable].
 */
public class JobCancellationException public constructor(
    message: String?,
    cause: Throwable?,
    @Transient
    private val parentJob: Job?
) : CancellationException(message) {
    /**
     * The superclass constructor takes only a message, so a cause is attached here, and only when
     * one is given.
     */
    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    val job: Job
        get() = parentJob ?: NonCancellable

    /**
     * Skips capturing frames, so every instance has an empty stack trace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    /**
     * Compares job rather than parentJob, so two instances built with a null job both compare as
     * NonCancellable.
     */
    override fun equals(other: Any?): Boolean = other === this ||
            (other is JobCancellationException && other.message == message && other.job == job &&
                    other.cause == cause)

    override fun hashCode(): Int =
        ((message?.hashCode() ?: 0) * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String =
       super.toString() + "; job=$job"
}
