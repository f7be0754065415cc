package unnamed

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.Status
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reads and sets one device's LFE input sensitivity through its audio config, for the device hub's
 * sensitivity row (load) and the LFE sensitivity page (the page's ItemSource2).
 */
class SensitivityRepository(private val playerId: Int) : ItemSource2 {

    /** Sets the level; returns the library's result code. */
    override fun indexOf(item: SensitivityLevel): Int {
        val config = audioConfig(playerId) ?: return Status.Result.INVALID_NULL_ARG.code
        return config.setInputSensitivity(item.sensitivity)
    }

    /** The device's current level, sent again whenever the library reports a change. */
    override fun loadPage(page: Int): Flow<Result<SensitivityLevel>> = callbackFlow {
        fun send() {
            load(playerId)?.let { trySend(Result.Success(it)) }
        }
        val listener = object : AudioConfigWrapper.ListenerAdapter() {
            override fun appliesTo(playerId: Int): Boolean = playerId == this@SensitivityRepository.playerId

            override fun inputSensitivityChanged(sensitivity: AudioConfigCapability.InputSensitivity) {
                send()
            }
        }
        AudioConfigWrapper.addListener(listener)
        send()
        awaitClose { AudioConfigWrapper.removeListener(listener) }
    }

    companion object {
        private fun audioConfig(playerId: Int): AudioConfigWrapper? =
            DeviceLookup.findDeviceByIndex(playerId)?.audioConfig

        /** The device's current level; null without a device, audio config or a known level. */
        @JvmStatic
        fun load(playerId: Int): SensitivityLevel? = SensitivityLevel.of(audioConfig(playerId)?.inputSensitivity)
    }
}
