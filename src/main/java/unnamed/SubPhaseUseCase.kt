/*
 * Reads and writes the phase setting of the device found by the index given at construction.
 * invoke wraps one read in a flow running on the given dispatcher, IO by default; setPhase writes
 * directly to that device's audio config.
 */
package unnamed

import com.velrelor.aios.aci.Status
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class SubPhaseUseCaseImpl(
    private val deviceId: Int,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PhaseSource {
    override fun invoke(phaseCorrection: Int): Flow<Result<Phase>> =
        callbackFlow {
            trySend(Result.Success(getPhase2()))
            // Keeps the flow open after its single emission until the collector cancels, so it
            // never completes by itself.
            awaitClose { }
        }.flowOn(dispatcher)

    fun getPhase2(): Phase {
        val fromSdk = DeviceLookup.findDeviceByIndex(this.deviceId)?.audioConfig?.phase
        val phase = Phase.fromValue(fromSdk)
        Logger4.info(
            TAG,
            "getPhase(deviceId=${this.deviceId}) fromSDK=$fromSdk -> $phase"
        )
        return phase
    }

    override fun setPhase(phaseCorrection: Phase): Int {
        // A missing device or audio config returns INVALID_NULL_ARG's code without writing
        // anything.
        val audioConfig = DeviceLookup.findDeviceByIndex(this.deviceId)?.audioConfig
            ?: return Status.Result.INVALID_NULL_ARG.code
        val result = audioConfig.setPhase(phaseCorrection.value)
        Logger4.info(TAG, "setPhase(deviceId=$deviceId, $phaseCorrection)=$result")
        return result
    }

    private companion object {
        private const val TAG = "SubPhaseUseCaseImpl"
    }
}
