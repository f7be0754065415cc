/*
 * Shows one receiver zone's source name, signal format, sound mode and its input and output
 * speaker channel layouts, all published through a single StateFlow. Construction fills the
 * initial state from device and source lookups, starts a coroutine that reads the channels, and
 * registers an audio-config listener and a zone observer; cancel removes both. Channel reads turn
 * the callback-style signal requests into suspend calls with suspendCoroutine. Each callback fills
 * inputSignals or outputSignals, and the build methods turn those lists into grouped ChannelSignal
 * rows. Later listener events refresh the sound mode, the signal format, or one side of the
 * channels.
 */
package com.velrofen.heos.control.ui.v3.nowplaying

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.AudioConfigCapability.InputSignalType
import com.velrelor.aios.aci.AudioConfigCapability.OutputSignalType.*
import com.velrelor.aios.aci.AudioConfigCapability.SignalState
import com.velrelor.aios.aci.AudioConfigObserver
import com.velrelor.aios.aci.AvrAudioConfigObserver
import com.velrelor.aios.aci.AvrZoneCapability
import com.velrelor.aios.aci.InputSignalPair
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.OutputSignalPair
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AudioConfigWrapper
import unnamed.AvrMoreInfoState
import unnamed.AvrZoneWrapper
import unnamed.BasePage
import unnamed.ChannelSignal
import unnamed.AppPreferences
import unnamed.DeviceLookup
import unnamed.EventBus
import unnamed.Logger4
import unnamed.PageView
import unnamed.PlayerManager
import unnamed.SpeakerChannel

/**
 * The zoneId default is the active player's id, or else the stored current player id; the same
 * value is used both as a device index and as a source id.
 */
