/*
 * Reads and writes a subwoofer level for one device, picking by device type among its
 * surround-speaker config, its own audio config, or a paired player's audio config. getState
 * builds a 0-based slider with centered labels, disabled in source-direct mode. reset reads
 * getState and writes its midpoint through setSubwooferLevel, which throttles drag updates via the
 * shared lastCallMs and routes failures to ErrorController. observeState emits CapabilityLost
 * while collected.
 */
package unnamed

import android.os.SystemClock
import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher as Future2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import unnamed.DeviceConfigProvider as PlayerRegistry

class SubwooferUsecaseImpl(
    val deviceId: Int,
    private val pairId: Int,
    private val context : Future2 = Dispatchers.Default
): SubwooferUsecase {

    companion object

    /**
     * Time of the last attempted write; it starts at construction, so a drag update within 500 ms
     * of creating the instance is already filtered.
     */
    private var lastCallMs: Long = SystemClock.elapsedRealtime()

    override  fun observeState(): Flow<SubwooferEvent> {
        // The listener pushes into this producer scope; awaitClose keeps the flow open and
        // unregisters the listener once the collector cancels, and flowOn runs the registration on
        // the injected dispatcher.
        return callbackFlow<SubwooferEvent.CapabilityLost> {
            val listener = SubwooferCapabilityListener(this@SubwooferUsecaseImpl, this)
            AudioConfigWrapper.addListener(listener)
            awaitClose { AudioConfigWrapper.removeListener(listener) }
        }.flowOn(context)
    }

    override fun setSubwooferLevel(
        level: Int,
        isDragFinished: Boolean
    ): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Drag updates are throttled against the last non-filtered call: after one at 1000 ms, a
        // drag update at 1300 ms is dropped without moving lastCallMs, and one at 1600 ms goes
        // through. A finished drag is never filtered here.
        if (!isDragFinished && (now - lastCallMs) < 500L) {
            Logger.info("SubwooferUsecase", "setSubwooferLevel(deviceId=$deviceId, value=$level)  was filtered")
            return false
        }
        val device = PlayerRegistry.getDevice(deviceId)
        // Each branch yields a status code; a missing device, config or capability yields
        // INVALID_NULL_ARG's code, which then passes through the same success check as a real
        // write.
        val result = if (device != null && device.isDt3dMini){
            device.surroundSpeakerConfig?.let {
                it.setLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER,level)
            }?: Status.Result.INVALID_NULL_ARG.code
        }
        else if(device != null && (device.isHeosHomeCinema || device.isHomeCinema40 || device.isMarantzCy26Mini)){
            device.audioConfig?.let { config ->
                if(config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL)){
                    config.setSubwooferLevel(level)}
                else Status.Result.INVALID_NULL_ARG.code
            }?: Status.Result.INVALID_NULL_ARG.code
        } else {
            // pairId is used as an index into the device's player list; an out-of-range index
            // gives null and falls through to the device's own config.
            val pairedDevice = PlayerGroups.getPlayers(deviceId).getOrNull(pairId)
            val config = pairedDevice?.audioConfig
            if (config != null && config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL)) {
                Logger.info("SubwooferUsecase", "setSubwooferLevel(subId=${config.playerId}, value=$level)  using paired subwoofer config")
                config.setSubwooferLevel(level)
            }
            else if(device != null && device.audioConfig?.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true)
                device.audioConfig.setSubwooferLevel(level)

            else Status.Result.INVALID_NULL_ARG.code
        }
        // Updated after every non-filtered call, whether the write succeeded or not.
        lastCallMs = now
        Logger.info("SubwooferUsecase", "setSubwooferLevel(deviceId=$deviceId, value=$level)=$result")
        if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(
                ErrorController.createErrorFromCode(result)
            )
            return false
        }
        return true
    }

    override fun getState(): SubwooferState {
        val device = PlayerRegistry.getDevice(deviceId) ?: return SubwooferState()
        val players = PlayerGroups.getPlayers(deviceId)

        var isVisible = false
        var valueCurrent = 0
        var valueMax = 0
        var displayMin: Number? = null
        var displayMax: Number? = null
        var valueTextDecimalPlaces = 0

        if (device.isDt3dMini) {
            val config = device.surroundSpeakerConfig
            if (config != null && config.hasSpeaker(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)) {
                isVisible = true
                valueCurrent = config.getLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)
                valueMax = config.getMaxLevel(SurroundSpeakerConfigCapability.Speaker.SPKR_SUBWOOFER)
            }
        } else if (device.isHeosHomeCinema || device.isHomeCinema40) {
            val config = device.audioConfig
            if (config != null && config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL)) {
                isVisible = true
                valueCurrent = config.subwooferLevel
                valueMax = config.maxSubwooferLevel
            }
        } else if (device.isMarantzCy26Mini) {
            val config = device.audioConfig
            // Unlike the other branches, visibility here also needs isSubwooferEnabled, and the
            // label range and decimal places come from the config rather than from the step count.
            isVisible = config != null &&
                config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) &&
                config.isSubwooferEnabled
            valueCurrent = if (config != null) config.subwooferLevel else 0
            displayMin = if (config != null) config.getDisplayRangeMin(AudioConfigCapability.ControlType.CONTROL_TYPE_SUBWOOFER_LEVEL) else 0.0f
            displayMax = if (config != null) config.getDisplayRangeMax(AudioConfigCapability.ControlType.CONTROL_TYPE_SUBWOOFER_LEVEL) else 0.0f
            valueTextDecimalPlaces = if (config != null) config.getDisplayValueDecimalPlaces(AudioConfigCapability.ControlType.CONTROL_TYPE_SUBWOOFER_LEVEL) else 0
            if (config != null) {
                valueMax = config.maxSubwooferLevel
            }
        } else {
            // Same preference as setSubwooferLevel: paired player first, then the device's own
            // config, which must also report the subwoofer as enabled.
            val config = players.getOrNull(pairId)?.audioConfig
            if (config != null && config.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL)) {
                isVisible = true
                valueCurrent = config.subwooferLevel
                valueMax = config.maxSubwooferLevel
            } else if (device.audioConfig?.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) == true &&
                device.audioConfig.isSubwooferEnabled) {
                isVisible = true
                valueCurrent = device.audioConfig.subwooferLevel
                valueMax = device.audioConfig.maxSubwooferLevel
            }
        }

        val title = StringResources.getString(AppResources.StringIds.subwoofer)
        if (!isVisible) return SubwooferState(title)
        val sourceConfig = device.audioConfig
        // Source-direct is read only from the device's own audio config, even when the level came
        // from a paired player or the surround-speaker config; it disables the control.
        val direct = sourceConfig != null &&
            sourceConfig.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOURCE_DIRECT) &&
            sourceConfig.getSourceDirect()
        val isEnabled = !direct

        // Integer division: valueMax 12 gives halfSteps 6, so the slider spans 0..12 with labels
        // -6, 0 and 6 and source-direct shows 6; valueMax 11 gives 5.
        val halfSteps = valueMax / 2
        // In source-direct mode the level is pinned to the middle of the range.
        val level = if (direct) halfSteps else valueCurrent

        // Labels use the config's display range when one was read; with one decimal place and a
        // display minimum of -6.0, minLabel is -6.0, formatted with Locale.US so the separator is
        // a dot.
        return SubwooferState(
            name = title,
            value = level,
            maxValue = valueMax,
            minValue = 0,
            isEnabled = isEnabled,
            minLabel = (displayMin ?: (0 - halfSteps)).let { if(valueTextDecimalPlaces != 0) "%.${valueTextDecimalPlaces}f".format(Locale.US,it) else it.toString() },
            centerLabel = "0",
            maxLabel = (displayMax ?: halfSteps).let { if(valueTextDecimalPlaces != 0) "%.${valueTextDecimalPlaces}f".format(Locale.US,it) else it.toString() }
        )
    }

    override fun reset(): Boolean {
        val current = getState()
        if(!current.isEnabled) return false
        // Midpoint of the range, (12 + 0) / 2 = 6 for a max of 12; isDragFinished = true bypasses
        // the throttle. A disabled control, as in source-direct mode, is left untouched and
        // reports false.
        val defaultCenter = (current.maxValue + current.minValue) / 2
        return setSubwooferLevel(defaultCenter,isDragFinished = true)
    }
}
