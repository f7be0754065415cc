/*
 * Holds the now-playing screen's state in one shared object and feeds it to two kinds of UI. The
 * first is reactive: an immutable NowPlayingViewData lives in a MutableStateFlow, writers replace
 * it through compare-and-set retry loops, and StateFlows for the UI model, metadata, volume and
 * mute are derived from it inside a main-thread scope that getScope creates on first use. The
 * second is data binding: plain fields are changed by setters that announce them through
 * notifyPropertyChanged or notifyChange from BaseObservable. User gestures arrive as on* methods
 * and are forwarded to the UiEventHost; when no host is set they are logged and dropped. A cinema
 * section reads and toggles the active device's TV and audio settings. Properties initialize in
 * declaration order, so job, scope and playerStateSource must stay above the flows that use them.
 */
package unnamed

import android.net.Uri
import android.text.Spanned
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.BaseObservable
import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.TVConfigCapability
import com.velrelor.aios.aci.TunerConfigCapability
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Now Playing Player UI
 */
class NowPlayingViewModel2 private constructor() : BaseObservable() {
    // Declared first: the flows below create the scope while they are initialized.
    private var job: Job? = null
    private var scope: CoroutineScope? = null
    /**
     * Must stay above npUiState: its initializer calls getTransportControlOptionsFlow, which reads
     * this field, and a later declaration would still be null at that moment.
     */
    private val playerStateSource: IMediaPlaybackUsecase = MediaPlaybackUsecaseImpl()

    // Flows
    private var uiState: MutableStateFlow<NowPlayingViewData> = MutableStateFlow(NowPlayingViewData())

    /**
     * Joins the latest snapshot with the latest transport options, and re-evaluates whenever
     * either one emits. WhileSubscribed(5000) keeps the upstream running for five seconds after
     * the last collector leaves, so a quick screen rotation does not restart it.
     */
    val npUiState: StateFlow<NowPlayingUiModel> = combine(
        this.uiState,
        this.getTransportControlOptionsFlow()
    ) { state, options ->
        val hidesOptions = if (!options.isEmpty()) {
            // The origin's service info decides whether options are hidden, and only when options
            // exist. An empty list, or a null service info, gives false, which means the options
            // stay visible.
            SourceType.getServiceInfo(state.trackMetadata.origin)?.hidesTransportOptions() ?: false
        } else {
            false
        }
        // This writes the bindable visibility as a side effect of the combine, using Android's
        // View.GONE when options are hidden and View.VISIBLE otherwise.
        setTransportOptionsVisibility(if (hidesOptions) View.GONE else View.VISIBLE)
        // When the UI model has no controls, the safe call keeps controls null, and the options
        // and the hide flag are dropped for that emission.
        val item = state.toUiState()
        item.copy(controls = item.controls?.copy(hidesOptions = hidesOptions, options = options))
    }.stateIn(
        getScope(),
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
        NowPlayingUiModel()
    )
    /**
     * Emits only the metadata slice of each snapshot and starts with an empty NowPlayingMetadata
     * until a subscriber makes the upstream run.
     */
    val metadataState: StateFlow<NowPlayingMetadata> = NowPlayingMetadataFlow(this.uiState).stateIn(
        getScope(),
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
        NowPlayingMetadata()
    )
    /**
     * Eagerly starts collecting at construction, so value always follows uiState even with no
     * subscriber. distinctUntilChanged compares whole VolumeSnapshot data-class values.
     */
    val volumeState: StateFlow<VolumeSnapshot> = VolumeSnapshotFlow(this.uiState).distinctUntilChanged().stateIn(
        getScope(),
        SharingStarted.Eagerly,
        this.uiState.value.let {
            // Seeds the initial value from the snapshot current at construction, so
            // volumeState.value is meaningful before the first collection completes.
            VolumeSnapshot(
                volume = it.volume.volume.toFloat(),
                isMute = it.volume.isMute,
                sliderEnabled = it.volumeSliderEnabled
            )
        }
    )
    /**
     * Built on volumeState rather than uiState, so a mute change reaches it only after volumeState
     * has emitted. The seed comes from volumeState's value, which must already be initialized, and
     * that is why this line comes after it.
     */
    val muteState: StateFlow<Boolean> = MuteStateFlow(this.volumeState).distinctUntilChanged().stateIn(
        getScope(),
        SharingStarted.Eagerly,
        volumeState.value.isMute
    )

    /**
     * Returned by getPlayerState, which reports PLAYING instead while the snapshot's loading flag
     * is set.
     */
    private var playerState: MediaPlayer.PlayerState? = null
    private var isLoading: Boolean = false
    private var title: String = ""
    private var isRepeatEnabled: Boolean = false
    private var isPlaying: Boolean = false
    private var isSkipBackAvailable: Boolean = false
    private var isRepeatPending: Boolean = false
    private var isTransportEnabled: Boolean = false
    private var isFavoriteEnabled: Boolean = false
    private var subtitle: String? = null
    private var isThumbUpEnabled: Boolean = false
    private var isSkipForwardAvailable: Boolean = false
    private var isScanPending: Boolean = false
    private var isQueueVisible: Boolean = false
    private var isExpanded: Boolean = false
    private var artistName: String? = ""
    private var isDetailsVisible: Boolean = false
    /**
     * When true, onStartSeekBarChange, onSeekBarChange and onEndSeekBarChange still check the host
     * but forward nothing. It changes without a binding notification.
     */
    private var isSeekBarUnused: Boolean = false
    /**
     * Written from inside npUiState's combine, so it only changes while that flow has collectors.
     */
    private var transportOptionsVisibility: Int = View.VISIBLE
    private var isScanning: Boolean = false
    private var isInfoVisible: Boolean = false
    /**
     * Combined with the two skip "available" flags to derive the skip-visible flags; see
     * setIsSkipLocked.
     */
    private var isSkipLocked: Boolean = false
    private var isSkipForwardVisible: Boolean = false
    private var isSkipBackVisible: Boolean = false
    private var isShuffleVisible: Boolean = false
    private var isSeekBarActive: Boolean = false
    private var isTunerModeVisible: Boolean = false
    private var isRadioStation: Boolean = false
    private var isFavoriteActive: Boolean = false
    private var tunerBand: TunerConfigCapability.TunerBand = TunerConfigCapability.TunerBand.BAND_UNKNOWN
    private var isMetadataVisible: Boolean = false
    private var heosResponse: DevicePlayer.RepeatMode? = null
    private var isStereoPairActive: Boolean = false
    private var isAlbumArtActive: Boolean = false
    /**
     * Starts true and changes without a binding notification, so bound views see a new value only
     * at their next rebind.
     */
    private var isSeekBarEnabled: Boolean = true
    private var isTimeVisible: Boolean = false
    private var lyricsPosition: Int = 0
    private var lyricsTitle: String? = null
    private var queuePosition: Int = 0
    private var transportIconSize: Int = 0
    private var nowPlayingTitle: String? = null
    private var lyricsSource: String? = null
    private var trackIndex: Int = 0
    private var seekStep: Int = 0
    private var scanPosition: Int = 0
    private var isBuffering: Boolean = false
    /**
     * Set only by updateTransportFlags and read by updateVolumeState. Changing them does not
     * rebuild the current VolumeState until the next volume update.
     */
    private var isGroupVolume: Boolean = false
    private var isGroupSynced: Boolean = false
    private var isVolumeLevelShown: Boolean = false
    /**
     * Gates onMuteChange. updateTransportFlags sets it from isMuteFlagNative, which defaults to
     * true.
     */
    private var isMuteAllowed: Boolean = false
    private var isLocalVolume: Boolean = false
    private var isHighlighted: Boolean = false
    private var isVolumeMuted: Boolean = false
    /**
     * setErrorMessage turns an empty string into null, so this is either null or non-empty. The
     * cinema error footer relies on the null check.
     */
    private var errorMessage: String? = null
    private var playIconRes: Int = R.drawable.ic_np_play
    private var volumeIconRes: Int = R.drawable.ic_np_volume
    private var volumeMax: Int = 255
    private var progressVisibility: Int = View.GONE

    @JvmField
    var uiEventHost: UiEventHost? = null

