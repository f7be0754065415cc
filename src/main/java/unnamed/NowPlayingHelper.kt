/*
 * Connects the now-playing UI to the active player. init builds or rewires a PlayView and a
 * NowView and registers this helper as the view model's uiEventHost. From then on, button, seek
 * and volume events are forwarded to those views, to the leader player or to its zone, and clear
 * undoes this. A separate banner state lives in a StateFlow. Starting a banner load saves a key of
 * the current entry and arms a two-phase timer plus a playback listener, and
 * setBannerLoading(false) ends the load from whichever source fires first. One shared instance
 * comes from getInstance.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import com.velrofen.heos.control.ui.now.NowView
import com.velrofen.heos.control.ui.now.PlayView
import com.velrofen.heos.control.ui.v3.nowplaying.VideoSourceUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import java.util.Timer
import java.util.TimerTask

class NowPlayingHelper : NowPlayingViewModel2.UiEventHost {

    /**
     * Both views stay null until init and are set back to null by clear, so the ?. calls in the
     * handlers do nothing between those points.
     */
    private var nowView: NowView? = null
    private var playView: PlayView? = null

    private val bannerFlow = MutableStateFlow(NowPlayingUiState())
    /**
     * A read-only view of bannerFlow, handed out by getBannerState; only this class writes the
     * banner state.
     */
    private val bannerState = bannerFlow.asStateFlow()
    private var bannerTimer: Timer? = null
    private var bannerStartTime = 0L
    /**
     * Holds the media key of the entry that was active when loading started, or "" if there was no
     * active player entry. PlaybackListener.progress compares against it to spot that a different
     * entry is now playing.
     */
    private var bannerHash = ""
    private var bannerListener: PlaybackListener? = null

    private fun log(message: String) { AppLog.log("NowPlayingHelper", message) }

    /**
     * On a repeat call the existing views are kept and only their listeners are cycled (detach,
     * then attach). The first call builds them with isWideLayout and usesViews set to false.
     */
    fun init() {
        log("init()")
        if(playView!=null){playView!!.detachListeners();playView!!.attachListeners()}
        else{playView=PlayView(AppContext.getContext()).also{it.isWideLayout=false;it.createZoneListener();it.attachListeners()}}
        if(nowView!=null){nowView!!.unregisterListeners();nowView!!.registerListeners()}
        else{nowView=NowView(AppContext.getContext()).also{it.usesViews=false;it.initMonitors();it.registerListeners()}}
        val player = PlayerManager.getActivePlayer()
        val model = NowPlayingViewModel2.getInstance()
        // With no active player, the view model is told UNKNOWN, and the art and feedback steps
        // below are skipped.
        model.setPlayerState(player?.getPlayerState() ?: MediaPlayer.PlayerState.UNKNOWN)
        model.uiEventHost = this
        if(player!=null){playView?.updateArtVisibility(player.getId()); val entry=player.getEntry(); val source=SourceType.getSource(entry); nowView?.updateFeedbackControls(entry, player.streamEntry, source)}
    }

    fun refresh() { nowView?.refreshControls() }
    fun refreshPlayView() { playView?.clearMetadataKey() }
    fun refreshNowView() { nowView?.clearLastMetadataId() }
    /**
     * The views' listeners and zone listeners are released before the references are dropped.
     * Clearing uiEventHost last stops later view-model events from reaching this helper.
     */
    fun clear() { log("clear()"); playView?.detachListeners(); playView?.clearZoneListener(); playView=null; nowView?.unregisterListeners(); nowView?.clearZoneListener(); nowView=null; NowPlayingViewModel2.getInstance().uiEventHost=null }

    /**
     * With startLoading, the current entry key is saved, a loading track summary goes to the view
     * model and the timer starts. isLoading is only set when the timer's first phase fires, so
     * this same call still updates the banner. Null title, description or image keep the current
     * values instead of clearing them.
     */
    fun updateBannerInfo(imageUri: Uri?, title: String? = null, description: String?, startLoading: Boolean = false, mediaEntry: MediaEntry? = null, streamEntry: MediaEntry? = null) {
        if (startLoading) {
            PlayerManager.getActivePlayer()?.let { player -> bannerHash = player.getActiveEntry()?.let { DevicePlayer.buildMediaKey(it) } ?: ""; log("Banner read old playback hash = $bannerHash") }
            NowPlayingViewModel2.getInstance().updateTrackSummary2(imageUri ?: Uri.EMPTY, description, null, "", "", true, mediaEntry, streamEntry)
            startBannerTimer()
        }
        // While a load is in progress, text-only updates are dropped; an update that carries an
        // image still goes through.
        if (bannerFlow.value.isLoading && imageUri == null) { log("Banner skip update because loading"); return }
        bannerFlow.update { cur->
            val texts = listOf(title?:(cur.titles.getOrNull(0)?:""), description?:(cur.titles.getOrNull(1)?:""))
            val tile = cur.item ?: CollectionTileState()
            cur.copy(item=tile.copy(thumbnailPath=imageUri?.let { listOf(it.toString()) }?:tile.thumbnailPath), titles=texts)
        }
    }

    fun setBannerSection(layout: ControlState?) { bannerFlow.update { it.copy(secondaryState=layout?:it.secondaryState) } }
    /**
     * A playing player maps to PAUSE if ServiceProvider2.canPlay allows it, otherwise to STOP; any
     * other state maps to PLAY. With no active player, artworkState is left as it was, and a null
     * layout keeps primaryState.
     */
    fun setBannerControls(layout: ControlState?) { val player = PlayerManager.getActivePlayer(); val transport = player?.let{ if(it.getPlayerState()==MediaPlayer.PlayerState.PLAYING) if(ServiceProvider2.canPlay(it)) TransportAction.PAUSE else TransportAction.STOP else TransportAction.PLAY }; bannerFlow.update{cur->cur.copy(primaryState=layout?:cur.primaryState, artworkState=transport?:cur.artworkState)} }
    /**
     * volume is stored in progress and muted in isProgressEnabled; a null argument leaves that
     * field unchanged.
     */
    fun setBannerVolume(volume: Float?, muted: Boolean?) { bannerFlow.update{cur->cur.copy(progress=volume?:cur.progress, isProgressEnabled=muted?:cur.isProgressEnabled)} }

    // After 2 s the banner is marked as loading; the loading state is dropped again after another 8 s.
    private fun startBannerTimer() {
        // Cancelling first means a restart drops any pending phase of an earlier load.
        bannerTimer?.cancel()
        bannerTimer = Timer()
        // Both phases run on the Timer's thread. A cancelled java.util.Timer accepts no new tasks,
        // so the 8 s phase is scheduled on a fresh Timer stored back into bannerTimer.
        bannerTimer?.schedule(object : TimerTask() { override fun run() { setBannerLoading(true); bannerTimer?.cancel(); bannerTimer = Timer(); bannerTimer?.schedule(object : TimerTask() { override fun run() { log("Banner loading reset by time"); setBannerLoading(false) } }, 8000) } }, 2000)
        bannerStartTime = SystemClock.elapsedRealtime()
        bannerListener?.let { DevicePlayer.removeListener(it) }
        bannerListener = PlaybackListener()
        // Each start registers a new listener, which stays registered until
        // setBannerLoading(false) or the next start removes it.
        DevicePlayer.addListener(bannerListener!!)
        log("Preload banner")
    }

    /**
     * Only onNotifyEnabled and progress act; both end the load. Every other callback is empty.
     */
    inner class PlaybackListener : DevicePlayer.PlayerListener {
        override fun isActive(): Boolean = true
        override fun onNotifyEnabled() { setBannerLoading(false) }
        /**
         * Loading ends only when inactivePlayed is between 1 and 10000 inclusive and the entry key
         * differs from bannerHash. For example, 3000 with a new key ends it, while 0, 15000 or the
         * old key are ignored.
         */
        override fun progress(entry: MediaEntry?, inactivePlayed: Long, countableInterval: Long, playTimeType: MediaPlayer.PlayTimeMode) { val key=DevicePlayer.buildMediaKey(entry); log("Banner progress played=$inactivePlayed hash=$key"); if (inactivePlayed in 1..10000 && key!=bannerHash) { log("Banner loading reset by progress"); setBannerLoading(false) } }
        override fun onPlayerState(playerState: MediaPlayer.PlayerState?) {}
        override fun playbackRateChanged(rate: Int) {}
        override fun onDeviceUpdate(aiosDevice: AiosDevice?, status: Int, isVolume: Boolean, enabled: Boolean) {}
        override fun onQueueUpdated() {}
        override fun randomChanged(shuffle: Boolean) {}
        override fun onRepeatModeChanged(mode: PlayQueue.Mode?) {}
        override fun newEntry(entry: MediaEntry?, volume: Long, playTimeType: MediaPlayer.PlayTimeMode) {}
        override fun onVolumeChanged(oldVolume: Int, newVolume: Int, isUiThread: Boolean, isMute: Boolean, id: Int) {}
    }

    /**
     * This method is called from the UI side, from the timer thread and from listener callbacks;
     * passing true only raises the flag.
     */
    fun setBannerLoading(loading: Boolean) {
        log("Change banner loading=$loading")
        // Ending the load tears down both the timer and the listener, so whichever fires first
        // (progress, notify or timeout) makes the others no-ops.
        // Once loading ends the now view rebuilds its controls for the current entry.
        if (!loading) { bannerTimer?.cancel(); bannerTimer = null; NowPlayingViewModel2.getInstance().resetLoading2(false); DevicePlayer.removeListener(bannerListener); bannerListener = null; nowView?.refreshControls() }
        // The flag is written after the teardown, so collectors see isLoading false only once the
        // timer and listener are gone.
        bannerFlow.update { it.copy(isLoading = loading) }
    }

    override fun onEndSeek() { playView?.commitSeek() }
    override fun onPlayTime() { playView?.toggleDisplayMode() }
    override fun onStartSeek() { playView?.markSeekPending() }
    /**
     * Only a player that belongs to a zone starts a zone volume change; for a standalone player
     * this just logs.
     */
    override fun onStartVolume() { log("onStartVolumeChange()"); activePlayer?.getId()?.let{ GroupRegistry.getPlayerById(it) }?.takeIf { it.isInZone }?.getZone()?.startVolumeChange() }
    override fun onSeek(progress: Int, fromUser: Boolean) { playView?.seekTo(progress,fromUser) }
    /**
     * Records an analytics event only; no volume is applied here.
     */
    override fun onEndVolume() { log("onEndVolumeChange()"); Analytics.logEventWithParams(ContentCategory.UI_ACTION, EventBuilder().setScreen(AnalyticsScreen.screenUINowPlaying).setAction("Volume Control").setLabel("Master volume")) }
    override fun onVolumeDown() { activePlayer?.volumeDown(0,0) }
    override fun onVolumeUp() { activePlayer?.volumeUp(0,0) }
    override fun onVolumeChange2(newVolume: Int, isUiThread: Boolean) {
        log("onVolumeChange(level=$newVolume, fromUser=$isUiThread)")
        // For a user change in a zone, the zone volume is set and the view model gets the value
        // read back from the zone (0 if null). A standalone leader gets the value directly, with
        // second argument 1 for a TV_BYPASS source, else 0.
        if (isUiThread) { val leader=activePlayer; val player=leader?.let { GroupRegistry.getPlayerById(it.id) }; if(leader!=null && player!=null){ if(player.isInZone){val zone=player.getZone(); zone?.setVolume(newVolume.toLong()); NowPlayingViewModel2.getInstance().updateVolumeState(null, player.getZone()?.volume?.toInt()?:0)}else{leader.setVolume(newVolume, if(VideoSourceUseCase.getSourceType(leader.id)==VideoSourceUseCase.SourceType.TV_BYPASS)1 else 0); NowPlayingViewModel2.getInstance().updateVolumeState(null, newVolume)} } }
        else { val player=GroupRegistry.getPlayerById(AppPreferences.getCurrentPlayerId()); if(player!=null){ if(player.isInZone){player.getZone(); NowPlayingViewModel2.getInstance().updateVolumeState(null, player.getZone()?.volume?.toInt()?:0)}else{NowPlayingViewModel2.getInstance().updateVolumeState(null, newVolume)} } }
        // Telemetry is recorded only at 100 or above, for example a level of 100 from either path.
        if(newVolume>=100) VolumeTelemetry.record(TelemetryContexts.VolumeContext2.VOLUME_CONTEXT_NOW_PLAYING, isUiThread)
    }
    /**
     * In a zone the zone mute is flipped. A standalone leader reads its current mute, toggles it
     * and reports the negation, using 1 for TV_BYPASS. If the registry has no player for the
     * leader's id, nothing is reported.
     */
    override fun onMute() { log("onMuteChange()"); val leader=activePlayer?:return; var muted=false; val player=GroupRegistry.getPlayerById(leader.id); if(player!=null){if(player.isInZone){val zone=player.getZone(); muted=!zone.isMute; zone.setMute(muted)}else{val isTvBypass=VideoSourceUseCase.getSourceType(leader.id)==VideoSourceUseCase.SourceType.TV_BYPASS; val current=leader.isMute(if(isTvBypass)1 else 0); leader.toggleMute(if(isTvBypass)1 else 0); muted=!current}; NowPlayingViewModel2.getInstance().updateVolumeState(muted,null)} }
    /**
     * The flag passed on is true only when the playing source is MOODMIX or AMAZON.
     */
    override fun onThumbUp() { log("ThumbUp Button Click"); val sourceType=NowPlayingViewModel2.getInstance().getPlayingState(); nowView?.onThumbUpClicked(sourceType==SourceType.MOODMIX||sourceType==SourceType.AMAZON) }
    override fun onThumbDown() { log("ThumbDown Button Click"); val sourceType=NowPlayingViewModel2.getInstance().getPlayingState(); nowView?.onLikeClicked(sourceType==SourceType.MOODMIX||sourceType==SourceType.AMAZON) }
    override fun onStop() { log("Stop Button Click"); nowView?.stopPlayback() }
    override fun onDismissWarning() { log("Dismiss StereoPair Warning Click"); AppPreferences.setHorizonStereoPairWarningTip(false) }
    override fun onDetailsClick() { log("Details Click StereoPair Warning") }
    override fun onAlbumArtClick() { log("AlbumArt Click"); nowView?.clearSpotifyUri() }
    /**
     * The flag passed on is true only for TIDAL or AWA sources.
     */
    override fun onFavorite() { log("Service Favorites Item Click"); val sourceType=NowPlayingViewModel2.getInstance().getPlayingState(); nowView?.onFavoriteClicked(sourceType==SourceType.TIDAL||sourceType==SourceType.AWA) }
    override fun onTunerMode() { log("Tuner Mode Click"); nowView?.toggleTunerMode() }
    override fun onScanRewind15() { log("Scan Back 15sec Button Click"); nowView?.seekBackward15() }
    override fun onBack() { log("Previous Button Click"); nowView?.rewindOrPrevious() }
    override fun onPlay() { log("Play / Pause / Stop Button Click"); nowView?.togglePlayPause() }
    override fun onForward() { log("Next Button Click"); nowView?.skipForward() }
    override fun onRepeat() { log("Repeat Button Click"); nowView?.cycleRepeatMode() }
    override fun onShuffle() { log("Shuffle Button Click"); nowView!!.toggleShuffle() }
    override fun onScan() { log("Scan Button Click"); nowView?.startScan() }
    override fun onBandSelect() { log("Band Select Click"); nowView?.cycleTunerBand() }
    override fun onScanForward15() { log("Scan Forward 15sec Button Click"); nowView?.seekForward15() }
    override fun onScanForward30() { log("Scan Forward 30sec Button Click"); nowView?.seekForward30() }

    fun getBannerState(): StateFlow<NowPlayingUiState> = bannerState

    /**
     * The banner's primary button: play, pause or stop, as the transport state shows.
     */
    fun onPrimaryAction() { onPlay() }

    /**
     * The banner's secondary button: the next track.
     */
    fun onSecondaryAction() { onForward() }

    companion object InstanceHolder {
        @Volatile private var instance: NowPlayingHelper? = null
        @JvmStatic fun getInstance(): NowPlayingHelper = instance ?: synchronized(this) { instance ?: NowPlayingHelper().also { instance = it } }
    }

    /**
     * Resolved again on every access as the leader of the active player; null when no player is
     * active.
     */
    private val activePlayer: DevicePlayer? get() = PlayerManager.getActivePlayer()?.getLeader()
}
