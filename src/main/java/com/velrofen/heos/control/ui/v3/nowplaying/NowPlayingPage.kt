package com.velrofen.heos.control.ui.v3.nowplaying

import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrelor.aios.aci.AvrZoneCapability
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import unnamed.DeviceControl as AppMode
import unnamed.AvrZoneWrapper
import unnamed.BasePage
import unnamed.DeviceLookup
import unnamed.FeatureFlags2
import androidx.lifecycle.LifecycleOwner
import unnamed.Navigation
import unnamed.Navigation.NavigationScreen
import unnamed.NetworkMonitor
import unnamed.NowPlayingBinding
import unnamed.NowPlayingViewModel2 as NowPlayingViewModel
import unnamed.PageView
import unnamed.DevicePlayer as Player
import unnamed.PlayerManager
import unnamed.PlayerStateObserver
import unnamed.SnackbarProvider
import unnamed.StringResources
import unnamed.StringUtils
import unnamed.Tracker
import java.util.Locale

/**
 * Now playing page shown in [NowPlayingBottomSheet].
 *
 * Extends [BasePage], binds [PlayerStateObserver] to the page and registers with
 * [NetworkMonitor] and, for devices with AVR now playing, [AvrZoneWrapper].
 */
class NowPlayingPage : BasePage(), PlayerStateObserver.ObserverListener, Navigation.NavigationListener,
    SnackbarProvider.ViewSource, NetworkMonitor.NetworkListener, AvrZoneWrapper.ZoneListener {

    lateinit var binding: NowPlayingBinding

    private val observer: PlayerStateObserver = PlayerStateObserver()

    var zoneId = 0
        private set

    var sheet: NowPlayingBottomSheet? = null
    private var listener: OnResetListener? = null

    init {
        observer.setListener(this)
        // Runs before the zone check below, since zoneId stays 0 until bindNowPlaying sets it from
        // the current player.
        bindNowPlaying()
        setPageMode(NavigationScreen.NowV3)
        Navigation.manager().addListener(this)
        SnackbarProvider.getProvider().setPrimaryView(this)
        Tracker.useDialog = true
        NetworkMonitor.addListener(this)
        // Zone events are observed only for devices that have an AVR now playing source type.
        if (VideoSourceUseCase.getSourceType(zoneId) != VideoSourceUseCase.SourceType.NONE) {
            AvrZoneWrapper.addObserver(this)
        }
    }

    /**
     * Pushes the initial player state into [NowPlayingViewModel]:
     * playback mode, random flag, volume capability flags, cached volume/mute,
     * and the stereo pair notice when the [StereoPairChecker] check fails.
     */
    private fun bindNowPlaying() {
        val player: Player? = PlayerManager.getActivePlayer()
        player?.let {
            val nowPlayingViewModel = NowPlayingViewModel.getInstance()
            nowPlayingViewModel.setHeosResponse(it.getPlaybackMode())
            nowPlayingViewModel.setIsQueueVisible(it.isRandom())
            nowPlayingViewModel.updateTransportFlags(it.hasVolumeControl(), it.isContinuousVolume())
            val sourceType: VideoSourceUseCase.SourceType = VideoSourceUseCase.getSourceType(it.getId())
            // TV bypass reads the volume state of index 1
            val volumeIndex: Int = if (sourceType === VideoSourceUseCase.SourceType.TV_BYPASS) 1 else 0
            // For TV bypass index 1 is read; every other source type reads index 0.
            val volume: Int = it.getCachedVolume(volumeIndex)
            nowPlayingViewModel.updateVolumeState(it.isMute(volumeIndex), volume)
            // The stereo pair notice is only shown when its feature flag is on and the pair check
            // returns false.
            val isLyricsLoading =
                FeatureFlags2.isSupported() && !StereoPairChecker(StereoPairChecker.SUPPORTED_MODELS).isStereoPairAllowed(it.getId())
            nowPlayingViewModel.setIsStereoPairWarning(isLyricsLoading)
            if (isLyricsLoading) {
                val deviceName: String = it.getName2(MediaPlayer.NameOption.NAME_DEVICE)
                // The notice names the group leader when it is found among the sources; otherwise
                // the player's own device name is used.
                val groupLeader: Player? = DeviceLookup.getAllSources().firstOrNull { candidate: Player ->
                    it.getGroup()?.getGroupLeader()?.let { leader -> candidate.getId() == leader.getId() } == true
                }
                val displayName: String = if (groupLeader != null) {
                    groupLeader.getName2(MediaPlayer.NameOption.NAME_DEVICE)
                } else {
                    deviceName
                }
                val spanned: Spanned = StringUtils.toSpanned(
                    String.format(
                        Locale.getDefault(),
                        StringResources.getString(AppResources.string.stereoPairNotice),
                        TextUtils.htmlEncode(displayName),
                        TextUtils.htmlEncode(it.getCurrentEntry()?.getTitle().orEmpty())
                    )
                )
                nowPlayingViewModel.updateStereoPairWarningText(spanned)
            }
            // Left at 0 when there is no current player, so accepts then matches only id 0.
            zoneId = it.getId()
        }
    }

    /**
     * Requests auto-resume of the bottom sheet on [NetworkMonitor.NetworkEvent.NETWORK_DOWN]
     * and [NetworkMonitor.NetworkEvent.NETWORK_IP].
     *
     * @param event The network event.
     */
    override fun onNetworkEvent(event: NetworkMonitor.NetworkEvent?) {
        if (event == NetworkMonitor.NetworkEvent.NETWORK_DOWN || event == NetworkMonitor.NetworkEvent.NETWORK_IP) {
            // Only records the request; the sheet reacts on the next UI_RESUME.
            NowPlayingBottomSheet.updateAutoResume(true)
        }
    }

    override fun accepts(id: Int): Boolean = zoneId == id

    override fun getSelectedTab(): NavigationScreen = mode ?: NavigationScreen.NowV3

    override fun getView2(): View? = sheet?.view?.findViewById<View>(AppResources.id.nowPlayingContent)

    override fun dismiss() {
        val sheet: NowPlayingBottomSheet? = this.sheet
        if (sheet != null) {
            sheet.dismiss()
        }
    }

    override fun cancel() {
        // Cancel undoes every registration made in init, and the order mirrors it.
        Tracker.useDialog = false
        val nav = Navigation.manager()
        nav.removeListener(this)
        nav.clearScreen(NavigationScreen.NowV3)
        nav.clearScreen(NavigationScreen.NowMore)
        nav.clearScreen(NavigationScreen.NowSoundOptions)
        nav.clearScreen(NavigationScreen.NowQueue)

        SnackbarProvider.getProvider().setPrimaryView(null)
        NetworkMonitor.removeListener(this)
        AvrZoneWrapper.unregisterObserver(this)
        observer.setListener(null)

        // The host stays disabled after the page closes only outside demo mode.
        ViewHandlerProvider.setHostEnabled(AppMode.isDemoMode())
        super.cancel()
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.string.nowPlayingTitle)
    }

    override fun getView(): PageView? {
        return createView(ViewHandlerProvider.getInflater(), null)
    }

    override fun getPageOrder(): Int {
        return 0
    }

    /**
     * Inflates the [NowPlayingBinding] layout, casts the binding root to
     * [NowPlayingParentScreen] and calls its bindViews.
     *
     * @param inflater  LayoutInflater provided by the system.
     * @param group     The parent ViewGroup, may be null.
     * @return The inflated and bound [PageView].
     */
    fun createView(inflater: LayoutInflater, group: ViewGroup?): PageView {
        binding = NowPlayingBinding.inflate(inflater, group, false)
        binding.bindObserver(observer)
        // The host must be a LifecycleOwner, or this cast throws.
        binding.setLifecycleOwner(ViewHandlerProvider.getHost() as LifecycleOwner)

        val view = binding.root as NowPlayingParentScreen
        view.bindViews()
        return view
    }

    /**
     * Called by the zone listener whenever a zone changes. A change of zone 0 is passed on
     * to the [OnResetListener].
     *
     * @param zoneId Identifier of the zone that changed.
     */
    fun notifyZoneChange(zoneId: Int) {
        // Only zone 0 changes reset the page; other zones are ignored.
        if (zoneId == 0) {
            val onResetListener = this.listener
            if (onResetListener != null) {
                onResetListener.onReset()
            }
        }
    }

    /**
     * Interface for receiving reset notifications from the page.
     */
    interface OnResetListener {
        /**
         * Called when zone 0 changes.
         */
        fun onReset()
    }

    /**
     * Sets the reset listener to be notified of zone change events.
     *
     * @param onResetListener The listener to receive reset notifications.
     */
    fun setOnResetListener(onResetListener: OnResetListener?) {
        this.listener = onResetListener
    }

    override fun updated() {}

    override fun zoneActiveSourceChanged(zoneId: Int, activeSourceId: String) {
        this.notifyZoneChange(zoneId)
    }

    override fun zoneNameChanged(zoneId: Int, name: String) {}

    override fun zonePowerStatusChanged(zoneId: Int, status: AvrZoneCapability.AvrZonePowerStatus) {
        this.notifyZoneChange(zoneId)
    }

    override fun zoneSampleRateChanged(zoneId: Int, sampleRateId: Int) {}

    override fun zoneSignalFormatChanged(zoneId: Int, signalFormatId: String) {}

    override fun zoneStatusChanged(zoneId: Int, status: AvrZoneCapability.AvrZoneStatus) {
        this.notifyZoneChange(zoneId)
    }
}
