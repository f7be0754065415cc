/*
 * Reads, writes and streams one subwoofer level for a device looked up by index, but only when its
 * audio config reports the subwoofer-level capability. The device stores the level offset by half
 * its step count, so getLevel subtracts that half and setLevel adds it back, with getLevelStep
 * supplying the count. observeLevels registers a config detector and a capability listener that
 * both re-emit the current level, and it unregisters them when the flow closes.
 */
package unnamed

import com.velrelor.aios.aci.AudioConfigCapability
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import unnamed.DeviceLookup as DeviceRegistry
import unnamed.ErrorController as ResultCodes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class SubwooferLevelUseCaseImpl(
    private val deviceService: CoroutineDispatcher = Dispatchers.IO
) : SubwooferLevelUseCase {

    companion object {
        internal const val TAG = "SubwooferLevelUseCaseImpl"
    }

    private fun hasSubwooferLevel(deviceId: Int): Boolean {
        val device = DeviceRegistry.findDeviceByIndex(deviceId)
        return device?.audioConfig?.hasCapability(
            AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL
        ) == true
    }

    /**
     * Returns null when the device is missing or lacks the capability, so observers skip that
     * emission. The single entry uses id 0, and an empty name when modelName is null.
     */
    private fun levelState(deviceId: Int): SpeakerLevels? {
        val device = DeviceRegistry.findDeviceByIndex(deviceId) ?: return null
        val hasLevel = hasSubwooferLevel(deviceId)
        if (!hasLevel) return null
        val levels = listOf(
            LevelInfo(
                id = 0,
                name = device.modelName ?: "",
                value = getLevel(deviceId, 0)
            )
        )
        return SpeakerLevels(levels, -1)
    }

    override fun observeLevels(deviceId: Int): Flow<Result<SpeakerLevels>> = callbackFlow {
        fun emitCurrentLevel() {
            levelState(deviceId)?.let {
                trySend(Result.Success(it))
            }
        }

        val detector = LevelConfigListener(::emitCurrentLevel, deviceId)
        val levelListener = LevelCapabilityListener(deviceId, ::emitCurrentLevel)

        DetectorRegistry.register(detector)
        AudioConfigWrapper.addListener(levelListener)
        // Emits once right away, so collectors get the current level before any change event
        // arrives.
        emitCurrentLevel()

        awaitClose {
            DetectorRegistry.unregister(detector)
            AudioConfigWrapper.removeListener(levelListener)
        }
    }.flowOn(deviceService)

    override fun resetLevels(deviceId: Int): Boolean {
        return setLevel(deviceId, 0, 0)
    }

    override fun getLevel(deviceId: Int, level: Int): Int {
        if (!hasSubwooferLevel(deviceId)) return 0
        val device = DeviceRegistry.findDeviceByIndex(deviceId)
        return device?.audioConfig?.let { config ->
            val maxLevel = getLevelStep(deviceId, level) / 2
            val value = config.subwooferLevel - maxLevel
            value
        } ?: 0
    }

    override fun getLevelStep(deviceId: Int, level: Int): Int {
        val device = DeviceRegistry.findDeviceByIndex(deviceId)
        val maxLevel = device?.audioConfig?.maxSubwooferLevel ?: -1
        // Falls back to 24 when the device reports no usable range
        return if (maxLevel > 0) maxLevel else 24
    }

    override fun enableTestTone(deviceId: Int, level: Int, testOnly: Boolean): Boolean {
        return false
    }

    override fun setLevel(deviceId: Int, level: Int, value: Int): Boolean {
        if (!hasSubwooferLevel(deviceId)) return false
        // Skips the write when the value already matches, reporting success without calling the
        // device.
        if (value == getLevel(deviceId, level)) return true

        DeviceRegistry.findDeviceByIndex(deviceId)?.audioConfig?.let { config ->
            val selectedValue = value + getLevelStep(deviceId, level) / 2
            val code = config.setSubwooferLevel(selectedValue)
            Logger4.info(TAG, "setSubwooferLevel(deviceId=$deviceId, value=$value corrected=$selectedValue)=$code")
            return if (ResultCodes.isSuccessCode(code)) {
                true
            } else {
                // On a failure code the error is shown before false is returned.
                ResultCodes.showError(ResultCodes.createErrorFromCode(code))
                false
            }
        }

        return false
    }
}