class AvrMoreInfoPage(val zoneId: Int = PlayerManager.getActivePlayer()?.id ?: AppPreferences.getCurrentPlayerId()) :
    BasePage(), AvrZoneWrapper.ZoneListener {
    private companion object

    /**
     * Every change goes through update on this flow, so each field can be refreshed on its own by
     * copy without touching the others.
     */
    private val mutableState = MutableStateFlow(AvrMoreInfoState())
    val state = mutableState.asStateFlow()

    // Store the signals for use with the functions that bind to the view
    val inputSignals: MutableList<InputSignalPair?> = mutableListOf()
    val outputSignals: MutableList<OutputSignalPair?> = mutableListOf()

    // AudioConfig listener
    private val audioConfigListener: AudioConfigWrapper.ListenerAdapter = object : AudioConfigWrapper.ListenerAdapter() {
        // Only audio-config events for this page's zoneId reach the callbacks below.
        override fun appliesTo(id: Int): Boolean {
            return zoneId == id
        }

        override fun signalsChanged(signalsType: AudioConfigObserver.SignalsType?) {
            // If the device or its audio config can't be found, the event is dropped.
            val avr = DeviceLookup.findDeviceByIndex(zoneId) ?: return
            val adc = avr.audioConfig ?: return
            pageScope().launch {
                // An INPUT event re-reads only inputs and an OUTPUT event only outputs; a null or
                // any other type leaves both flags false, so readChannels returns without reading
                // anything.
                val input = signalsType == AudioConfigObserver.SignalsType.SIGNALS_TYPE_INPUT
                val output = signalsType == AudioConfigObserver.SignalsType.SIGNALS_TYPE_OUTPUT
                readChannels(adc, input, output)
            }
        }

        override fun soundModeChanged(mode: AudioConfigCapability.SoundMode?) {
            val avr = DeviceLookup.findDeviceByIndex(zoneId) ?: return
            val adc = avr.audioConfig ?: return
            // The display text is taken from the audio config, not built from the mode argument.
            mutableState.update { it.copy(soundMode = adc.soundModeDisplay) }
        }
    }

    override fun getView(): PageView {
        val screen: ComposeScreen = AvrMoreInfoScreen(ViewHandlerProvider.getInflater().context)
        // onPostContent is called on the screen before it is handed back as the page view.
        screen.onPostContent()
        return screen
    }

    override fun getTitle(): String {
        // The page title is an empty string.
        return ""
    }

    /**
     * The body is wrapped in run so that return@run can leave early; if any lookup fails, no state
     * is set, no read is started and no listener is registered.
     */
    init { run {
        val vst = DeviceLookup.findSourceById(zoneId) ?: return@run
        val avr = DeviceLookup.findDeviceByIndex(zoneId) ?: return@run
        val adc = avr.audioConfig ?: return@run

        val media = vst.entry
        // With no media entry or no signal-format metadata, the format falls back to an empty
        // string.
        val signalFormat = media?.getMetadata(Metadata.MetadataKey.MD_SIGNAL_FORMAT) ?: ""
        // For TV and TV_BYPASS sources the signal format comes from the receiver's zone config at
        // index 0, and it wins over the media metadata when it is not null.
        val isTvCapture =
            listOf(VideoSourceUseCase.SourceType.TV, VideoSourceUseCase.SourceType.TV_BYPASS).contains(
                VideoSourceUseCase.getSourceType(zoneId)
            )
        val signalFormatFromAvr = if (isTvCapture) {
            DeviceLookup.findDeviceByIndex(zoneId)?.avrZoneConfig?.getZoneSignalFormat(0)
        } else {
            null
        }
        // The name joins the device name and the source name, for example "Receiver" and "TV" give
        // "Receiver - TV".
        val sourceName = String.format(
            Locale.getDefault(), "%s - %s",
            vst.deviceName, VideoSourceUseCase.getSourceName(zoneId, 0)
        )

        // The whole state is replaced here rather than copied, so the channel lists start at
        // AvrMoreInfoState's defaults.
        mutableState.update { AvrMoreInfoState(sourceName, signalFormatFromAvr ?: signalFormat, adc.soundModeDisplay) }

        // The read is launched after the initial state is set, so its copy calls add to this state
        // instead of being overwritten by it.
        pageScope().launch {
            readChannels(adc)
        }

        AudioConfigWrapper.addListener(audioConfigListener)
        AvrZoneWrapper.addObserver(this)
    } }

    /**
     * Every zone is accepted here; zoneSignalFormatChanged does its own filtering on zone 0.
     */
    override fun accepts(zone: Int): Boolean {
        return true
    }

    override fun zoneNameChanged(zone: Int, name: String?) {
    }

    override fun zoneStatusChanged(zone: Int, status: AvrZoneCapability.AvrZoneStatus) {
    }

    override fun zonePowerStatusChanged(zone: Int, status: AvrZoneCapability.AvrZonePowerStatus) {
    }

    override fun zoneSampleRateChanged(zone: Int, sampleRate: Int) {
    }

    override fun zoneSignalFormatChanged(zone: Int, signalFormat: String?) {
        // Only zone 0 changes with a non-null format update the state, which matches the index 0
        // used for TV sources in init.
        if (zone != 0 || signalFormat == null) return
        mutableState.update { it.copy(signalFormat = signalFormat) }
    }

    override fun zoneActiveSourceChanged(zone: Int, activeSource: String?) {
    }

    override fun updated() {}

    override fun cancel() {
        // Both registrations are removed before super.cancel so no callback updates the page after
        // it is torn down.
        AudioConfigWrapper.removeListener(audioConfigListener)
        AvrZoneWrapper.removeObserver(this)
        super.cancel()
    }

    // region methods for channel reading

    inner class SignalObserver(private val continuation: Continuation<Int>) : AvrAudioConfigObserver {
        /**
         * The list is cleared first, so a null or empty result leaves no input signals and resumes
         * with NO_RESULTS.
         */
        override fun inputSignalsChanged(inputSignalPairs: List<InputSignalPair>?) {
            inputSignals.clear()
            if (inputSignalPairs != null && inputSignalPairs.isNotEmpty()) {
                inputSignals.addAll(inputSignalPairs)
                // The continuation is resumed once per callback; suspendCoroutine allows a
                // continuation to be resumed only one time.
                continuation.resume(Status.Result.OK.code)
                return
            }
            continuation.resume(Status.Result.NO_RESULTS.code)
        }

        /**
         * Unlike inputs, the list is replaced only on a non-empty result, so an empty or null
         * result keeps the previous output signals and resumes with NO_RESULTS.
         */
        override fun outputSignalsChanged(outputSignalPairs: List<OutputSignalPair>?) {
            if (outputSignalPairs != null && outputSignalPairs.isNotEmpty()) {
                outputSignals.clear()
                outputSignals.addAll(outputSignalPairs)
                continuation.resume(Status.Result.OK.code)
                return
            }
            continuation.resume(Status.Result.NO_RESULTS.code)
        }

        override fun error(errorCode: Int) {
            // The receiver's error code becomes the suspend result, and readChannels logs it as a
            // failure.
            continuation.resume(errorCode)
        }
    }

    /**
     * Builds up the input channel icons from the input signals
     */
    fun buildInputChannels(): List<List<ChannelSignal>> {
        val channels: MutableList<ChannelSignal> = ArrayList()
        for (signal in inputSignals) {
            // Unknown or null types map to null and are skipped by continue. For example, FL
            // active, UNKNOWN and C inactive give FL(true) and C(false) before grouping.
            val channel = when (signal?.type) {
                InputSignalType.INPUT_SIGNAL_FRONT_LEFT -> SpeakerChannel.FL
                InputSignalType.INPUT_SIGNAL_FRONT_RIGHT -> SpeakerChannel.FR
                InputSignalType.INPUT_SIGNAL_CENTER -> SpeakerChannel.C
                InputSignalType.INPUT_SIGNAL_CENTER_HEIGHT -> SpeakerChannel.CH
                InputSignalType.INPUT_SIGNAL_LOW_FREQUENCY_EFFECT -> SpeakerChannel.LFE
                InputSignalType.INPUT_SIGNAL_SURROUND_LEFT -> SpeakerChannel.SL
                InputSignalType.INPUT_SIGNAL_SURROUND_RIGHT -> SpeakerChannel.SR
                InputSignalType.INPUT_SIGNAL_SURROUND_BACK -> SpeakerChannel.SB
                InputSignalType.INPUT_SIGNAL_SURROUND_BACK_LEFT -> SpeakerChannel.SBL
                InputSignalType.INPUT_SIGNAL_SURROUND_BACK_RIGHT -> SpeakerChannel.SBR
                InputSignalType.INPUT_SIGNAL_FRONT_HEIGHT_LEFT -> SpeakerChannel.FHL
                InputSignalType.INPUT_SIGNAL_FRONT_HEIGHT_RIGHT -> SpeakerChannel.FHR
                InputSignalType.INPUT_SIGNAL_FRONT_WIDE_LEFT -> SpeakerChannel.FWL
                InputSignalType.INPUT_SIGNAL_FRONT_WIDE_RIGHT -> SpeakerChannel.FWR
                InputSignalType.INPUT_SIGNAL_EXTERNAL_CHANNEL -> SpeakerChannel.EXT
                InputSignalType.INPUT_SIGNAL_SURROUND_HEIGHT_LEFT -> SpeakerChannel.SHL
                InputSignalType.INPUT_SIGNAL_SURROUND_HEIGHT_RIGHT -> SpeakerChannel.SHR
                InputSignalType.INPUT_SIGNAL_TOP_SURROUND -> SpeakerChannel.TS
                InputSignalType.INPUT_SIGNAL_UNKNOWN, null -> null
            } ?: continue
            // A channel counts as lit only when its state is SIGNAL_STATE_ACTIVE; every other
            // state and a null signal give false.
            channels.add(ChannelSignal(channel, signal?.state == SignalState.SIGNAL_STATE_ACTIVE))
        }
        // groupChannels turns the flat list into the rows the screen draws.
        return SpeakerChannel.groupChannels(channels)
    }

    /**
     * Builds up the output channel icons from the output signals
     */
    fun buildOutputChannels(): List<List<ChannelSignal>> {
        val channels: MutableList<ChannelSignal> = ArrayList()
        for (signal in outputSignals) {
            val channel = when (signal?.type) {
                OUTPUT_SIGNAL_FRONT_LEFT -> SpeakerChannel.FL
                OUTPUT_SIGNAL_FRONT_RIGHT -> SpeakerChannel.FR
                OUTPUT_SIGNAL_CENTER -> SpeakerChannel.C
                OUTPUT_SIGNAL_CENTER_HEIGHT -> SpeakerChannel.CH
                // On the output side the subwoofer maps to SW, while on the input side the LFE
                // signal maps to LFE.
                OUTPUT_SIGNAL_SUBWOOFER -> SpeakerChannel.SW
                OUTPUT_SIGNAL_SURROUND_LEFT -> SpeakerChannel.SL
                OUTPUT_SIGNAL_SURROUND_RIGHT -> SpeakerChannel.SR
                OUTPUT_SIGNAL_SURROUND_BACK -> SpeakerChannel.SB
                OUTPUT_SIGNAL_SURROUND_BACK_LEFT -> SpeakerChannel.SBL
                OUTPUT_SIGNAL_SURROUND_BACK_RIGHT -> SpeakerChannel.SBR
                OUTPUT_SIGNAL_REAR_HEIGHT_LEFT -> SpeakerChannel.RHL
                OUTPUT_SIGNAL_REAR_HEIGHT_RIGHT -> SpeakerChannel.RHR
                OUTPUT_SIGNAL_FRONT_DOLBY_LEFT -> SpeakerChannel.FDL
                OUTPUT_SIGNAL_FRONT_DOLBY_RIGHT -> SpeakerChannel.FDR
                OUTPUT_SIGNAL_SURROUND_DOLBY_LEFT -> SpeakerChannel.SDL
                OUTPUT_SIGNAL_SURROUND_DOLBY_RIGHT -> SpeakerChannel.SDR
                OUTPUT_SIGNAL_BACK_DOLBY_LEFT -> SpeakerChannel.BDL
                OUTPUT_SIGNAL_BACK_DOLBY_RIGHT -> SpeakerChannel.BDR
                OUTPUT_SIGNAL_TOP_MIDDLE_LEFT -> SpeakerChannel.TML
                OUTPUT_SIGNAL_TOP_MIDDLE_RIGHT -> SpeakerChannel.TMR
                OUTPUT_SIGNAL_FRONT_HEIGHT_LEFT -> SpeakerChannel.FHL
                OUTPUT_SIGNAL_FRONT_HEIGHT_RIGHT -> SpeakerChannel.FHR
                OUTPUT_SIGNAL_FRONT_WIDE_LEFT -> SpeakerChannel.FWL
                OUTPUT_SIGNAL_FRONT_WIDE_RIGHT -> SpeakerChannel.FWR
                OUTPUT_SIGNAL_SURROUND_HEIGHT_LEFT -> SpeakerChannel.SHL
                OUTPUT_SIGNAL_SURROUND_HEIGHT_RIGHT -> SpeakerChannel.SHR
                OUTPUT_SIGNAL_TOP_SURROUND -> SpeakerChannel.TS
                OUTPUT_SIGNAL_TOP_FRONT_LEFT -> SpeakerChannel.TFL
                OUTPUT_SIGNAL_TOP_FRONT_RIGHT -> SpeakerChannel.TFR
                OUTPUT_SIGNAL_TOP_REAR_LEFT -> SpeakerChannel.TRL
                OUTPUT_SIGNAL_TOP_REAR_RIGHT -> SpeakerChannel.TRR
                OUTPUT_SIGNAL_UNKNOWN, null -> null
            } ?: continue
            channels.add(ChannelSignal(channel, signal?.state == SignalState.SIGNAL_STATE_ACTIVE))
        }
        return SpeakerChannel.groupChannels(channels)
    }

    /**
     * Reads the requested input and output signals and updates the state with them
     */
    suspend fun readChannels(adc: AudioConfigWrapper, input: Boolean = true, output: Boolean = true) {
        // Inputs are read before outputs, one after the other, and each request suspends until its
        // callback or error arrives.
        if (input) {
            val result = requestInputSignals(adc)
            // On failure the code is logged and that side's channels in the state are left
            // unchanged.
            if (!EventBus.isSuccessCode(result)) {
                Logger4.error("AvrMoreInfoPage", "Error reading input channels: $result")
            } else {
                mutableState.update { it.copy(inputChannels = buildInputChannels()) }
            }
        }
        // When only inputs were requested, the method ends here without touching outputs.
        if (!output) return
        val result = requestOutputSignals(adc)
        if (!EventBus.isSuccessCode(result)) {
            Logger4.error("AvrMoreInfoPage", "Error reading output channels: $result")
        } else {
            mutableState.update { it.copy(outputChannels = buildOutputChannels()) }
        }
    }

    /**
     * Requests the input signals from the AVR and suspends until the result is available
     */
    suspend fun requestInputSignals(adc: AudioConfigWrapper): Int {
        // If getInputSignals returns a failure code straight away, the continuation is resumed
        // with that code; otherwise the coroutine waits for SignalObserver to resume it.
        return suspendCoroutine { continuation: Continuation<Int> ->
            val result = adc.getInputSignals(SignalObserver(continuation))
            if (!EventBus.isSuccessCode(result)) {
                continuation.resume(result)
            }
        }
    }

    /**
     * Requests the output signals from the AVR and suspends until the result is available
     */
    suspend fun requestOutputSignals(adc: AudioConfigWrapper): Int {
        // Works like requestInputSignals, but through getOutputSignals, and SignalObserver's
        // outputSignalsChanged supplies the result.
        return suspendCoroutine { continuation: Continuation<Int> ->
            val result = adc.getOutputSignals(SignalObserver(continuation))
            if (!EventBus.isSuccessCode(result)) {
                continuation.resume(result)
            }
        }
    }
// endregion
}
