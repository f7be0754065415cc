package unnamed

import com.velrelor.aios.aci.Metadata

/**
 * The creation time is stamped at construction. It is not part of Success or Failure equality.
 */
sealed class Result<T>(private val createdAtMillis: Long = System.currentTimeMillis()) {
    class Idle<T> : Result<T>()
    class Loading<T> : Result<T>()
    data class Success<T>(val data: T) : Result<T>()
    data class Failure<T>(val throwable: Throwable) : Result<T>()
    class Progress<T>(val percent: Int, val metadata: Metadata? = null, val bytesTotal: Int = 0) : Result<T>()

    /**
     * A failed request: its status code, or -1 with the exception it failed with; param and
     * metadata are what the error message is built with (EventBus.createErrorWithMetadata).
     */
    class Error<T>(val error: Int, val throwable: Throwable? = null, val param: Int = 0, val metadata: Metadata? = null) : Result<T>() {
        constructor(throwable: Throwable) : this(-1, throwable)

        val code: Int get() = error
    }

    /** A device (aci) call that returned a failure status code. */
    class ApiError<T>(val code: Int) : Result<T>()

    /** Data kept from before, shown while the request is outstanding. */
    class Stale<T>(val value: T) : Result<T>()

    /** A result that is to be shown to the user as an alert. */
    class Alert<T>(val value: T) : Result<T>()

    class Cancelled<T> : Result<T>()

    /** The request waits (for example for sign-in) and runs later. */
    class Delayed<T> : Result<T>()
}
