/*
 * Runs an attention cue on the capability and suspends until it reports how the start went. A
 * mutex lets only one start run at a time, and the work moves to the IO dispatcher. Each call
 * registers a fresh StartCueObserver that holds the call's continuation, then calls start. The
 * coroutine resumes with Success(playbackId) from startSuccess, or with Progress carrying a status
 * code from startFailure or from a non-success code returned by start.
 */
package unnamed

import com.velrelor.aios.aci.AttentionConfigCapability
import com.velrelor.aios.aci.AttentionConfigObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Result as RequestResult

internal class AttentionConfigCapUsecaseImpl(val capability: AttentionConfigCapability) : AttentionConfig {
    /**
     * Holding this lock until the continuation resumes stops a second call from replacing the
     * observer while the first call still waits for its callback.
     */
    private val startCueMutex = Mutex()
    override suspend fun startCue(): RequestResult<Int> = startCue(AttentionConfigCapability.Cue.CUE_IDENTIFY)

    suspend fun startCue(cue: AttentionConfigCapability.Cue): RequestResult<Int> {
        return startCueMutex.withLock { withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                Logger4.info(TAG, "startCue.setAttentionConfigObserver()=" + capability.setAttentionConfigObserver(StartCueObserver(cont)))
                val result = capability.start(cue)
                Logger4.info(TAG, "startCue($cue)=$result")
                // On an accepted start the coroutine stays suspended until the observer resumes
                // it, or until the caller cancels.
                if (!EventBus.isSuccessCode(result)) cont.resume(RequestResult.Progress(result))
            }
        } }
    }

    /**
     * Bound to one call's continuation; only the two start callbacks resume it, and the stop
     * callbacks leave it untouched.
     */
    private class StartCueObserver(private val cont: CancellableContinuation<RequestResult<Int>>) : AttentionConfigObserver {
        override fun startSuccess(requestId: Int, playbackId: Int) {
            Logger4.info(TAG, "startCue.startSuccess(requestId=$requestId, playblackid=$playbackId)")
            cont.resume(RequestResult.Success(playbackId))
        }

        override fun startFailure(requestId: Int, status: Int) {
            Logger4.info(TAG, "startCue.startFailure(requestId=$requestId, status=$status)")
            cont.resume(RequestResult.Progress(status))
        }

        override fun stopSuccess(requestId: Int) {
        }

        override fun stopFailure(requestId: Int, status: Int) {
            Logger4.info(TAG, "startCue.stopFailure(requestId=$requestId, status=$status)")
        }
    }

    companion object {
        private const val TAG = "AttentionConfigCapUsecase"
    }

}
