package unnamed

import com.velrelor.aios.aci.Metadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** Runs a BrowseRequest as a suspending call. */
object SuspendingRequest {

    /**
     * Starts the request and returns the items of its first answer that are of type T (none on
     * error); cancelling the caller cancels the request.
     */
    suspend inline fun <reified T> suspendingRequest(request: BrowseRequest): List<T> =
        run(request).filterIsInstance<T>()

    suspend fun run(request: BrowseRequest): List<Any?> = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                request.setListener(null)
                MainScope().launch { request.cancel2() }
            }
            val listener = object : RequestCallback(request) {
                override fun onCount(count: Int) {
                    request.setListener(null)
                    if (continuation.isActive) continuation.resume(getItems().toList())
                }

                override fun onError(code: Int, metadata: Metadata?, flags: Int) {
                    request.setListener(null)
                    request.cancel2()
                    if (continuation.isActive) continuation.resume(emptyList())
                }
            }
            listener.start()
        }
    }
}
