/*
 * Turns the callback-based delete calls of a FeedbackService into suspending calls that return a
 * Result. Each call runs on the IO dispatcher and hands the service an observer whose success or
 * failure resumes the coroutine. It also checks the code the service returns: a value below
 * Status.Result.OK resumes at once with an Error carrying that code. Any other value leaves the
 * coroutine waiting for the observer.
 */
package unnamed

import com.velrelor.aios.aci.FeedbackService
import com.velrelor.aios.aci.GeneralRequestObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.Result as RequestResult

object DeleteRecentsUseCaseImpl : DeleteRecentsUseCase {
    private const val TAG = "DeleteRecentsUseCase"

    /**
     * Read on each call; if it is null, both calls below resume at once with INVALID_NULL_ARG.
     */
    private val service: FeedbackService? get() = DeviceControl.getFeedbackService()

    override suspend fun deleteRecent(media: Media): RequestResult<Unit> = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val reason = service?.deleteHistory(
                media,
                object : GeneralRequestObserver {
                    override fun failure(errorCode: Int) {
                        Logger.e(TAG, "Delete recent failed with code: $errorCode")
                        // The observer reports its own error code, which is separate from the
                        // return code checked below.
                        continuation.resume(RequestResult.Error(errorCode))
                    }

                    override fun success() {
                        Logger.e(TAG, "Delete recent succeeded")
                        continuation.resume(RequestResult.Success(Unit))
                    }
                }
            ) ?: Status.Result.INVALID_NULL_ARG.code

            // If callId < OK, that means an error was reported
            if (reason < Status.Result.OK.code) {
                continuation.resume(RequestResult.Error(reason))
            }
        }
    }

    /**
     * A null type calls the one-argument deleteAllHistory overload; a non-null type is passed to
     * the two-argument overload.
     */
    override suspend fun deleteAllRecents(type: Media.MediaType?): RequestResult<Unit> = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val requestObserver = object : GeneralRequestObserver {
                override fun failure(errorCode: Int) {
                    Logger.e(TAG, "Delete all recents failed with code: $errorCode")
                    continuation.resume(RequestResult.Error(errorCode))
                }

                override fun success() {
                    Logger.e(TAG, "Delete all recents succeeded")
                    continuation.resume(RequestResult.Success(Unit))
                }
            }

            // Either branch gives null when service is null, which is reported as INVALID_NULL_ARG.
            val reason = if (type != null) {
                service?.deleteAllHistory(requestObserver, type)
            } else {
                service?.deleteAllHistory(requestObserver)
            } ?: Status.Result.INVALID_NULL_ARG.code

            // If callId < OK, that means an error was reported
            if (reason < Status.Result.OK.code) {
                continuation.resume(RequestResult.Error(reason))
            }
        }
    }

}
