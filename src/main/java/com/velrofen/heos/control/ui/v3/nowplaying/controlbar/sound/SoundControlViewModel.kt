package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AudioConfigWrapper
import unnamed.DeviceLookup
import unnamed.SoundSettings
import unnamed.StringResources
import unnamed.ToneParameter
import unnamed.TvConfigWrapper

/**
 * The sound levels of one zone (one group member) as SoundOptionsScreen shows them: read from and
 * written to the zone's audio config (bass, treble, balance, tilt, subwoofer, height, crossover,
 * sound mode) and TV config (the DTS:X dialog level), as [SoundOptionsPage] does. Levels run from
 * 0 to their maximum with the flat (or centred) setting at the middle; resets return them there.
 */
class SoundControlViewModel(val zoneId: Int) {

    /** The three flags the screen sets from the receiver's sound mode and tone-control setting. */
    var isDolbyActive: Boolean = false
    var isSubwooferSupported: Boolean = audio()?.hasSubwoofer() ?: false
    var isMuteSupported: Boolean = false

    private var dolbyEnabled = false
    private var crossoverEnabled = false
    private var trackedLevel: ToneParameter? = null

    /** Primary: the subwoofer level; secondary: the height level. */
    data class SoundState(val primary: SoundSettings, val secondary: SoundSettings)

    /** Which crossover sliders show: the audio config has a low-pass (subwoofer) and a high-pass (main speakers) filter. */
    class SectionStates(private val enabled: Boolean, private val lowPass: Boolean, private val highPass: Boolean) {
        fun showCrossoverCenter() = false
        fun showCrossoverSubwoofer() = enabled && lowPass
        fun showCrossoverBassMain() = enabled && highPass
        fun showCrossoverTrebleMain() = enabled && highPass
        fun showCrossoverSurround() = false
        fun showCrossoverHeight() = false
    }

    private val soundStateFlow = MutableStateFlow(readSoundState())
    private val equalizerFlow = MutableStateFlow(audio()?.isEqCtrlEnabled ?: false)
    private val sectionFlow = MutableStateFlow(readSections())
    private val stepFlow = MutableStateFlow(hasTiltBass())

    /** Each slider's level as the device has it; the slider rows' binding shows them and follows this flow. */
    private val levelFlow = MutableStateFlow(readLevels())

    private fun audio(): AudioConfigWrapper? = DeviceLookup.findDeviceByIndex(zoneId)?.audioConfig
    private fun tv(): TvConfigWrapper? = DeviceLookup.findDeviceByIndex(zoneId)?.tvConfig
    private fun has(cap: AudioConfigCapability.AudioCapabilities) = audio()?.hasCapability(cap) ?: false

    private fun readSoundState(): SoundState {
        val audio = audio()
        val subMax = audio?.maxSubwooferLevel ?: 0
        val sub = audio?.subwooferLevel ?: 0
        val height = audio?.height ?: 0
        return SoundState(
            SoundSettings(
                StringResources.getString(R.string.subwoofer_level), sub.toString(),
                isSubwooferSupported && (audio?.isSubwooferLevelCtrlEnabled ?: false),
                0, subMax, sub, subMax / 2
            ),
            SoundSettings(
                StringResources.getString(R.string.height), height.toString(),
                (audio?.maxHeight ?: 0) > 0, 0, audio?.maxHeight ?: 0, height, audio?.defaultHeight ?: 0
            )
        )
    }

    private fun readLevels(): Map<ToneParameter, Int> = mapOf(
        ToneParameter.TREBLE to trebleValue(), ToneParameter.BASS to bassValue(), ToneParameter.BALANCE to balanceValue(),
        ToneParameter.SUB to soundStateFlow.value.primary.value, ToneParameter.DTSX to dtsxValue()
    )

    private fun readSections() = SectionStates(
        crossoverEnabled, audio()?.hasLowPassFilter() ?: false, audio()?.hasHiPassFilter() ?: false
    )

    fun updateSubwooferLevel(transform: (SoundSettings) -> SoundSettings) {
        val state = soundStateFlow.value
        soundStateFlow.value = state.copy(primary = transform(state.primary))
    }

    fun isDolbyAvailable(): Boolean = isDolbyActive
    fun isDolbyEnabled(): Boolean = dolbyEnabled
    fun setDolbyEnabled(enabled: Boolean) {
        dolbyEnabled = enabled
    }

    fun hasTiltBass(): Boolean = (audio()?.maxTilt ?: 0) > 0
    fun hasEqualizer(): Boolean = has(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS)
    fun equalizerEnabled(): StateFlow<Boolean> = equalizerFlow.asStateFlow()

