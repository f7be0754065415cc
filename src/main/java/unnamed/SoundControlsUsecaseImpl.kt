/*
 * Exposes bass, treble, width and height controls for one audio session, whose audio config is
 * looked up by audioSessionId on every call rather than cached. Reads and writes go to that config
 * and fall back to fixed numbers when it is missing, and failed writes are reported through
 * EventBus. soundControlsFlow merges two callback sources into one Flow: an EqObserver registered
 * with DetectorRegistry pushes bass and treble, and an AudioConfigListener pushes width, height
 * and Idle states; both exist only while a collection runs.
 */
package unnamed

import com.velrelor.aios.aci.AudioConfigCapability.AudioCapabilities
import unnamed.DebugLogger.log
import com.velrelor.aios.aci.AudioConfigCapability.SoundMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class SoundControlsUsecaseImpl(
    val audioSessionId: Int,
    private val onChange : (SoundState) -> Unit = {},
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : SoundControlsUsecase {

    companion object

    // Returns null when either the device or its audio config is missing, and every caller then
    // uses its own fallback.
    private fun currentAudioConfig(): AudioConfigWrapper? {
        return DeviceLookup.findDeviceByIndex(audioSessionId)?.audioConfig
    }

    // Each collector gets its own observer and listener bound to its own producer scope, so
    // concurrent collectors receive events independently.
    override fun soundControlsFlow(): Flow<SoundState> = callbackFlow {

        val observer: DeviceDetector = EqObserver(this, outer = this@SoundControlsUsecaseImpl)
        val listener = AudioConfigListener(this@SoundControlsUsecaseImpl, this)
        DetectorRegistry.register(observer)
        AudioConfigWrapper.addListener(listener)

        // Runs when the collector cancels or the channel closes; it disables and unregisters the
        // observer and removes the listener so no callback keeps sending into a finished scope.
        awaitClose {
            observer.disable()
            DetectorRegistry.unregister(observer)
            AudioConfigWrapper.removeListener(listener)
        }
    }.flowOn(dispatcher)

    override fun hasWidth(): Boolean {
        val currentAudioConfig = currentAudioConfig()
        val canDo = currentAudioConfig?.hasCapability(AudioCapabilities.CAP_AUDIO_WIDTH)
            ?: false
        log(
            "ISoundControlsUsecase",
            "hasWidth(canDo=$canDo, audioConfigPresent=${currentAudioConfig != null})",
        )
        return canDo
    }

    // Writes each control's default through setValue: bass, then treble, then width and height
    // only when the session reports that capability. It returns false at the first failed write
    // and true only when every attempted write succeeded; with no audio config the bass write
    // already fails.
    override fun isAllDefault(): Boolean {
        if (setValue(SoundControlType.BASS, getDefault(SoundControlType.BASS))) {
            if (setValue(SoundControlType.TREBLE, getDefault(SoundControlType.TREBLE))) {
                if (hasWidth()) {
                    if (!setValue(SoundControlType.WIDTH, getDefault(SoundControlType.WIDTH))) {
                        return false
                    }
                }
                if (hasHeight()) {
                    if (!setValue(SoundControlType.HEIGHT, getDefault(SoundControlType.HEIGHT))) {
                        return false
                    }
                }
            } else return false
        } else return false
        return true
    }

    override fun setValue(
        type: SoundControlType,
        value: Int,
    ): Boolean {
        // The return statements inside let leave setValue itself; the trailing ?: false applies
        // only when no audio config is found, and then nothing is logged or reported.
        return currentAudioConfig()
            ?.let { cfg ->
                val retCode = when (type) {
                    SoundControlType.BASS -> cfg.setBass(value)
                    SoundControlType.TREBLE -> cfg.setTreble(value)
                    SoundControlType.WIDTH -> cfg.setWidth(value)
                    SoundControlType.HEIGHT -> cfg.setHeight(value)
                }
                log(
                    "ISoundControlsUsecase",
                    "setValueByType(type=${type.name}, value=$value)=$retCode",
                )
                // A non-success code is turned into an error and shown before returning false, so
                // callers need not report the failure themselves.
                if (!EventBus.isSuccessCode(retCode)) {
                    EventBus.showError(EventBus.createErrorFromCode(retCode))
                    return false
                } else {
                    return true
                }
            }
            ?: false
    }

    override fun hasHeight(): Boolean {
        val currentAudioConfig = currentAudioConfig()
        val canDo = currentAudioConfig?.hasCapability(AudioCapabilities.CAP_AUDIO_HEIGHT)
            ?: false
        log(
            "ISoundControlsUsecase",
            "hasHeight(canDo=$canDo, audioConfigPresent=${currentAudioConfig != null})",
        )
        return canDo
    }

    override fun getValue(type: SoundControlType): Int =
        currentAudioConfig()
            ?.let { cfg: AudioConfigWrapper ->
                when (type) {
                    SoundControlType.BASS -> cfg.bass
                    SoundControlType.TREBLE -> cfg.treble
                    SoundControlType.WIDTH -> cfg.width
                    SoundControlType.HEIGHT -> cfg.height
                }
            }
            ?: getDefault(type)

    // 10 is the fallback maximum when there is no audio config.
    override fun getMax(type: SoundControlType) =
        currentAudioConfig()
            ?.let { cfg: AudioConfigWrapper ->
                when (type) {
                    SoundControlType.BASS -> cfg.maxBass
                    SoundControlType.TREBLE -> cfg.maxTreble
                    SoundControlType.WIDTH -> cfg.maxWidth
                    SoundControlType.HEIGHT -> cfg.maxHeight
                }
            }
            ?: 10

    // Bass and treble default to half their maximum by integer division, for example maxBass 11
    // gives 5; width and height use the config's own defaults, and 5 is returned for every type
    // when no config exists.
    fun getDefault(type: SoundControlType) =
        currentAudioConfig()
            ?.let { cfg: AudioConfigWrapper ->
                when (type) {
                    SoundControlType.BASS -> cfg.maxBass / 2
                    SoundControlType.TREBLE -> cfg.maxTreble / 2
                    SoundControlType.WIDTH -> cfg.defaultWidth
                    SoundControlType.HEIGHT -> cfg.defaultHeight
                }
            }
            ?: 5

    private class AudioConfigListener(
        val outer: SoundControlsUsecaseImpl,
        val collector: ProducerScope<SoundState>,
    ) :
        AudioConfigWrapper.ListenerAdapter() {

        override fun appliesTo(audioSessionId: Int): Boolean = audioSessionId == outer.audioSessionId

        override fun widthChanged(newWidth: Int) {
            log("ISoundControlsUsecase", "widthChanged(newWidth=$newWidth)")
            // trySend does not suspend the callback thread; if the channel cannot accept the value
            // the send fails and its result is ignored.
            collector.trySend(
                SoundState.Changed(
                    type = SoundControlType.WIDTH,
                    value = newWidth,
                ),
            )
        }

        override fun heightChanged(newHeight: Int) {
            log("ISoundControlsUsecase", "heightChanged(newHeight=$newHeight)")
            collector.trySend(
                SoundState.Changed(
                    type = SoundControlType.HEIGHT,
                    value = newHeight,
                ),
            )
        }

        override fun soundModeChanged(newSoundMode: SoundMode?) {
            // Any mode other than auto, including null, moves the state to Idle.
            if (newSoundMode != SoundMode.SOUND_MODE_AUTO) {
                collector.trySend(SoundState.Idle)
            }
        }

        override fun capabilityChanged(
            cap: AudioCapabilities?,
            isAvailable: Boolean,
        ) {
            // Width and height capability changes are only logged; the only change that emits is
            // sound controls becoming unavailable, which emits Idle.
            if (cap == AudioCapabilities.CAP_AUDIO_WIDTH ||
                cap == AudioCapabilities.CAP_AUDIO_HEIGHT
            ) {
                log(
                    "ISoundControlsUsecase",
                    "capabilityChanged(cap=$cap, isAvailable=$isAvailable)",
                )
            }
            if (!isAvailable && cap == AudioCapabilities.CAP_AUDIO_SOUND_CONTROLS) {
                collector.trySend(SoundState.Idle)
            }
        }
    }

    // Pushes bass and treble together each time it is bound to an event, reading both fresh from
    // the device at getPosition, which is this session's id.
    private class EqObserver(val collector: ProducerScope<SoundState>, val outer: SoundControlsUsecaseImpl) : DeviceDetector() {
        override fun getCount(): Int =
            ConfigEventType.EQ_CHANGED.getMask()

        override fun bind(
            deviceType: Int,
            deviceEvent: ConfigEventType,
        ) {
            // Bass is sent before treble; a missing device or audio config sends 0 as the value
            // rather than skipping the event.
            collector.trySend(
                SoundState.Changed(
                    type = SoundControlType.BASS,
                    value = DeviceLookup.findDeviceByIndex(getPosition())?.audioConfig?.bass ?: 0,
                ),
            )
            collector.trySend(
                SoundState.Changed(
                    type = SoundControlType.TREBLE,
                    value = DeviceLookup.findDeviceByIndex(getPosition())?.audioConfig?.treble ?: 0,
                ),
            )
        }

        override fun getPosition(): Int =
            outer.audioSessionId

        override fun getName(): String =
            "SoundControlsUsecase.EQObserver"

        /**
         * Stays registered across events until the flow closes.
         */
        override fun isExpandable(): Boolean =
            false
    }
}
