package unnamed

import android.os.SystemClock
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen

/**
 * Now-playing page for TV (cinema) mode of player [playerId]; NowPlayingParentScreen shows it in
 * place of NowPlayPage while the player is in TV mode. Its view is the cinema binding's root, a
 * [CinemaScreen], bound to the shared NowPlayingViewModel2 (as NowPlayPage does).
 */
class CinemaPage(val playerId: Int) : BasePage() {
    private var binding: NowPlayingCinemaBinding? = null

    /**
     * A new binding is inflated on each call, replacing the previous one.
     */
    override fun getView(): PageView {
        val binding = NowPlayingCinemaBinding.inflate(ViewHandlerProvider.getInflater(), null, false)
        this.binding = binding
        val model = NowPlayingViewModel2.getInstance()
        binding.setViewModel(model)
        binding.setPresenter(model)
        binding.setLifecycleOwner(ViewHandlerProvider.getHostMenu())
        // The layout root is a CinemaScreen (v3_view_now_playing_cinema).
        val screen = binding.root as CinemaScreen
        screen.bindViews()
        return screen
    }

    /** The power config of this page's player, whose main zone takes the sleep timer; null when the player is gone. */
    val currentDeviceInstance: PowerConfigCapabilityWrapper?
        get() = DeviceLookup.findDeviceByIndex(playerId)?.powerConfig

    /** When the running sleep timer was (re)started on the device (elapsed realtime, ms); null when none runs. */
    var sleepTimerStartedAt: Long? = null
        private set

    /** The device took a new sleep timer: its countdown starts again now. */
    fun restartSleepTimer() {
        sleepTimerStartedAt = SystemClock.elapsedRealtime()
    }

    /** The device stopped the sleep timer. */
    fun cancelSleepTimer() {
        sleepTimerStartedAt = null
    }

    fun getBinding(): NowPlayingCinemaBinding? {
        return binding
    }

    /**
     * A row tap plays (recalls) that quick select on the current player; the second action, its
     * long press, saves what the player plays now into it (GUESS: as the first commit's quick select
     * buttons, ActionButtonsBinder and AVRQuickSelectView, do on a long press).
     */
    fun onQuickSelect(action: QuickSelectAction) {
        when (action) {
            is QuickSelectAction.Primary -> QuickSelectStore.playQuickSelect(action.item.id)
            is QuickSelectAction.Secondary -> QuickSelectStore.saveQuickSelect(action.item.id)
        }
    }
}