    fun isTrebleEnabled(): Boolean = hasEqualizer() && (audio()?.maxTreble ?: 0) > 0
    fun isBassEnabled(): Boolean = hasEqualizer() && (audio()?.maxBass ?: 0) > 0
    fun isBalanceEnabled(): Boolean =
        has(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE) && (audio()?.balanceRange ?: 0) > 0

    fun trebleMin(): Int = 0
    fun trebleMax(): Int = audio()?.maxTreble ?: 0
    fun trebleValue(): Int = audio()?.treble ?: 0
    fun bassMin(): Int = 0
    fun bassMax(): Int = audio()?.maxBass ?: 0
    fun bassValue(): Int = audio()?.bass ?: 0
    fun balanceMin(): Int = 0
    fun balanceMax(): Int = audio()?.balanceRange ?: 0
    fun balanceValue(): Int = audio()?.balance ?: 0
    fun dtsxMin(): Int = 0
    fun dtsxMax(): Int = tv()?.dtsXMaxLevel2 ?: 0
    fun dtsxValue(): Int = tv()?.dtsXLevel2 ?: 0

    fun soundState(): StateFlow<SoundState> = soundStateFlow.asStateFlow()
    fun levels(): StateFlow<Map<ToneParameter, Int>> = levelFlow.asStateFlow()
    fun sectionStates(): StateFlow<SectionStates> = sectionFlow.asStateFlow()

    /** Whether the tilt steps (the step up/down buttons) can be used. */
    fun stepState(): StateFlow<Boolean> = stepFlow.asStateFlow()

    fun isCrossoverAvailable(): Boolean = (audio()?.hasLowPassFilter() ?: false) || (audio()?.hasHiPassFilter() ?: false)
    fun isCrossoverEnabled(): Boolean = crossoverEnabled
    fun setCrossoverEnabled(enabled: Boolean) {
        crossoverEnabled = enabled
        sectionFlow.value = readSections()
    }

    fun crossoverTitle(): String = StringResources.getString(R.string.crossover_title)

    fun tiltBassValue(): String = (audio()?.tilt ?: 0).toString()
    fun listeningModeValue(): String = audio()?.soundModeDisplay ?: ""
    fun inputValue(): String = audio()?.inputSensitivity?.name ?: ""
    fun dialogValue(): String = tv()?.dialogueEnhance?.name ?: ""
    fun equalizerValue(): String = audio()?.toneControlOption?.name ?: ""

    /** The step of one slider tick for [type]: the device's steps for the level, at least 1. */
    fun getLevelForTone(type: ToneParameter, model: SoundControlViewModel): Int {
        val audio = model.audio()
        val steps = when (type) {
            ToneParameter.TREBLE -> audio?.trebleSteps ?: 0
            ToneParameter.BASS -> audio?.bassSteps ?: 0
            ToneParameter.BALANCE -> audio?.balanceSteps ?: 0
            ToneParameter.SUB, ToneParameter.DTSX -> 1
        }
        return steps.coerceAtLeast(1)
    }

    /** What TalkBack reads for a slider: its name and its value relative to the middle. */
    fun describeLevel(type: ToneParameter, progress: Int, model: SoundControlViewModel, enabled: Boolean): String {
        val name = model.levelName(type)
        return if (enabled) "$name, ${model.levelText(type, progress)}" else name
    }

    /** A slider's name (the row's title). */
    fun levelName(type: ToneParameter): String =
        when (type) {
            ToneParameter.TREBLE -> StringResources.getString(R.string.treble)
            ToneParameter.BASS -> StringResources.getString(R.string.bass)
            ToneParameter.BALANCE -> StringResources.getString(R.string.balance)
            ToneParameter.SUB -> soundState().value.primary.title
            ToneParameter.DTSX -> StringResources.getString(R.string.sound_options_dialog)
        }

    /** A level as shown: relative to the middle ("+2", "-1", "0"); balance as left/centre/right. */
    fun levelText(type: ToneParameter, progress: Int): String {
        val middle = when (type) {
            ToneParameter.TREBLE -> trebleMax() / 2
            ToneParameter.BASS -> bassMax() / 2
            ToneParameter.BALANCE -> balanceMax() / 2
            ToneParameter.SUB -> soundState().value.primary.defaultValue
            ToneParameter.DTSX -> 0
        }
        val offset = progress - middle
        return if (type == ToneParameter.BALANCE) {
            StringResources.getString(
                when {
                    offset == 0 -> R.string.balance_center
                    offset > 0 -> R.string.balance_right
                    else -> R.string.balance_left
                }
            )
        } else if (offset > 0) "+$offset" else "$offset"
    }

