package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import unnamed.AppPreferences
import unnamed.BasePage
import unnamed.DeviceLookup
import unnamed.GroupRegistry
import unnamed.NowPlayingViewModel2
import unnamed.PageView
import unnamed.PlayerManager
import unnamed.SoundOptionsBindingBase
import unnamed.StringResources

/**
 * The now-playing sheet's sound tab for the now-playing zone ([zoneId]): the presenter of
 * SoundOptionsScreen, which shows one row of levels per group member ([models]).
 * [isTvMode] is what the sheet passes (nothing here reads it).
 */
class SoundOptionsPage(
    val isTvMode: Boolean,
    val zoneId: Int = PlayerManager.getActivePlayer()?.id ?: AppPreferences.getCurrentPlayerId(),
) : BasePage() {

    /**
     * What SoundOptionsScreen (the root of the v3_view_now_playing_sound binding) calls on its page:
     * the screen is told when the per-zone models change and asked for haptic feedback.
     */
    interface SoundOptionsView {
        fun onModelChanged()

        fun onHapticFeedback(feedbackConstant: Int)

        fun bindItem(model: SoundControlViewModel?, c: unnamed.ToneParameter? = null)
    }

    /** The binding of the layout whose root is SoundOptionsScreen; set in getView. */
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

    override fun getTitle(): String = StringResources.getString(R.string.sound_options)

    /** The page's view: the SoundOptionsScreen at the root of v3_view_now_playing_sound, as the app's mapper binds it. */
    override fun getView(): PageView {
        binding = DataBindingUtil.inflate(ViewHandlerProvider.getInflater(), R.layout.v3_view_now_playing_sound, null, false)
        binding.setViewModel(NowPlayingViewModel2.getInstance())
        binding.lifecycleOwner = ViewHandlerProvider.getHostMenu()
        val screen = binding.root as SoundOptionsScreen
        screen.bindViews()
        return screen
    }
}