    /**
     * State for the stereo-pair warning, kept apart from uiState. It is updated through
     * compare-and-set loops in setIsStereoPairWarning and updateStereoPairWarningText.
     */
    private var stereoPairWarningHolder: MutableStateFlow<StereoPairWarningState> =
        MutableStateFlow(StereoPairWarningState())
    /**
     * Re-shares the holder within the scope. Until a subscriber starts it, readers of this flow
     * see the default StereoPairWarningState.
     */
    val stereoPairWarningState: StateFlow<StereoPairWarningState> = this.stereoPairWarningHolder.stateIn(
        getScope(),
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
        StereoPairWarningState()
    )

    /**
     * Picks the volume icon: mute always wins, then exact zero, then a cut at 50. For example,
     * volume 0 unmuted gives the zero icon, 50 gives low and 51 gives high.
     */
    private fun volumeStringRes(isMute: Boolean, volume: Int): Int {
        if (isMute) {
            return R.drawable.ic_volume_mute
        } else if (volume == 0) {
            return R.drawable.ic_volume_zero
        } else if (volume <= 50) {
            return R.drawable.ic_volume_low
        } else {
            return R.drawable.ic_volume_high
        }
    }

    fun isLoadingVisible(): Boolean {
        return isLoading
    }

    /**
     * Returns the live mutable flow rather than a read-only view, so writes through it reach every
     * derived flow.
     */
    fun getUiState(): MutableStateFlow<NowPlayingViewData> {
        return uiState
    }

    fun setIsSeekBarUnused(unused: Boolean) {
        isSeekBarUnused = unused
    }

    fun setIsRadioStation(value: Boolean) {
        isRadioStation = value
        notifyPropertyChanged(138)
    }

    fun isVolumeMuted(): Boolean {
        return isVolumeMuted
    }

    /**
     * Also refreshes the visible flag. For example, available=true with isSkipLocked=false makes
     * the back button visible, and the same call while locked keeps it hidden.
     */
    fun setIsSkipBackAvailable(value: Boolean) {
        isSkipBackAvailable = value
        notifyPropertyChanged(139)
        setIsSkipBackVisible(isSkipBackAvailable && !isSkipLocked)
    }

    fun getPlayerState(): MediaPlayer.PlayerState? {
        // Reading the snapshot's loading flag first makes the play state read as PLAYING during a
        // load, whatever playerState holds.
        if (uiState.value.trackMetadata.isLoading) {
            return MediaPlayer.PlayerState.PLAYING
        }
        return playerState
    }

    /**
     * Returns the snapshot's loading flag. The is*Flag/is*Visible getters below negate it, so they
     * all report false while a load is in progress.
     */
    fun isNextEnabled(): Boolean {
        return uiState.value.trackMetadata.isLoading
    }

    fun setIsFavoriteEnabled(value: Boolean) {
        isFavoriteEnabled = value
    }

    fun isPlayTimeVisible(): Boolean {
        return isPlaying
    }

    fun isMetadataVisible(): Boolean {
        return isMetadataVisible
    }

    fun setIsExpanded(value: Boolean) {
        isExpanded = value
    }

    fun getTransportIconSize(): Int {
        return transportIconSize
    }

    fun isStereoPairActive(): Boolean {
        return isStereoPairActive
    }

    fun setIsRepeatEnabled(enabled: Boolean) {
        isRepeatEnabled = enabled
        notifyPropertyChanged(140)
    }

    fun getSeekStep(): Int {
        return seekStep
    }

    fun isScanning(): Boolean {
        return isScanning
    }

    fun setIsShuffleVisible(value: Boolean) {
        isShuffleVisible = value
        notifyPropertyChanged(141)
    }

    fun getQueuePosition(): Int {
        return queuePosition
    }

    fun setIsSeekBarActive(value: Boolean) {
        isSeekBarActive = value
        notifyPropertyChanged(142)
    }

    fun getScanPosition(): Int {
        return scanPosition
    }

    fun isInfoVisible(): Boolean {
        return isInfoVisible
    }

    fun setIsScanning(value: Boolean) {
        isScanning = value
        notifyPropertyChanged(143)
    }

    fun getLyricsSource(): String? {
        return lyricsSource
    }