    /** Sends the new level of [type] to the zone's device. */
    fun onLevelChanged(type: ToneParameter, value: Int) {
        when (type) {
            ToneParameter.TREBLE -> audio()?.setTreble(value)
            ToneParameter.BASS -> audio()?.setBass(value)
            ToneParameter.BALANCE -> audio()?.setBalance(value)
            ToneParameter.SUB -> setSubLevel(0, value)
            ToneParameter.DTSX -> tv()?.setDtsXLevel2(value)
        }
        levelFlow.value = readLevels()
    }

    fun onLevelTrackingStarted(type: ToneParameter) {
        trackedLevel = type
    }

    /** The level at release is sent once more, so the device ends on the value the slider shows. */
    fun onLevelTrackingStopped(type: ToneParameter, progress: Int) {
        trackedLevel = null
        onLevelChanged(type, progress)
    }

    /**
     * A crossover slider moved: channel 1 is the subwoofer (the low-pass filter), the others the
     * main speakers (the high-pass filter).
     */
    fun notifyVolumeChanged(level: Int, fromUser: Boolean, channel: Int) {
        if (!fromUser) return
        if (channel == 1) audio()?.setLowPassFilter(level) else audio()?.setHiPassFilter(level)
    }

    fun trebleMainGroup(): Int = 3
    fun surroundGroup(): Int = 4
    fun heightGroup(): Int = 5

    /** Bass and treble back to flat (the middle of their ranges). */
    fun resetEqualizer() {
        audio()?.setBass(bassMax() / 2)
        audio()?.setTreble(trebleMax() / 2)
        levelFlow.value = readLevels()
    }

    fun resetSubwoofer() {
        setSubLevel(0, soundStateFlow.value.primary.defaultValue)
    }

    fun resetDialog() {
        tv()?.setDtsXLevel2(0)
        levelFlow.value = readLevels()
    }

    fun resetBalance() {
        audio()?.setBalance(balanceMax() / 2)
        levelFlow.value = readLevels()
    }

    /** Index 0 resets the primary (subwoofer) level, 1 the secondary (height) level. */
    fun resetSubLevel(index: Int) {
        val state = soundStateFlow.value
        setSubLevel(index, if (index == 0) state.primary.defaultValue else state.secondary.defaultValue)
    }

    private fun setSubLevel(index: Int, value: Int) {
        val state = soundStateFlow.value
        if (index == 0) {
            audio()?.setSubwooferLevel(value)
            soundStateFlow.value = state.copy(primary = state.primary.copy(value = value, valueText = value.toString()))
        } else {
            audio()?.setHeight(value)
            soundStateFlow.value = state.copy(secondary = state.secondary.copy(value = value, valueText = value.toString()))
        }
        levelFlow.value = readLevels()
    }

    /** The tilt-bass row: switches the tone control between tilt and tone (bass/treble). */
    fun toggleMode() {
        val audio = audio() ?: return
        val next = if (audio.toneControlOption == AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_TILT)
            AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_TONE
        else AudioConfigCapability.ToneControlOption.TONE_CONTROL_OPTION_TILT
        audio.setToneControlOption(next)
    }

    fun stepUp() {
        stepTilt(1)
    }

    fun stepDown() {
        stepTilt(-1)
    }

    private fun stepTilt(direction: Int) {
        val audio = audio() ?: return
        val step = audio.tiltSteps.coerceAtLeast(1)
        audio.setTilt((audio.tilt + direction * step).coerceIn(0, audio.maxTilt))
    }

    /** The leveling row opens the leveling settings; nothing of the zone's levels changes here. */
    fun applyBassLevel() {
    }

    /** The listening-mode row: the zone's next available sound mode. */
    fun applyTrebleLevel() {
        val audio = audio() ?: return
        val modes = AudioConfigCapability.SoundMode.values().filter { audio.isSoundModeAvailable(it) }
        if (modes.isEmpty()) return
        val next = modes[(modes.indexOf(audio.soundMode) + 1) % modes.size]
        audio.setSoundMode(next)
    }

    /** The input row: opens Dirac settings; nothing of the zone's levels changes here. */
    fun notifyDiracRequested() {
    }

    companion object {
        /** The centre of the zone's balance range (the balance slider is drawn around it). */
        @JvmStatic
        fun rangeCenterFor(zoneId: Int): Int =
            (DeviceLookup.findDeviceByIndex(zoneId)?.audioConfig?.balanceRange ?: 0) / 2

        /** The zone's balance step count (SoundOptionsView sets the balance bar's range size from it). */
        @JvmStatic
        fun volumeStepsFor(zoneId: Int): Int =
            DeviceLookup.findDeviceByIndex(zoneId)?.audioConfig?.balanceSteps ?: 0
    }
}
