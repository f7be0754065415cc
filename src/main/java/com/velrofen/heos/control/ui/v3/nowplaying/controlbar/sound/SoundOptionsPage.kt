package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.TVConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppPreferences
import unnamed.BasePage
import unnamed.DeviceLookup
import unnamed.GroupRegistry
import unnamed.PageView
import unnamed.PlayerManager
import unnamed.SoundOptionsBindingBase
import unnamed.StringResources

/**
 * The now-playing sound tab: the tone levels of the now-playing zone ([zoneId]), read from its
 * audio config (bass and treble, balance) and, in TV mode, its TV config (the DTS dialog level).
 * A level the device does not offer is left out. Levels run from 0 to their maximum, with the
 * flat (or centred) setting at the middle, as the device reports them.
 */
class SoundOptionsPage(
    val isTvMode: Boolean,
    val zoneId: Int = PlayerManager.getActivePlayer()?.id ?: AppPreferences.getCurrentPlayerId(),
) : BasePage() {

    enum class Control(val labelRes: Int) {
        BASS(R.string.bass),
        TREBLE(R.string.treble),
        BALANCE(R.string.balance),
        DIALOG(R.string.sound_options_dialog),
    }

    /** One level: its current value and its maximum (the minimum is 0). */
    data class Level(val control: Control, val value: Int, val max: Int)

    /**
     * What SoundOptionsScreen (the root of the v3_view_now_playing_sound binding) calls on its page:
     * the screen is told when the per-zone models change and asked for haptic feedback. The page's
     * own view stays the Compose SoundLevelsScreen below.
     */
    interface SoundOptionsView {
        fun onModelChanged()

        fun onHapticFeedback(feedbackConstant: Int)

        fun bindItem(model: SoundControlViewModel?, c: unnamed.ToneParameter? = null)
    }

    /** The binding of the layout whose root is SoundOptionsScreen; set by whoever inflates it. */
    lateinit var binding: SoundOptionsBindingBase

    private var listener: SoundOptionsView? = null

    /**
     * One model per group member of the zone (the zone alone when it is in no group): the screen
     * adds a row for each. Members are the devices the zone's group leader counts as members, as
     * StereoPairChecker finds them.
     */
    val models: List<SoundControlViewModel>
        get() {
            val leader = GroupRegistry.getPlayerById(zoneId)?.groupLeader
            val members = if (leader == null) emptyList()
            else DeviceLookup.getAllDeviceEntries().filter { leader.isGroupMember(it) }.map { it.id }
            return members.ifEmpty { listOf(zoneId) }.map { SoundControlViewModel(it) }
        }

    /** The screen that is told when the models change (null when it detaches). */
    fun setListener(listener: SoundOptionsView?) {
        this.listener = listener
    }

    /** The lifecycle the rows' bindings follow: the page binding's. */
    fun lifecycleOwner(): LifecycleOwner? = binding.lifecycleOwner

    private val mutableState = MutableStateFlow<List<Level>>(emptyList())
    val state: StateFlow<List<Level>> = mutableState.asStateFlow()

    init {
        refresh()
    }

    /**
     * Reads the levels again from the zone's device; with no device (or no audio config) the list
     * is empty.
     */
    fun refresh() {
        val device = DeviceLookup.findDeviceByIndex(zoneId)
        val levels = ArrayList<Level>()
        val audio = device?.audioConfig
        if (audio != null) {
            if (audio.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_TREBLE_BASS)) {
                levels.add(Level(Control.BASS, audio.bass, audio.maxBass))
                levels.add(Level(Control.TREBLE, audio.treble, audio.maxTreble))
            }
            if (audio.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_BALANCE)) {
                levels.add(Level(Control.BALANCE, audio.balance, audio.balanceRange))
            }
        }
        val tv = device?.tvConfig
        if (isTvMode && tv != null && tv.hasCapability(TVConfigCapability.AudioCapabilities.CAP_TV_DTS_DIALOG_CONTROL)) {
            levels.add(Level(Control.DIALOG, tv.dtsXLevel2, tv.dtsXMaxLevel2))
        }
        // Levels without a range cannot be set and are not shown.
        mutableState.value = levels.filter { it.max > 0 }
    }

    /**
     * Sends the new value of [control] to the device and shows it at once; the device's own value
     * is read back on the next refresh.
     */
    fun setLevel(control: Control, value: Int) {
        val device = DeviceLookup.findDeviceByIndex(zoneId) ?: return
        when (control) {
            Control.BASS -> device.audioConfig?.setBass(value)
            Control.TREBLE -> device.audioConfig?.setTreble(value)
            Control.BALANCE -> device.audioConfig?.setBalance(value)
            Control.DIALOG -> device.tvConfig?.setDtsXLevel2(value)
        }
        mutableState.value = mutableState.value.map { if (it.control == control) it.copy(value = value) else it }
    }

    override fun getTitle(): String = StringResources.getString(R.string.sound_options)

    override fun getView(): PageView {
        val screen: ComposeScreen = SoundLevelsScreen(ViewHandlerProvider.getInflater().context)
        screen.onPostContent()
        return screen
    }
}