    /**
     * Forwards to the host's onAlbumArtClick, not onPlayTime. onPlayTime below is the one that
     * calls host.onPlayTime.
     */
    fun onPlayTimeToggle() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onPlayTimeToggle")
            return
        }
        host.onAlbumArtClick()
    }

    /**
     * Mirrors setIsSkipBackAvailable: visible = available && !isSkipLocked, recomputed on every
     * call.
     */
    fun setIsSkipForwardAvailable(value: Boolean) {
        isSkipForwardAvailable = value
        notifyPropertyChanged(144)
        setIsSkipForwardVisible(isSkipForwardAvailable && !isSkipLocked)
    }

    fun getNowPlayingTitle(): String? {
        return nowPlayingTitle
    }

    fun onDetailsClickStereoPairWarning() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onDetailsClickStereoPairWarning")
            return
        }
        host.onDetailsClick()
    }

    /**
     * Locking hides both skip buttons whatever their availability. Unlocking restores each one to
     * its stored availability, e.g. forward available and back unavailable leaves only forward
     * visible.
     */
    fun setIsSkipLocked(isSkipLocked: Boolean) {
        this.isSkipLocked = isSkipLocked
        notifyPropertyChanged(145)
        setIsSkipForwardVisible(!this.isSkipLocked && isSkipForwardAvailable)
        setIsSkipBackVisible(!this.isSkipLocked && isSkipBackAvailable)
    }

    fun getTrackIndex(): Int {
        return trackIndex
    }

    /**
     * The warning is hidden before the host check, so dismissal takes effect in the UI even when
     * no host is attached to hear about it.
     */
    fun onDismissStereoPairWarning() {
        setIsStereoPairWarning(false)
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onDismissStereoPairWarning")
            return
        }
        host.onDismissWarning()
    }

    fun setIsInfoVisible(value: Boolean) {
        isInfoVisible = value
        notifyPropertyChanged(146)
    }

    fun getHeosResponse(): DevicePlayer.RepeatMode? {
        return heosResponse
    }

    /**
     * The host null check comes before the isSeekBarUnused check, so a missing host is logged even
     * when the seek bar is unused.
     */
    fun onEndSeekBarChange() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onEndSeekBarChange")
            return
        }
        if (!isSeekBarUnused) {
            host.onEndSeek()
        }
    }

    fun setIsFavoriteActive(value: Boolean) {
        isFavoriteActive = value
        notifyPropertyChanged(147)
    }

    fun isDetailsVisible(): Boolean {
        return isDetailsVisible
    }

    /**
     * The whole end-of-drag event is ignored while uiState says muted. The inner mute re-check
     * repeats the outer test, so only a null host reaches the log line.
     */
    fun onEndVolumeChange() {
        if (!uiState.value.volume.isMute) {
            if (uiEventHost == null || uiState.value.volume.isMute) {
                Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onEndVolumeChange")
                return
            }
            val host = uiEventHost
            if (host != null) {
                host.onEndVolume()
            }
        }
    }

    fun setIsRepeatPending(value: Boolean) {
        isRepeatPending = value
        notifyPropertyChanged(148)
    }

    fun getArtistName(): String? {
        return artistName
    }

    /**
     * A host is required and logged if missing, but the mute tap is forwarded only when
     * updateTransportFlags last allowed mute.
     */
    fun onMuteChange() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onMuteChange")
            return
        }
        if (isMuteAllowed) {
            host.onMute()
        }
    }

    fun setIsSkipBackVisible(value: Boolean) {
        isSkipBackVisible = value
        notifyPropertyChanged(149)
    }

    fun isTimeVisible(): Boolean {
        return isTimeVisible
    }

    fun onPlayTime() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onPlayTimeToggle")
            return
        }
        host.onPlayTime()
    }

    fun setIsTransportEnabled(value: Boolean) {
        isTransportEnabled = value
        notifyPropertyChanged(151)
    }

    fun setIsTunerModeVisible(value: Boolean) {
        isTunerModeVisible = value
        notifyPropertyChanged(152)
    }

    /**
     * progress and fromUser are passed through unchanged; this class keeps no seek position of its
     * own.
     */
    fun onSeekBarChange(progress: Int, fromUser: Boolean) {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onSeekBarChange")
            return
        }
        if (!isSeekBarUnused) {
            host.onSeek(progress, fromUser)
        }
    }

    fun setIsQueueVisible(value: Boolean) {
        isQueueVisible = value
        notifyPropertyChanged(153)
    }

    fun getLyricsPosition(): Int {
        return lyricsPosition
    }

    fun onStartSeekBarChange() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onStartSeekBarChange")
            return
        }
        if (!isSeekBarUnused) {
            host.onStartSeek()
        }
    }

    fun setIsScanPending(value: Boolean) {
        isScanPending = value
        notifyPropertyChanged(154)
    }

    fun getLyricsTitle(): String? {
        return lyricsTitle
    }

    /**
     * A drag that starts while uiState reports mute is ignored silently, with no log line and
     * nothing forwarded.
     */
    fun onStartVolumeChange() {
        if (!uiState.value.volume.isMute) {
            val host = uiEventHost
            if (host == null) {
                Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onStartVolumeChange")
                return
            }
            host.onStartVolume()
        }
    }

    fun setIsSkipForwardVisible(value: Boolean) {
        isSkipForwardVisible = value
        notifyPropertyChanged(155)
    }

    fun isSeekBarUnused(): Boolean {
        return isSeekBarUnused
    }

    /**
     * While unmuted, the local VolumeState is updated first so the icon and level follow the drag
     * even without a host, and then the raw value goes to the host. While muted, nothing changes
     * and nothing is forwarded.
     */
    fun onVolumeChange(volume: Int, fromUser: Boolean) {
        if (!uiState.value.volume.isMute) {
            updateVolumeState(null, volume)
            val host = uiEventHost
            if (host == null) {
                Logger.e("NowPlayViewModel", "uiEventHost is NULL or volume is muted, skip processing of onVolumeChange")
                return
            }
            host.onVolumeChange2(volume, fromUser)
        }
    }

    /**
     * Called from npUiState's combine with View.GONE or View.VISIBLE, and public so other callers
     * can set it too.
     */
    fun setTransportOptionsVisibility(visibility: Int) {
        transportOptionsVisibility = visibility
        notifyPropertyChanged(156)
    }

    fun onVolumeDown() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onVolumeDown")
            return
        }
        host.onVolumeDown()
    }

    fun setTunerBand(tunerBand: TunerConfigCapability.TunerBand) {
        this.tunerBand = tunerBand
        notifyPropertyChanged(169)
    }

    fun isRadioStation(): Boolean {
        return isRadioStation
    }

    fun onVolumeUp() {
        val host = uiEventHost
        if (host == null) {
            Logger.e("NowPlayViewModel", "uiEventHost is NULL, skip processing of onVolumeUp")
            return
        }
        host.onVolumeUp()
    }

    fun setVolumeMax(value: Int) {
        volumeMax = value
        notifyPropertyChanged(171)
    }

    fun isFavoriteEnabled(): Boolean {
        return isFavoriteEnabled
    }

    /**
     * A bindable flag separate from uiState's volume.isMute. Setting it does not change muteState
     * or volumeState.
     */
    fun setIsVolumeMuted(value: Boolean) {
        isVolumeMuted = value
        notifyPropertyChanged(1)
    }

    fun setVolumeIconRes(resourceID: Int) {
        volumeIconRes = resourceID
        notifyPropertyChanged(172)
    }

    fun isExpanded(): Boolean {
        return isExpanded
    }

    fun setPlayIconRes(resourceID: Int) {
        playIconRes = resourceID
        notifyPropertyChanged(15)
    }

    fun setIsHighlighted(value: Boolean) {
        isHighlighted = value
        notifyPropertyChanged(179)
    }

    /**
     * Repeat shows only when enabled and no load is in progress, e.g. enabled during a load gives
     * false.
     */
    fun isRepeatVisible(): Boolean {
        return isRepeatEnabled && !isNextEnabled()
    }

    fun setIsBuffering(value: Boolean) {
        isBuffering = value
        notifyPropertyChanged(33)
    }

    /**
     * A non-null empty message is normalized to null before storing, so "" and null both mean "no
     * error".
     */
    fun setErrorMessage(message: String?) {
        var message = message
        if (message != null && message.isEmpty()) {
            message = null
        }
        errorMessage = message
        notifyPropertyChanged(180)
    }

    fun isShuffleVisible(): Boolean {
        return isShuffleVisible
    }

    fun setIsAlbumArtActive(value: Boolean) {
        isAlbumArtActive = value
    }

    /**
     * Does nothing for any other source. Disabling sets the loading flag, so the loading-gated
     * updates such as updateTrackMetadata2 and updateOrigin are skipped until loading is cleared,
     * and it disables both thumb buttons. Enabling clears loading and turns the repeat and scan
     * flags on.
     */
    fun updateAmazonState(enabled: Boolean, source: SourceType?) {
        if (source == SourceType.AMAZON) {
            resetLoading2(!enabled)
            setIsRepeatPending(enabled)
            setIsScanPending(enabled)
            setIsRepeatEnabled(enabled)
            if (!enabled) {
                // getInstance() returns the companion's single instance. The constructor is
                // private and is only called there, so these calls update this same object.
                getInstance().updateThumbRating(ThumbRating.THUMB_UP, ButtonStatus.DISABLED, null)
                getInstance().updateThumbRating(ThumbRating.THUMB_DOWN, ButtonStatus.DISABLED, null)
            }
        }
    }

    fun isSeekBarActive(): Boolean {
        return isSeekBarActive
    }

    fun setIsSeekBarEnabled(value: Boolean) {
        isSeekBarEnabled = value
    }

    /**
     * A null host is logged with the item's name. Otherwise every TransportItem maps to exactly
     * one host call; a new enum constant needs its own branch here or its taps are lost.
     */
    fun onTransportItemTapped(transportItem: TransportItem) {
        val host = uiEventHost
        if (host == null) {
            Logger.e(
                "NowPlayViewModel", String.format(
                    Locale.US,
                    "uiEventHost is NULL, skip processing of transportItemTapped(%s)",
                    transportItem.name
                )
            )
            return
        }
        when (transportItem) {
            TransportItem.PLAY -> host.onPlay()
            TransportItem.BACK_CLICK -> host.onBack()
            TransportItem.FORWARD_CLICK -> host.onForward()
            TransportItem.REPEAT -> host.onRepeat()
            TransportItem.SHUFFLE -> host.onShuffle()
            TransportItem.THUMBDOWN -> host.onThumbDown()
            TransportItem.THUMBUP -> host.onThumbUp()
            TransportItem.FAVORITE -> host.onFavorite()
            TransportItem.SCAN -> host.onScan()
            TransportItem.STOP -> host.onStop()
            TransportItem.SCAN_RWD_15 -> host.onScanRewind15()
            TransportItem.SCAN_FWD_15 -> host.onScanForward15()
            TransportItem.SCAN_FWD_30 -> host.onScanForward30()
            TransportItem.BANDSELECT -> host.onBandSelect()
            TransportItem.TUNERMODE -> host.onTunerMode()
            TransportItem.ALBUM_ART_CLICK -> host.onAlbumArtClick()
        }
    }

    fun setProgressVisibility(visibility: Int) {
        progressVisibility = visibility
        notifyPropertyChanged(34)
    }

    /**
     * Either argument may be null to keep the current value, e.g. status=null with visible=false
     * hides the favorite button and keeps its status.
     */
    fun updateThumbState(status: ButtonStatus?, visible: Boolean?) {
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        // Read, copy, then compareAndSet. If another writer replaced the value between the read
        // and the swap, compareAndSet fails and the copy is rebuilt from the newer value, so
        // neither update is lost.
        do {
            nowPlayingViewData = this.uiState.value
            val transport = nowPlayingViewData.transport
            val newStatus = status ?: nowPlayingViewData.transport.favBtnStatus
            copy = nowPlayingViewData.copy(
                transport = transport.copy(
                    favButtonVisible = visible ?: nowPlayingViewData.transport.favButtonVisible,
                    favBtnStatus = newStatus
                )
            )
        } while (!uiState.compareAndSet(nowPlayingViewData, copy))
    }

    fun isSkipForwardAvailable(): Boolean {
        return isSkipForwardAvailable
    }

    fun setTitle(value: String) {
        title = value
        notifyPropertyChanged(43)
    }

    /**
     * Writes the artist into trackMetadata.subtitle. A null argument clears it, because no
     * fallback to the old value is applied.
     */
    fun updateArtistName(artist: String?) {
        var prev: NowPlayingViewData
        var next: NowPlayingViewData
        do {
            prev = this.uiState.value
            next = prev.copy(trackMetadata = prev.trackMetadata.copy(subtitle = artist))
        } while (!this.uiState.compareAndSet(prev, next))
    }

    fun isSkipLocked(): Boolean {
        return isSkipLocked
    }

    fun setSubtitle(value: String?) {
        subtitle = value
    }

    fun isFavoriteActive(): Boolean {
        return isFavoriteActive
    }

    /**
     * Stores the album string in trackMetadata.releaseDate. A null argument clears that field.
     */
    fun updateAlbumName(album: String?) {
        var prev: NowPlayingViewData
        var next: NowPlayingViewData
        do {
            prev = this.uiState.value
            next = prev.copy(trackMetadata = prev.trackMetadata.copy(releaseDate = album))
        } while (!this.uiState.compareAndSet(prev, next))
    }

    /**
     * Each call builds a separate shared flow in the scope. Lazily starts it at the first
     * subscriber and never stops it, and it reports an empty list until the first playback state
     * arrives.
     */
    fun getTransportControlOptionsFlow(): StateFlow<List<TransportBarItem>> {
        return TransportOptionsFlow(
            source = this.playerStateSource.getCurrentPlaybackFlow()
        ).stateIn(
            this.getScope(),
            SharingStarted.Lazily,
            emptyList()
        )
    }

    /**
     * Sets the snapshot's loading flag, which gates getPlayerState, the is*Flag getters and
     * several metadata updates. Each call is logged at error level.
     */
    fun resetLoading2(loading: Boolean) {
        Logger.e("NowPlayViewModel", "resetLoading($loading)")
        var prev: NowPlayingViewData
        var next: NowPlayingViewData
        do {
            prev = this.uiState.value
            next = prev.copy(trackMetadata = prev.trackMetadata.copy(isLoading = loading))
        } while (!this.uiState.compareAndSet(prev, next))
    }

    /**
     * Only the rating picked by thumbRating changes, and null status or visible keeps that
     * rating's current values, e.g. THUMB_DOWN with DISABLED and null changes only
     * thumbDownStatus.
     */
    fun updateThumbRating(thumbRating: ThumbRating, status: ButtonStatus?, visible: Boolean?) {
        var prev: NowPlayingViewData
        var next: NowPlayingViewData
        do {
            prev = this.uiState.value
            val transport = when (thumbRating) {
                ThumbRating.THUMB_UP -> prev.transport.copy(
                    thumbUpVisible = visible ?: prev.transport.thumbUpVisible,
                    thumbUpStatus = status ?: prev.transport.thumbUpStatus
                )

                ThumbRating.THUMB_DOWN -> prev.transport.copy(
                    thumbDownVisible = visible ?: prev.transport.thumbDownVisible,
                    thumbDownStatus = status ?: prev.transport.thumbDownStatus
                )
            }
            next = prev.copy(transport = transport)
        } while (!this.uiState.compareAndSet(prev, next))
    }

    /**
     * Repeat-pending flag masked by the loading flag: false during any load.
     */
    fun isRepeatFlag(): Boolean {
        return isRepeatPending && !isNextEnabled()
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun updateTrackMetadata2(
        nowPlaying: MediaEntry?,
        album: MediaEntry?,
        artist: String?,
        thumbRating: AbstractMusicService?,
        ratingTitle: String?,
        ratingSubtitle: String?
    ) {
        // The whole update is dropped while loading. Past that check, every field is overwritten,
        // including with null, unlike updateTrackSummary2, which keeps old values for null
        // arguments.
        if (this.uiState.value.trackMetadata.isLoading) {
            Logger.e("NowPlayViewModel", "Skip updateTrackMetadata() because loading")
            return
        }
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            copy = nowPlayingViewData.copy(
                trackMetadata = nowPlayingViewData.trackMetadata.copy(
                    mediaEntry = nowPlaying,
                    albumEntry = album,
                    artistLabel = artist,
                    service = thumbRating,
                    ratingTitle = ratingTitle,
                    ratingSubtitle = ratingSubtitle
                )
            )
        } while (!uiState.compareAndSet(nowPlayingViewData, copy))
    }

    fun isHighlighted(): Boolean {
        return isSkipBackVisible
    }

    /**
     * Despite its parameter name, this writes trackMetadata.isBuffering and leaves isLoading
     * untouched.
     */
    fun updateLoadingFlag(loading: Boolean) {
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            copy = nowPlayingViewData.copy(
                trackMetadata = nowPlayingViewData.trackMetadata.copy(isBuffering = loading)
            )
        } while (!this.uiState.compareAndSet(nowPlayingViewData, copy))
    }

    /**
     * True only when the transport is enabled and no load is in progress.
     */
    fun isRepeatAndNotSeeking(): Boolean {
        return isTransportEnabled && !isNextEnabled()
    }

    fun setPlayerState(state: MediaPlayer.PlayerState?) {
        this.playerState = state
        notifyPropertyChanged(87)
    }

    /**
     * The origin is kept while loading, so the origin-based option hiding in npUiState still uses
     * the earlier source until loading clears.
     */
    fun updateOrigin(origin: SourceType) {
        if (this.uiState.value.trackMetadata.isLoading) {
            Logger.e("NowPlayViewModel", "Skip origin=$origin update while waiting to stream")
            return
        }
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            copy = nowPlayingViewData.copy(
                trackMetadata = nowPlayingViewData.trackMetadata.copy(origin = origin)
            )
        } while (!uiState.compareAndSet(nowPlayingViewData, copy))
    }

    fun isTunerModeVisible(): Boolean {
        return isTunerModeVisible
    }

    /**
     * Despite its name, this writes the track's seekability and duration, not any volume value.
     */
    fun updateVolume(duration: Int, seekable: Boolean) {
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            copy = nowPlayingViewData.copy(
                trackMetadata = nowPlayingViewData.trackMetadata.copy(
                    isSeekable = seekable,
                    duration = duration
                )
            )
        } while (!this.uiState.compareAndSet(nowPlayingViewData, copy))
    }

    /**
     * Queue-visible flag masked by the loading flag.
     */
    fun isQueueVisibleFlag(): Boolean {
        return isQueueVisible && !isNextEnabled()
    }

    fun setIsPlaying(playing: Boolean) {
        this.isPlaying = playing
        notifyPropertyChanged(88)
    }

    /**
     * Only the album art changes; every other summary field passes as null and so keeps its value.
     */
    fun setAlbumArtUri(albumArtUri: Uri?) {
        this.updateTrackSummary2(albumArtUri)
    }

    fun setTransportIconSize(size: Int) {
        this.transportIconSize = size
        notifyPropertyChanged(89)
    }

    /**
     * Updates art and title; album, artist and HD type keep their current values.
     */
    fun setAlbumArtAndTitle(albumArtUri: Uri?, title: String?) {
        this.updateTrackSummary2(albumArtUri, title)
    }

    /**
     * Returns the scan-pending flag masked by the loading flag.
     */
    fun isTransportVisible(): Boolean {
        return isScanPending && !isNextEnabled()
    }

    fun setSeekStep(step: Int) {
        this.seekStep = step
        notifyPropertyChanged(90)
    }

    fun setTrackSummary(
        albumArtUri: Uri?,
        nowPlayingTitle: String?,
        nowPlayingAlbum: String?,
        nowPlayingArtist: String?
    ) {
        // The arguments pass positionally into the first four parameters of updateTrackSummary2;
        // loading and the media entries are left unchanged.
        this.updateTrackSummary2(
            albumArtUri,
            nowPlayingTitle,
            nowPlayingAlbum,
            nowPlayingArtist
        )
    }

    fun getPlayIconRes(): Int {
        return playIconRes
    }

    fun isSkipForwardVisible(): Boolean {
        return isSkipForwardVisible
    }

    fun setQueuePosition(position: Int) {
        this.queuePosition = position
        notifyPropertyChanged(91)
    }

    fun setTrackSummaryWithSubtitle(
        albumArtUri: Uri?,
        nowPlayingTitle: String?,
        nowPlayingAlbum: String?,
        nowPlayingArtist: String?,
        nowPlayingHdType: String?
    ) {
        // Same as setTrackSummary but also fills the fifth parameter, the HD type.
        this.updateTrackSummary2(
            albumArtUri,
            nowPlayingTitle,
            nowPlayingAlbum,
            nowPlayingArtist,
            nowPlayingHdType
        )
    }

    fun isBuffering(): Boolean {
        return isBuffering
    }

    fun getTransportOptionsVisibility(): Int {
        return transportOptionsVisibility
    }

    fun setScanPosition(position: Int) {
        this.scanPosition = position
        notifyPropertyChanged(92)
    }

    /**
     * Merges a partial summary into trackMetadata: each null argument keeps the stored value, so
     * no field can be cleared to null through this method. Passing loading also sets or clears the
     * loading flag in the same swap.
     */
    fun updateTrackSummary2(
        nowPlayingAlbumArt: Uri? = null,
        nowPlayingTitle: String? = null,
        nowPlayingAlbum: String? = null,
        nowPlayingArtist: String? = null,
        nowPlayingHdType: String? = null,
        loading: Boolean? = null,
        nowPlayingSource: MediaEntry? = null,
        nowPlayingAlbumEntry: MediaEntry? = null
    ) {
        // While loading, an update goes through only if it carries album art, e.g. title-only is
        // dropped, while art plus title is applied in full.
        if (this.uiState.value.trackMetadata.isLoading) {
            Logger.e("NowPlayViewModel", "Skip updateTrackSummary() because loading")
            if (nowPlayingAlbumArt == null) {
                return
            }
        }

        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            copy = nowPlayingViewData.copy(
                trackMetadata = nowPlayingViewData.trackMetadata.copy(
                    title = nowPlayingTitle ?: nowPlayingViewData.trackMetadata.title,
                    album = nowPlayingAlbum ?: nowPlayingViewData.trackMetadata.album,
                    artist = nowPlayingArtist ?: nowPlayingViewData.trackMetadata.artist,
                    hdType = nowPlayingHdType ?: nowPlayingViewData.trackMetadata.hdType,
                    albumArtUri = nowPlayingAlbumArt ?: nowPlayingViewData.trackMetadata.albumArtUri,
                    mediaEntry = nowPlayingSource ?: nowPlayingViewData.trackMetadata.mediaEntry,
                    albumEntry = nowPlayingAlbumEntry ?: nowPlayingViewData.trackMetadata.albumEntry,
                    isLoading = loading ?: nowPlayingViewData.trackMetadata.isLoading
                )
            )
        } while (!uiState.compareAndSet(nowPlayingViewData, copy))
    }

    fun isAlbumArtActive(): Boolean {
        return isAlbumArtActive
    }

    fun setLyricsSource(lyricsSource: String?) {
        this.lyricsSource = lyricsSource
        notifyPropertyChanged(93)
    }

    fun isSeekBarEnabled(): Boolean {
        return isSeekBarEnabled
    }

    fun setNowPlayingTitle(nowPlayingTitle: String?) {
        this.nowPlayingTitle = nowPlayingTitle
        notifyPropertyChanged(94)
    }

    /**
     * Rebuilds the whole VolumeState from the given mute and volume (nulls keep the stored ones)
     * and the group flags set by updateTransportFlags; the icon, level and offset are all derived
     * here.
     */
    fun updateVolumeState(mute: Boolean? = null, volume: Int? = null) {
        var prev: NowPlayingViewData
        var next: NowPlayingViewData
        do {
            prev = uiState.value
            val newMute = mute ?: prev.volume.isMute
            val newVolume = volume ?: prev.volume.volume

            // When the level is hidden, the stored level becomes 0 whatever was passed, so a later
            // call with volume=null carries 0 forward.
            val emitLevel: Int = if (!isVolumeLevelShown) 0 else newVolume
            // A group volume that is not synced and not local forces the mute icon without
            // changing the stored mute flag, e.g. group=true, synced=false, local=false shows mute
            // even at volume 80.
            val forceMuteIcon = isGroupVolume && !isGroupSynced && !isLocalVolume
            val stringRes = volumeStringRes(if (forceMuteIcon) true else newMute, newVolume)
            var offset = 0
            // The slider offset is read from the dimension resource only when the level is shown,
            // and is 0 otherwise.
            if (isVolumeLevelShown) {
                offset = AppResources.get().getDimensionPixelSize(R.dimen.volume_slider_offset)
            }

            next = prev.copy(volume = VolumeState(newMute, emitLevel, stringRes, offset))
        } while (!this.uiState.compareAndSet(prev, next))
    }

    fun getProgressVisibility(): Int {
        return progressVisibility
    }

    fun getTunerBand(): TunerConfigCapability.TunerBand {
        return tunerBand
    }

    fun setTrackIndex(trackIndex: Int) {
        this.trackIndex = trackIndex
        notifyPropertyChanged(95)
    }

    fun getNowPlayingMedia(): MediaEntry? {
        return uiState.value.trackMetadata.mediaEntry
    }

    fun getVolumeMax(): Int {
        return volumeMax
    }

    fun setHeosResponse(response: DevicePlayer.RepeatMode?) {
        this.heosResponse = response
        notifyPropertyChanged(99)
    }

    /**
     * Steps the stored level up or down with the result held to 0..100. The icon follows the
     * stored mute flag only, without the group override that updateVolumeState applies.
     */
    fun updateVolumeLevel(increase: Boolean, step: Int) {
        var nowPlayingViewData: NowPlayingViewData
        var copy: NowPlayingViewData
        do {
            nowPlayingViewData = this.uiState.value
            val storeValue = nowPlayingViewData.volume.volume
            // For example, stored 98 with step 5 up gives min(103, 100) = 100, and stored 3 with
            // step 5 down gives max(0, -2) = 0.
            val newVolume = Math.max(0, Math.min(if (increase) storeValue + step else storeValue - step, 100))
            val shownVolume = if (!isVolumeLevelShown) 0 else newVolume
            val isMute = nowPlayingViewData.volume.isMute
            val iconRes = volumeStringRes(nowPlayingViewData.volume.isMute, newVolume)
            copy = nowPlayingViewData.copy(volume = VolumeState(isMute, shownVolume, iconRes))
        } while (!uiState.compareAndSet(nowPlayingViewData, copy))
    }

    fun getPlayingState(): SourceType? {
        return uiState.value.trackMetadata.origin
    }

    fun getVolumeIconRes(): Int {
        return volumeIconRes
    }

    fun setArtistName(artistName: String?) {
        this.artistName = artistName
    }

    /**
     * Sets the group and mute fields read later by updateVolumeState, then writes the
     * volume-control visibility into uiState. The explicit seekable and transport-visible
     * overrides win when non-null; otherwise derived values are used.
     */
    fun updateTransportFlags(
        isAlbumArtActive: Boolean,
        isContinuousVolumeFlag: Boolean,
        isSeekableFlag: Boolean? = null,
        isTransportVisibleFlag: Boolean? = null,
        isMuteFlag: Boolean = false,
        isMuteFlagNative: Boolean = true
    ) {
        this.isGroupVolume = isAlbumArtActive
        this.isGroupSynced = isContinuousVolumeFlag
        this.isLocalVolume = isMuteFlag
        this.isVolumeLevelShown = isAlbumArtActive || isMuteFlag
        this.isMuteAllowed = isMuteFlagNative

        // && binds tighter than ||. For example, isAlbumArtActive=true,
        // isContinuousVolumeFlag=false, isMuteFlag=false gives sliderEnabled=false and
        // volumeLocked=true, so the buttons show instead of a live slider.
        val sliderEnabled = isContinuousVolumeFlag && isAlbumArtActive || isMuteFlag
        val volumeLocked = !isContinuousVolumeFlag && isAlbumArtActive && !isMuteFlag

        var prev: NowPlayingViewData
        // The loop body only re-reads; the new value is built inside the condition from that read,
        // so each retry starts from the current snapshot.
        do {
            prev = this.uiState.value
        } while (!this.uiState.compareAndSet(
                prev,
                prev.copy(
                    volumeButtonsVisible = isTransportVisibleFlag ?: volumeLocked,
                    volumeSliderEnabled = isSeekableFlag ?: sliderEnabled,
                    volumeSliderVisible = this.isVolumeLevelShown,
                    muteEnabled = this.isMuteAllowed
                )
            )
        )
    }

    fun getNowPlayingAlbum(): MediaEntry? {
        return uiState.value.trackMetadata.albumEntry
    }

    fun getErrorMessage(): String? {
        return errorMessage
    }

    fun setIsMetadataVisible(isMetadataVisible: Boolean) {
        this.isMetadataVisible = isMetadataVisible
        notifyPropertyChanged(105)
    }

    fun getTitle(): String {
        return title
    }

    fun setIsStereoPairActive(isStereoPairActive: Boolean) {
        this.isStereoPairActive = isStereoPairActive
        notifyPropertyChanged(109)
    }

    /**
     * Replaces only the text and keeps the visibility flag, using the same compare-and-set retry.
     */
    fun updateStereoPairWarningText(text: Spanned) {
        var prev: StereoPairWarningState
        do {
            prev = this.stereoPairWarningHolder.value
        } while (!this.stereoPairWarningHolder.compareAndSet(prev, prev.copy(text = text)))
    }

    fun isThumbUp(): Boolean {
        return isThumbUpEnabled
    }

    /**
     * Creates the job and scope on first call and reuses them afterwards. The check is not
     * synchronized, so first use is expected on one thread, which in practice is construction.
     */
    fun getScope(): CoroutineScope {
        if (this.job == null) {
            this.job = SupervisorJob(null)
            // SupervisorJob keeps one failed child from cancelling the other flows. Main.immediate
            // runs work launched from the main thread at once, without a re-dispatch.
            this.scope = CoroutineScope(Dispatchers.Main.immediate.plus(this.job!!))
        }
        return this.scope!!
    }

    fun setIsTimeVisible(isTimeVisible: Boolean) {
        this.isTimeVisible = isTimeVisible
        notifyPropertyChanged(118)
    }

    /**
     * Shows or hides the warning and keeps its text, using a compare-and-set retry on the holder.
     */
    fun setIsStereoPairWarning(visible: Boolean) {
        var prev: StereoPairWarningState
        do {
            prev = this.stereoPairWarningHolder.value
        } while (!this.stereoPairWarningHolder.compareAndSet(prev, prev.copy(isVisible = visible)))
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun setLyricsPosition(position: Int) {
        this.lyricsPosition = position
        notifyPropertyChanged(119)
    }

    fun setLyricsTitle(lyricsTitle: String?) {
        this.lyricsTitle = lyricsTitle
        notifyPropertyChanged(120)
    }

    /**
     * Maps each playback state to its list of transport control options.
     */
    class TransportOptionsFlow(private val source: Flow<PlaybackState>) : Flow<List<TransportBarItem>> {
        /**
         * For each playback state, asks the provider picked by the state's source for the option
         * list and emits it downstream.
         */
        class TransportOptionsCollector(private val target: FlowCollector<List<TransportBarItem>>) :
            FlowCollector<PlaybackState> {
            override suspend fun emit(value: PlaybackState) {
                val holder = TransportControlProvider.forSource(value.source)
                val list: List<TransportBarItem> = holder.options(value)
                target.emit(list)
            }
        }

        /**
         * Collection is cold: each collector starts its own collection of source.
         */
        override suspend fun collect(collector: FlowCollector<List<TransportBarItem>>) {
            source.collect(TransportOptionsCollector(collector))
        }
    }

    /**
     * Convenience flow exposing only the metadata slice of the track.
     */
    class NowPlayingMetadataFlow(private val source: Flow<NowPlayingViewData>) : Flow<NowPlayingMetadata> {
        override suspend fun collect(collector: FlowCollector<NowPlayingMetadata>) {
            source.collect(NowPlayingMetadataCollector(collector))
        }

        internal class NowPlayingMetadataCollector(private val target: FlowCollector<NowPlayingMetadata>) :
            FlowCollector<NowPlayingViewData> {
            override suspend fun emit(value: NowPlayingViewData) {
                // Forwards the metadata view of each snapshot. Repeats are not filtered here; the
                // StateFlow built with stateIn drops equal values.
                val metadata: NowPlayingMetadata = value.trackMetadata.metadata
                target.emit(metadata)
            }
        }
    }

    /**
     * Volume slice flow
     */
    class VolumeSnapshotFlow(private val source: Flow<NowPlayingViewData>) : Flow<VolumeSnapshot> {
        internal class VolumeSnapshotCollector(private val target: FlowCollector<VolumeSnapshot>) :
            FlowCollector<NowPlayingViewData> {
            override suspend fun emit(value: NowPlayingViewData) {
                // Copies volume, mute and slider flag, converting the Int level to Float for a
                // slider.
                val snap = VolumeSnapshot(
                    value.volume.volume.toFloat(),
                    value.volume.isMute,
                    value.volumeSliderEnabled
                )
                target.emit(snap)
            }
        }

        override suspend fun collect(collector: FlowCollector<VolumeSnapshot>) {
            source.collect(VolumeSnapshotCollector(collector))
        }
    }

    /**
     * Mute flag of each volume snapshot
     */
    class MuteStateFlow(private val source: Flow<VolumeSnapshot>) : Flow<Boolean> {
        internal class MuteStateCollector(private val target: FlowCollector<Boolean>) :
            FlowCollector<VolumeSnapshot> {
            override suspend fun emit(value: VolumeSnapshot) {
                // Emits the mute flag of every snapshot; muteState's distinctUntilChanged removes
                // the repeats.
                target.emit(value.isMute)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MuteStateCollector(collector))
        }
    }

    /**
     * Receives user gestures from the on* forwarders. The first three methods have empty defaults,
     * so a host may leave them out; all others must be implemented.
     */
    interface UiEventHost {
        fun onDismissWarning() {
        }

        fun onAlbumArtClick() {
        }

        fun onDetailsClick() {
        }

        fun onFavorite()
        fun onScanRewind15()
        fun onTunerMode()
        fun onThumbUp()
        fun onVolumeChange2(progress: Int, fromUser: Boolean)
        fun onVolumeDown()
        fun onBack()
        fun onBandSelect()
        fun onScan()
        fun onVolumeUp()
        fun onPlayTime()
        fun onThumbDown()
        fun onStartSeek()
        fun onMute()
        fun onScanForward15()
        fun onEndVolume()
        fun onPlay()
        fun onScanForward30()
        fun onRepeat()
        fun onStartVolume()
        fun onEndSeek()
        fun onShuffle()
        fun onStop()
        fun onForward()
        fun onSeek(progress: Int, fromUser: Boolean)
    }

    /**
     * Every tappable transport control. onTransportItemTapped maps each constant to one
     * UiEventHost call.
     */
    enum class TransportItem {
        PLAY,
        STOP,
        BACK_CLICK,
        FORWARD_CLICK,
        REPEAT,
        SHUFFLE,
        THUMBDOWN,
        THUMBUP,
        FAVORITE,
        SCAN,
        SCAN_RWD_15,
        SCAN_FWD_15,
        SCAN_FWD_30,
        BANDSELECT,
        TUNERMODE,
        ALBUM_ART_CLICK
    }

    /**
     * Data-class equality over all three fields lets distinctUntilChanged drop unchanged volume
     * snapshots.
     */
    data class VolumeSnapshot(
        val volume: Float,
        val isMute: Boolean,
        val sliderEnabled: Boolean
    )

    // Control state of the classic now-playing screen (NowView / PlayView): each value is kept as
    // set and read back by the screen; bindings are told through notifyChange.
    private var isShuffleOn: Boolean = false
    /**
     * Starts true, so play is enabled before any setPlayEnabled call.
     */
    private var isPlayEnabled: Boolean = true
    private var isTvMode: Boolean = false
    private var isCdSource: Boolean = false
    private var isFastSeeking: Boolean = false
    private var isInfoEnabled: Boolean = false
    /**
     * Stored with the source it refers to; starts ready with no source.
     */
    private var isThumbActionReady: Boolean = true
    private var thumbActionSource: SourceType? = null
    private var isForwardHoldEnabled: Boolean = false
    private var isRewindHoldEnabled: Boolean = false
    private var forwardHoldLabel: String? = null
    private var rewindHoldLabel: String? = null
    private var isSeekForwardShown: Boolean = false
    private var isSeekForwardEnabled: Boolean = false
    private var isSeekForwardLong: Boolean = false
    private var isSeekBackShown: Boolean = false
    private var isSeekBackEnabled: Boolean = false
    private var isScanShown: Boolean = false
    private var isScanEnabled: Boolean = false
    private var isTunerBandShown: Boolean = false
    private var tunerBandIcon: Int = 0
    private var tunerModeIcon: Int = 0
    private var tunerModeAlpha: Int = 255
    private var isSourceLogoShown: Boolean = false
    private var sourceLogo: Int = 0
    private var sourceName: String? = null
    private var zoneName: String? = null
    private var sliderPosition: Int = 0
    private var progress: Int = 0

    /**
     * notifyChange asks bindings to reread every property, unlike the per-property
     * notifyPropertyChanged used in the first section.
     */
    fun setShuffle(value: Boolean) {
        isShuffleOn = value
        notifyChange()
    }

    fun isShuffleEnabled(): Boolean {
        return isShuffleOn
    }

    // Read back by the transport binding (NowPlayingControlsBinding), each under the name it calls.
    fun isScanEnabledFlag(): Boolean = isScanEnabled

    fun isScanVisible(): Boolean = isScanShown

    /** The forward button's alternate icon while forward-hold seeking is on. */
    fun useAlternateForwardIcon(): Boolean = isForwardHoldEnabled

    /** The back button's alternate icon while rewind-hold seeking is on. */
    fun isPrevEnabledFlag(): Boolean = isRewindHoldEnabled

    /**
     * Reads the same availability flag as setIsSkipBackAvailable, not the lock-aware
     * isSkipBackVisible.
     */
    fun isBackEnabled(): Boolean = isSkipBackAvailable

    fun isScanRewindEnabled(): Boolean = isSeekBackEnabled

    fun isScanRewindVisible(): Boolean = isSeekBackShown

    fun isScanForwardEnabled(): Boolean = isSeekForwardEnabled

    fun isScanForwardVisible(): Boolean = isSeekForwardShown

    /** The long (30 s) seek-forward step: its icon and the step the button asks. */
    fun isPlayingFlag(): Boolean = isSeekForwardLong

    fun getBandSelectIconRes(): Int = tunerBandIcon

    fun isBandSelectVisible(): Boolean = isTunerBandShown

    /** The tuner-mode button's alpha (0..255). */
    fun getTunerLevel(): Int = tunerModeAlpha

    fun isRepeatEnabled(): Boolean = isRepeatEnabled

    fun isPlayEnabled(): Boolean = isPlayEnabled

    fun setPlayEnabled(value: Boolean) {
        isPlayEnabled = value
        notifyChange()
    }

    fun setTvMode(value: Boolean) {
        isTvMode = value
        notifyChange()
    }

    fun setCdSource(value: Boolean) {
        isCdSource = value
        notifyChange()
    }

    /**
     * Stored without any binding notification; callers read it back through isFastSeeking.
     */
    fun setFastSeeking(value: Boolean) {
        isFastSeeking = value
    }

    fun isFastSeeking(): Boolean {
        return isFastSeeking
    }

    fun setInfoEnabled(value: Boolean) {
        isInfoEnabled = value
        notifyChange()
    }

    /**
     * The thumb buttons take no new tap until the last rating action for this source is done.
     */
    fun setThumbActionReady(ready: Boolean, source: SourceType?) {
        // Both values change together before the single notifyChange, so bindings never see a
        // ready flag paired with the old source.
        isThumbActionReady = ready
        thumbActionSource = source
        notifyChange()
    }

    fun setForwardHoldEnabled(value: Boolean) {
        isForwardHoldEnabled = value
        notifyChange()
    }

    fun isForwardHeld(): Boolean {
        return isForwardHoldEnabled
    }

    fun setRewindHoldEnabled(value: Boolean) {
        isRewindHoldEnabled = value
        notifyChange()
    }

    fun isRewindHeld(): Boolean {
        return isRewindHoldEnabled
    }

    fun setForwardHoldLabel(label: String?) {
        forwardHoldLabel = label
        notifyChange()
    }

    fun setRewindHoldLabel(label: String?) {
        rewindHoldLabel = label
        notifyChange()
    }

    fun setSeekForwardShown(value: Boolean) {
        isSeekForwardShown = value
        notifyChange()
    }

    fun setSeekForwardEnabled(value: Boolean) {
        isSeekForwardEnabled = value
        notifyChange()
    }

    /**
     * The forward seek jumps the long step (30 s) rather than the short one (15 s).
     */
    fun setSeekForwardLong(value: Boolean) {
        isSeekForwardLong = value
        notifyChange()
    }

    fun setSeekBackShown(value: Boolean) {
        isSeekBackShown = value
        notifyChange()
    }

    fun setSeekBackEnabled(value: Boolean) {
        isSeekBackEnabled = value
        notifyChange()
    }

    fun setScanShown(value: Boolean) {
        isScanShown = value
        notifyChange()
    }

    fun setScanEnabled(value: Boolean) {
        isScanEnabled = value
        notifyChange()
    }

    fun setTunerBandShown(value: Boolean) {
        isTunerBandShown = value
        notifyChange()
    }

    fun setTunerBandIcon(resId: Int) {
        tunerBandIcon = resId
        notifyChange()
    }

    fun setTunerModeIcon(resId: Int) {
        tunerModeIcon = resId
        notifyChange()
    }

    fun setTunerModeAlpha(alpha: Int) {
        tunerModeAlpha = alpha
        notifyChange()
    }

    fun setSourceLogoShown(value: Boolean) {
        isSourceLogoShown = value
        notifyChange()
    }

    fun setSourceLogo(resId: Int) {
        sourceLogo = resId
        notifyChange()
    }

    fun setSourceName(name: String?) {
        sourceName = name
        notifyChange()
    }

    fun setZoneName(name: String?) {
        zoneName = name
        notifyChange()
    }

    fun setSliderPosition(position: Int) {
        sliderPosition = position
        notifyChange()
    }

    fun setProgress(value: Int) {
        progress = value
        notifyChange()
    }

    /** The value setProgress stored (0 until set); DelegateHelper's seek-bar description reads it. */
    fun getProgress(): Int = progress

    // A preview (an entry shown ahead of the player's own, with the one after it): while set, the
    // classic now-playing screen shows these in place of the player's current and next entries.
    private var previewEntry: MediaEntry? = null
    private var previewNextEntry: MediaEntry? = null

    /**
     * Starts showing [entry] (and [next] after it) in place of the player's entries; a null entry
     * ends the preview.
     */
    fun setPreview(entry: MediaEntry?, next: MediaEntry?) {
        // Ending the preview with a null entry also clears the next entry, so a next entry never
        // survives without a current one.
        previewEntry = entry
        previewNextEntry = if (entry == null) null else next
        notifyChange()
    }

    /**
     * Keyed on the current entry only; a preview whose next entry is null still counts.
     */
    fun isPreviewing(): Boolean = previewEntry != null

    fun getPreviewEntry(): MediaEntry? = previewEntry

    fun getPreviewNextEntry(): MediaEntry? = previewNextEntry

    // The cinema (TV mode) screen: the active player's quick selects and the texts its detail,
    // bottom and cover areas announce.
    private val quickSelects: MutableState<QuickSelectState> = mutableStateOf(QuickSelectState())

    /**
     * The quick selects of the active player as the cinema screen lists them: one row per stored
     * quick select, named "<label> <n>" by position with its stored name as value (as the quick
     * select screen names them). Each call reads the list again; the returned state (the same one
     * every time) takes the rows when the read finishes.
     */
    fun quickSelectItems(): MutableState<QuickSelectState> {
        // Each call launches a new read on the main-thread scope and returns at once. Callers
        // observe the returned Compose state, which changes when the read completes.
        getScope().launch {
            val label = QuickSelectStore.defaultName()
            // Names come from position, not from the stored model. With three stored entries and
            // label L, the rows are "L 1", "L 2" and "L 3", each keeping its model's id and value.
            val rows = QuickSelectStore.readAll().mapIndexed { index, model ->
                QuickSelectUi(id = model.id(), name = "$label ${index + 1}", value = model.value())
            }
            // Replaces the whole state, so Compose readers recompose once with the complete list.
            quickSelects.value = QuickSelectState(items = rows)
        }
        return quickSelects
    }

    /** The cinema detail area's second line: the artist line of what plays (null when none). */
    val detailSubtitle: String?
        get() = artistName

    /** The cinema bottom panel's text: the name of the source playing, as setSourceName stored it. */
    val bottomText: String?
        get() = sourceName

    /** The cinema cover area's text: what this device calls its quick selects. */
    val quickText: String
        get() = QuickSelectStore.getQuickSelectLabel()

    // The cinema (TV mode) controls, read from the active player's TV and audio configuration
    // (as the classic CinemaPlayView reads them); after each control is set the screen rereads
    // them (notifyChange).
    private fun cinemaDevice(): DeviceConfigWrapper? =
        DeviceConfigProvider.getDevice(PlayerManager.getActivePlayer()?.getId() ?: AppPreferences.getCurrentPlayerId())
    /**
     * Looked up again on every call from the active player's id, falling back to the stored
     * current player id, so a player switch is seen at once.
     */
    private fun tvConfig(): TvConfigWrapper? = cinemaDevice()?.getTvConfig()
    private fun audioConfig(): AudioConfigWrapper? = cinemaDevice()?.getAudioConfig()
    /**
     * Maps a boolean to the localized on or off string.
     */
    private fun onOff(on: Boolean): String = StringResources.getString(if (on) R.string.on else R.string.off)
    /**
     * StateFlow mirrors for the cinema screen. They are refreshed only by updateCinemaFlows, which
     * runs on each observable getter and after each cinema tap.
     */
    private val dialogueEnabled = MutableStateFlow(false)
    private val inputConnected = MutableStateFlow(false)
    private val errorShown = MutableStateFlow(false)
    private val titleFlow = MutableStateFlow("")

    /**
     * Pushes the new device values into the mirror flows and then asks the bindings to reread.
     */
    private fun refreshCinema() {
        updateCinemaFlows()
        notifyChange()
    }

    /**
     * With no TV configuration, the dialogue and input flags both become false; the error and
     * title mirrors copy the bindable fields as they stand.
     */
    private fun updateCinemaFlows() {
        val tv = tvConfig()
        dialogueEnabled.value = tv?.isDialogueEnhanceEnabled() == true
        // The input counts as connected only when the device reports its current TV input as
        // connected.
        inputConnected.value = tv != null && tv.getTvConnectionStatus(tv.getTvInput())
        errorShown.value = errorMessage != null
        titleFlow.value = title
    }

    /** Dialogue enhance row: on/off, dimmed while the device has it disabled; a tap toggles off/low. */
    fun getRowSubtitle(): String? = tvConfig()?.let { onOff(it.getDialogueEnhance() != TVConfigCapability.DialogueEnhance.DE_OFF) }
    /**
     * Refreshes the mirrors before returning the flow, so a new collector starts from current
     * device values.
     */
    fun getIsEnabledObservable(): StateFlow<Boolean> = dialogueEnabled.also { updateCinemaFlows() }
    fun onStatusClick() {
        val tv = tvConfig() ?: return
        // Flips between off and the low level, so a device at any non-off level goes to off on the
        // first tap.
        tv.setDialogueEnhance(if (tv.getDialogueEnhance() == TVConfigCapability.DialogueEnhance.DE_OFF) TVConfigCapability.DialogueEnhance.DE_ON_LOW else TVConfigCapability.DialogueEnhance.DE_OFF)
        refreshCinema()
    }

    /** Night mode row: shown when the device has it, on/off, dimmed while disabled; a tap toggles it. */
    fun isDetailVisible(): Boolean = tvConfig()?.supportsNightMode() == true
    fun getStatusSubtitle(): String? = tvConfig()?.let { onOff(it.getTvNightMode()) }
    fun isDetailIconEnabled(): Boolean = tvConfig()?.isTvNightModeEnabled() == true
    /**
     * Inverts the device's current night mode and then refreshes; with no TV configuration the tap
     * does nothing.
     */
    fun onActionClick() {
        val tv = tvConfig() ?: return
        tv.setTvNightMode(!tv.getTvNightMode())
        refreshCinema()
    }

    /** Sound mode row: shown when the device has sound modes, the mode's name; a tap switches movie/music. */
    fun isBottomVisible(): Boolean = audioConfig()?.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SOUND_MODE) == true
    fun getScrollSubtitle(): String? = audioConfig()?.let { it.getSoundModeName(it.getSoundMode()) }
    fun isBottomBadgeEnabled(): Boolean = audioConfig()?.isSoundModeCtrlEnabled() == true
    fun onRowClick() {
        val audio = audioConfig() ?: return
        // Any mode other than movie switches to movie, and movie switches to music.
        audio.setSoundMode(if (audio.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_MOVIE) AudioConfigCapability.SoundMode.SOUND_MODE_MUSIC else AudioConfigCapability.SoundMode.SOUND_MODE_MOVIE)
        refreshCinema()
    }

    /** Input row: shown with a TV configuration, the current TV input's name; a tap moves to the next supported input. */
    fun isStatusVisible(): Boolean = tvConfig() != null
    fun getStatusTitle(): String? = tvConfig()?.let { it.getTvInputName(it.getTvInput(), false) }
    fun getIsShownObservable(): StateFlow<Boolean> = inputConnected.also { updateCinemaFlows() }
    fun onBottomClick() {
        val tv = tvConfig() ?: return
        // Candidates are the supported inputs in enum order, skipping TV_UNKNOWN.
        val inputs = TVConfigCapability.TVInput.values().filter { it != TVConfigCapability.TVInput.TV_UNKNOWN && tv.isTvInputSupported(it, false) }
        if (inputs.isEmpty()) return
        // Wraps at the end. With inputs [A, B, C], current B (index 1) goes to C, current C goes
        // to A, and a current input not in the list (indexOf -1) goes to A.
        tv.setTvInput(inputs[(inputs.indexOf(tv.getTvInput()) + 1) % inputs.size])
        refreshCinema()
    }

    /** Quick selects area: shown with quick selects, under the device's name for them; a tap reads them again. */
    fun isCoverVisible(): Boolean = quickSelects.value.items.isNotEmpty()
    fun getTitleText(): String? = quickText
    fun onShareClick() {
        quickSelectItems()
    }

    /** Playback row: shown while playing, with the title playing; a tap opens the details. */
    val playbackState: StateFlow<PlaybackState> =
        playerStateSource.getCurrentPlaybackFlow().stateIn(getScope(), SharingStarted.Eagerly, PlaybackState())
    fun getPlaybackStateObservable(): StateFlow<PlaybackState> = playbackState
    /**
     * Opens the details through the host; with no host the tap is ignored without a log line.
     */
    fun onDetailClick() {
        uiEventHost?.onDetailsClick()
    }

    /** Error footer: its icon shows while a message is set; a tap clears it. */
    fun getIsActionVisibleObservable(): StateFlow<Boolean> = errorShown.also { updateCinemaFlows() }
    /**
     * Clears the message and refreshes, so errorShown becomes false.
     */
    fun onCoverClick() {
        setErrorMessage(null)
        refreshCinema()
    }

    /** Room area: shown when the device has no sound modes (the classic room icon); a tap opens the details. */
    fun isShareVisible(): Boolean = !isBottomVisible()
    fun onFooterClick() {
        uiEventHost?.onDetailsClick()
    }

    /** The heading (the room's name), the title line and the volume icon. */
    fun getScrollTitle(): String? = zoneName
    fun getRowValueFlow(): StateFlow<String> = titleFlow.also { updateCinemaFlows() }
    /**
     * Eagerly keeps the icon in step with uiState from construction, seeded with the current icon.
     */
    val volumeIconFlow: StateFlow<Int> =
        uiState.map { it.volume.iconRes }.stateIn(getScope(), SharingStarted.Eagerly, uiState.value.volume.iconRes)
    fun getVolumeLevelObservable(): StateFlow<Int> = volumeIconFlow

    // The track's length as PlayView sets it (setSliderPosition, from PlaybackProgress.getRemotePosition(), in ms):
    // the sheet's seek bar reads it as its range, and PlayView.commitSeek caps a seek (in whole seconds) with it.
    fun getSliderPosition(): Int = sliderPosition

    /**
     * Converts the stored position from milliseconds to whole seconds by integer division, e.g.
     * 215500 gives 215.
     */
    fun getVolumeLevel(): Int = sliderPosition / 1000

    /**
     * Holds the one shared instance; the private constructor is called only here.
     */
    companion object {
        @Volatile
        private var instance: NowPlayingViewModel2? = null

        @JvmStatic
        fun getInstance(): NowPlayingViewModel2 = instance ?: synchronized(this) {
            instance ?: NowPlayingViewModel2().also { instance = it }
        }
    }
}
