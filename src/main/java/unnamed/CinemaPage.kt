package unnamed

import android.os.SystemClock
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.Stream
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen
import kotlinx.coroutines.flow.MutableStateFlow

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

    /** The player of this page ([playerId]). */
    val deviceId: Int
        get() = playerId

    /** The device whose inputs the input picker lists; set when its media server is browsed. */
    var activeDeviceId: Int = 0

    /** The media server attached to [activeDeviceId], whose inputs are browsed. */
    var serverId: Int = 0

    /** The input picker's rows (InputDialog), one per supported input of the device. */
    var dialogItemsList: List<Entry> = emptyList()

    /** What the player plays now; its input is the picker's selected row. */
    val currentEntry: MediaEntry?
        get() = PlayerManager.getPlayerById(playerId)?.getCurrentEntry()

    /** The page's input state: whether the device has two or more inputs to pick from. */
    val viewModel = InputsState()

    class InputsState {
        val hasMultipleInputs = MutableStateFlow(false)
    }

    /**
     * Whether the input (its stream id and short description) is one this device's model lists:
     * every input on a Home Cinema 40; TV, HDMI 1, optical and aux on the smaller bars; also HDMI
     * 2 and 3 on the wide bar; otherwise the HDMI inputs. No device config lists none.
     */
    fun isSupportedInput(config: DeviceConfigWrapper?, id: String, title: String): Boolean {
        if (config == null) {
            return false
        }
        return when {
            config.isHomeCinema40() -> true
            config.isDt3dMini() || config.isDenonBar550() -> id.contains("inputs/tv") || id.contains("inputs/hdmi_in_1") ||
                id.contains("inputs/optical_in_1") || id.contains("inputs/aux_in_1")
            config.isDt3dWide() -> id.contains("inputs/tv") || id.contains("inputs/hdmi_in_1") || id.contains("inputs/hdmi_in_2") ||
                id.contains("inputs/hdmi_in_3") || id.contains("inputs/optical_in_1") || id.contains("inputs/aux_in_1")
            else -> title.contains("HDMI")
        }
    }

    /** Plays the input stream on the player now (an input picker row's action). */
    inner class PlayStreamTask(private val stream: Stream) : Runnable {
        override fun run() {
            AddToQueue.addToQueue(stream, DevicePlayer.AddAction.PLAY_NOW, 0)
        }
    }

    fun getBinding(): NowPlayingCinemaBinding? {
        return binding
    }

    /**
     * A row tap plays (recalls) that quick select on the current player; the second action, its
     * long press, saves what the player plays now into it (as the quick select buttons,
     * ActionButtonsBinder and AVRQuickSelectView, do on a long press).
     */
    fun onQuickSelect(action: QuickSelectAction) {
        when (action) {
            is QuickSelectAction.Primary -> QuickSelectStore.playQuickSelect(action.item.id)
            is QuickSelectAction.Secondary -> QuickSelectStore.saveQuickSelect(action.item.id)
        }
    }
}
