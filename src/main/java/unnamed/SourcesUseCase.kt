/*
 * Builds the list of music-source tiles for the sources screen and runs a tile's action when it is
 * tapped. updateSourceList rebuilds the shared `sources` list under a mutex on
 * Dispatchers.Default. Bluetooth, local, USB, aux and this-phone tiles are added on every rebuild,
 * while TV, AVR inputs, CD and tuner tiles depend on the active player, its leader's device config
 * and the registered media servers; the list is then sorted by orderId. getSourcesList and
 * selectSource read the same list under the same mutex, so a reader never sees a half-built list.
 * Each tile holds a lambda to one of the private open methods, which push a view, start playback
 * or build a help web page; the playback paths finish through scheduleNowPlaying.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.MediaServer
import com.velrelor.aios.aci.Stream
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.NowPlayingBottomSheet
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.mediaserver.LocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ContentCategory.CONTROLLER_ERRORS
import unnamed.ContentCategory.TAP_MUSIC_TILE
import unnamed.DeviceControl as AppState
import unnamed.Source as SourceInfo
import unnamed.ScreenErrorExtras as ControllerErrorEvent
import unnamed.LocalSourceList as MusicServerScreen
import unnamed.InputsDataSet as InputsView
import unnamed.DataSet as AvrInputsView
import unnamed.AnalyticsScreen.screenThisDevice
import unnamed.AnalyticsScreen.screenUIHome
import unnamed.ContentServiceWrapper.ServiceSource
import unnamed.MusicTileEvent.Tile
import java.util.Locale

/**
 * Use Case for music sources screen
 */
object SourcesUseCase {
    /**
     * Shared tile list. updateSourceList is the only writer, and every read and write happens
     * while `mutex` is held.
     */
    private val sources = ArrayList<SourceInfo>()

    /**
     * Sync mutex to prevent concurrent access
     */
    private val mutex = Mutex()
    /**
     * Returns list of music sources
     */
    suspend fun getSourcesList(): List<SourceInfo> {
        // toList copies the elements into a new list, so callers can iterate it after the lock is
        // released even while a later update clears and refills `sources`.
        mutex.withLock { return sources.toList() }
    }

    /**
     * True if the this-phone source is visible
     */
    val isThisPhoneAvailable: Boolean
        get() = SectionSettings.isVisible(ServiceSource.THIS_PHONE)

    /**
     * Runs the action of the given source in the list
     */
    suspend fun selectSource(tile: ServiceSource) {
        // Reads the list under the mutex, so a tap during an update waits for it to finish; the
        // action runs outside the lock.
        val action = mutex.withLock { sources.find { it.tile == tile }?.action }
        // Does nothing when no tile matches, for example a TV or CD tile that the last update
        // dropped because the active player changed.
        action?.invoke()
    }

    /**
     * Updates list of music sources
     */
    suspend fun updateSourceList() {
        // The whole rebuild runs on Dispatchers.Default and suspends the caller until it is done.
        return withContext(Dispatchers.Default) {
            mutex.withLock {
                // Clearing and refilling inside one lock means getSourcesList never returns an
                // empty or partial list while the list is being rebuilt.
                sources.clear()
                val bluetooth = ServiceSource.BLUETOOTH
                // The arguments are icon, title, tile, order id, visibility flag and action. The
                // action lambda calls an opener only at tap time, so the opener reads the active
                // player as it is then, not as it was during the rebuild.
                sources += SourceInfo(AppResources.ColorIds2.ICON_BLUETOOTH, StringResources.getString(AppResources.StringIds.BLUETOOTH_TITLE), bluetooth, SectionSettings.getOrderId(bluetooth), SectionSettings.isVisible(bluetooth)) { openBlueTooth() }
                val local = ServiceSource.LOCAL
                // LOCAL takes its order from AppPreferences.getTileOrder rather than
                // SectionSettings.getOrderId like the other tiles.
                sources += SourceInfo(AppResources.ColorIds2.ICON_LOCAL_MUSIC, StringResources.getString(AppResources.StringIds.LOCAL_MUSIC_TITLE), local, AppPreferences.getTileOrder(local), SectionSettings.isVisible(local)) { openHomeLibrary() }
                val usb = ServiceSource.USB
                sources += SourceInfo(AppResources.ColorIds2.ICON_USB, StringResources.getString(AppResources.StringIds.USB_TITLE), usb, SectionSettings.getOrderId(usb), SectionSettings.isVisible(usb)) { openLocalUsb() }
                val aux = ServiceSource.AUX
                sources += SourceInfo(AppResources.ColorIds2.ICON_AUX, StringResources.getString(AppResources.StringIds.AUX_TITLE), aux, SectionSettings.getOrderId(aux), SectionSettings.isVisible(aux)) { openInputs() }
                val activePlayer = PlayerManager.getActivePlayer()
                if (activePlayer != null) {
                    val device = DeviceConfigProvider.getDevice(activePlayer.id)
                    // The safe call with `== true` treats a missing tvConfig as "no TV tile", so
                    // only the AVR now-playing capability can add the tile in that case.
                    if (device != null && (device.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVR_NOW_PLAYING) || device.tvConfig?.isTvTile() == true)) {
                        val tv = ServiceSource.TV
                        // This conditional tile, like the AVR inputs, CD and tuner tiles, passes
                        // locked = true instead of the SectionSettings visibility flag that the
                        // fixed tiles use.
                        sources += SourceInfo(AppResources.ColorIds2.ICON_TV, StringResources.getString(AppResources.StringIds.TV_TITLE), tv, SectionSettings.getOrderId(tv), locked = true) { openTv() }
                    }
                    // The AVR inputs, CD and tuner tiles are decided by the leader's device
                    // config, not the active player's own. With no leader, none of them is added.
                    val leader = activePlayer.leader
                    if (leader != null) {
                        val id = leader.id
                        val leaderConfig = DeviceConfigProvider.getDevice(id)
                        if (leaderConfig != null && (leaderConfig.isFy20AvrOrFy21d() || leaderConfig.isFy22OrFy23())) {
                            val avrInputs = ServiceSource.AVRINPUTS
                            // The lambda captures the leader's id, so the inputs view opens for
                            // the leader rather than for the active player.
                            sources += SourceInfo(AppResources.ColorIds2.ICON_AVR_INPUTS, StringResources.getString(AppResources.StringIds.AVR_INPUTS_TITLE), avrInputs, SectionSettings.getOrderId(avrInputs), locked = true) { showAvrInputs(id) }
                        }
                        if (leaderConfig != null && (leaderConfig.isMarantzMini() || leaderConfig.isDenonMini() || leaderConfig.isDenonHifi() || leaderConfig.isMarantzHifiOrLink() || leaderConfig.isHifiAmpFamily() || leaderConfig.isMarantzCy26Mini())) {
                            // forEachServer walks the servers at once, so CD and tuner tiles are
                            // added while the mutex is held and before the sort.
                            MediaServerRegistry.forEachServer(object : Callback<MediaServerWrapper?>() {
                                override fun onResult(result: MediaServerWrapper?) {
                                    // Servers that are not attached to the active player add
                                    // nothing.
                                    if (result != null && result.isAttachedTo(activePlayer)) {
                                        if (result.isCdDrive) {
                                            val hifiCd = ServiceSource.HIFICD
                                            sources += SourceInfo(AppResources.ColorIds2.ICON_CD, StringResources.getString(AppResources.StringIds.CD_TITLE), hifiCd, SectionSettings.getOrderId(hifiCd), locked = true) { openCd() }
                                            // This return stops a server that is a CD drive from
                                            // also adding a tuner tile. Each attached CD server
                                            // adds its own HIFICD tile, so with duplicates
                                            // selectSource runs the first one after sorting.
                                            return
                                        }
                                        if (result.isTuner) {
                                            val hifiTuner = ServiceSource.HIFITUNER
                                            sources += SourceInfo(AppResources.ColorIds2.ICON_TUNER, StringResources.getString(AppResources.StringIds.TUNER_TITLE), hifiTuner, SectionSettings.getOrderId(hifiTuner), locked = true) { openTuner() }
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
                val thisPhone = ServiceSource.THIS_PHONE
                sources += SourceInfo(AppResources.ColorIds2.ICON_THIS_PHONE, StringResources.getString(AppResources.StringIds.THIS_PHONE_TITLE), thisPhone, SectionSettings.getOrderId(thisPhone), SectionSettings.isVisible(thisPhone)) { openThisPhone() }
                // sortWith is stable, so tiles with equal orderId keep the order in which they
                // were added. For example, two HIFICD tiles stay in the order the servers were
                // walked.
                if (sources.size > 1) {
                    sources.sortWith(compareBy { it.orderId })
                }
            }
        }
    }

    private fun showAvrInputs(id: Int) {
        // Logs the tile tap together with the demo-mode flag and the home screen id, then opens
        // the inputs view for the given device id.
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.AVR_INPUTS, AppState.isDemoMode(), screenUIHome))
        ViewHandlerProvider.pushView(AvrInputsView(id))
    }

    /**
     * Unlike the other openers, this one logs no analytics event, and it does nothing when there
     * is no active player.
     */
    private fun openBlueTooth() {
        val activePlayer = PlayerManager.getActivePlayer()
        if (activePlayer != null) {
            // If the player is already on the Bluetooth source, a player that is not playing is
            // started and the sheet is scheduled, while a playing one shows the sheet at once. Any
            // other source leads to a Bluetooth help web page screen.
            if (SourceType.getSource(activePlayer.currentEntry) == SourceType.BLUETOOTH) {
                if (activePlayer.playerState != MediaPlayer.PlayerState.PLAYING) {
                    activePlayer.play()
                    scheduleNowPlaying()
                } else {
                    NowPlayingBottomSheet.showPage()
                }
            } else {
                WebPageScreen(StringResources.getString(AppResources.StringIds.BLUETOOTH_TITLE), "https://help.example/app/whats_new_and_tips/%s/how_to_bluetooth.html?theme=%s", false)
            }
        }
    }

    private fun openCd() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.CD, AppState.isDemoMode(), screenUIHome))
        // The active player is read once, before the walk, and every callback compares servers
        // against that same player.
        val thisPlayer = PlayerManager.getActivePlayer()
        MediaServerRegistry.forEachServer(object : Callback<MediaServerWrapper?>() {
            override fun onResult(result: MediaServerWrapper?) {
                // Servers that are not CD drives, or that are not attached to the captured player,
                // are skipped without reaching finish().
                if (result == null || !result.isCdDrive) {
                    return
                }
                val device = thisPlayer
                if (device == null || !result.isAttachedTo(device)) {
                    return
                }
                val source = SourceType.getSource(device.currentEntry)
                // An empty or data disc only opens the sheet. A music disc is started if it is not
                // already playing. Any other current source switches the player to the CD drive's
                // input.
                if (SourceType.isCdEmpty(source) || SourceType.isCdData(source)) {
                    NowPlayingBottomSheet.showPage()
                } else if (SourceType.isCdMusic(source)) {
                    if (device.playerState != MediaPlayer.PlayerState.PLAYING) {
                        device.play()
                        scheduleNowPlaying()
                    } else {
                        NowPlayingBottomSheet.showPage()
                    }
                } else {
                    Tracker.raise(Tracker(16))
                    // The stream arrives through the supplier callback. Only a non-null stream
                    // dismisses the tracker and is queued with PLAY_NOW at position 0, replacing
                    // what is playing.
                    result.getInputs2(object : MediaServerWrapper.StreamSupplier() {
                        override fun onStream(stream: Stream?) {
                            if (stream != null) {
                                Tracker.dismiss(16)
                                AddToQueue.addToQueue(stream, DevicePlayer.AddAction.PLAY_NOW, 0)
                            }
                        }
                    })
                }
                // Reached for the attached CD drive after its case has been handled, including
                // while the stream request is still pending.
                finish()
            }
        })
    }

    private fun openHomeLibrary() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.LOCAL_MUSIC_SERVERS, AppState.isDemoMode(), screenUIHome))
        val musicServerScreen = MusicServerScreen()
        // The registry walk returns a Boolean that chooses the branch: true pushes the music
        // server screen, false builds the local-music help page. The callback calls finish() for
        // each server the screen accepts.
        if (MediaServerRegistry.forEachServer(object : Callback<MediaServerWrapper?>() {
            override fun onResult(result: MediaServerWrapper?) {
                if (musicServerScreen.accepts(result)) {
                    finish()
                }
            }
        })) {
            // Uses the same screen instance whose accepts() was checked during the walk.
            ViewHandlerProvider.pushView(musicServerScreen)
        } else {
            WebPageScreen(StringResources.getString(AppResources.StringIds.LOCAL_MUSIC_TITLE), "https://help.example/app/whats_new_and_tips/%s/how_to_music_server.html?theme=%s", false)
        }
    }

    private fun openInputs() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.INPUTS, AppState.isDemoMode(), screenUIHome))
        // Opens the inputs view with id 0, unlike showAvrInputs, which passes the leader's id.
        ViewHandlerProvider.pushView(InputsView(0))
    }

    private fun openLocalUsb() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.USB, AppState.isDemoMode(), screenUIHome))
        // Same pattern as openHomeLibrary, but the walk calls finish() only for USB servers, and a
        // true result pushes a screen filtered to them.
        if (MediaServerRegistry.forEachServer(object : Callback<MediaServerWrapper?>() {
            override fun onResult(result: MediaServerWrapper?) {
                if (result != null && result.isUsb) {
                    finish()
                }
            }
        })) {
            // Music server screen that only lists USB servers
            ViewHandlerProvider.pushView(object : MusicServerScreen() {
                override fun getTitle(): String {
                    return StringResources.getString(AppResources.StringIds.USB_SERVERS_TITLE)
                }

                override fun accepts(server: MediaServerWrapper?): Boolean {
                    return server != null && server.isUsb
                }
            })
        } else {
            WebPageScreen(StringResources.getString(AppResources.StringIds.USB_TITLE), "https://help.example/app/whats_new_and_tips/%s/how_to_usb_music.html?theme=%s", false)
        }
    }

    private fun openThisPhone() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.THIS_DEVICE, AppState.isDemoMode(), screenUIHome))
        // The this-phone screen opens only when AppPreferences.isThisPhone() holds and the local
        // server is running. A stopped server logs a controller error and shows a notice instead.
        if (AppPreferences.isThisPhone()) {
            if (LocalService.isServerStopped()) {
                Analytics.logEventWithParams(CONTROLLER_ERRORS, ControllerErrorEvent(screenThisDevice))
                // The notice text depends on AppInfo.isRebranded().
                val message = StringResources.getString(if (AppInfo.isRebranded()) AppResources.StringIds.THIS_PHONE_NOTICE_ALT else AppResources.StringIds.THIS_PHONE_NOTICE)
                // The same notice is passed twice, filling both placeholders of the format string,
                // which is formatted with the default locale.
                ErrorController.showError(ErrorMessage(String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.THIS_PHONE_NOTICE_FORMAT), message, message)))
            } else {
                ViewHandlerProvider.pushView(ThisDeviceView())
            }
        } else {
            WebPageScreen(StringResources.getString(AppResources.StringIds.THIS_PHONE_HOW_TO_TITLE), "https://help.example/app/whats_new_and_tips/%s/how_to_this_phone_android.html?theme=%s", false)
        }
    }

    private fun openTuner() {
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.TUNER, AppState.isDemoMode(), screenUIHome))
        // As in openCd, the player is captured once, and only a tuner attached to it is acted on.
        val thisPlayer = PlayerManager.getActivePlayer()
        MediaServerRegistry.forEachServer(object : Callback<MediaServerWrapper?>() {
            override fun onResult(result: MediaServerWrapper?) {
                if (result != null && result.isTuner) {
                    val player = thisPlayer
                    if (player != null && result.isAttachedTo(player)) {
                        val currentEntry: MediaEntry? = player.currentEntry
                        val playerState: MediaPlayer.PlayerState? = player.playerState
                        // If the player is already on the hi-fi tuner source, it is started or the
                        // sheet is shown. Otherwise the tuner's input stream is requested and
                        // queued to play now, as in openCd.
                        if (SourceType.isHifiTunerSource(currentEntry)) {
                            if (playerState != MediaPlayer.PlayerState.PLAYING) {
                                player.play()
                                scheduleNowPlaying()
                            } else {
                                NowPlayingBottomSheet.showPage()
                            }
                        } else {
                            Tracker.raise(Tracker(16))
                            result.getInputs2(object : MediaServerWrapper.StreamSupplier() {
                                override fun onStream(stream: Stream?) {
                                    if (stream != null) {
                                        Tracker.dismiss(16)
                                        AddToQueue.addToQueue(stream, DevicePlayer.AddAction.PLAY_NOW, 0)
                                    }
                                }
                            })
                        }
                        // Runs only for the attached tuner, after its branch, even while the
                        // stream request is still pending.
                        finish()
                    }
                }
            }
        })
    }

    private fun openTv() {
        // The tap is logged before the early returns, so a tap is recorded even when no TV input
        // is played.
        Analytics.logEventWithParams(TAP_MUSIC_TILE, MusicTileEvent(Tile.TV, AppState.isDemoMode(), screenUIHome))
        val thisPlayer = PlayerManager.getActivePlayer() ?: return
        val config = DeviceConfigProvider.getDevice(thisPlayer.id) ?: return
        // These are the same device families that add the AVR inputs tile. Here they select the
        // analog TV audio input.
        val isAnalog = config.isFy20AvrOrFy21d() || config.isFy22OrFy23()
        val tvConfig = config.tvConfig
        // A device that is neither analog nor has a TV config has no input to play, so the method
        // returns before setting host navigation.
        if (tvConfig == null && !isAnalog) {
            return
        }
        // Devices outside this list play either the analog TV audio input or the input taken from
        // their TV config. Devices in the list play INPUT_TV, and the BwPano device has its own
        // handling.
        if (!config.isDt3dWide() && !config.isDenonBar550() && !config.isDt3dMini() && !config.isMarantzM1() && !config.isMarantzGdHorizon() && !config.isMarantzHorizon() && !config.isDenonHomeAmp() && !config.isBwPano()) {
            if (isAnalog) {
                if (playInput(thisPlayer, MediaServer.ServerInputs.INPUT_TV_AUDIO)) {
                    scheduleNowPlaying()
                }
            } else {
                // If the TV config returns no server inputs, nothing is played but host navigation
                // is still set.
                val inputs = tvConfig?.getServerInputs()
                if (inputs != null && playInput(thisPlayer, inputs)) {
                    scheduleNowPlaying()
                }
            }
        } else if (config.isBwPano()) {
            var trackEntry = false
            // The playing state is read before the switch. That reading decides whether the sheet
            // is scheduled with 320 or shown at once after a successful switch.
            if (thisPlayer.playerState == MediaPlayer.PlayerState.PLAYING) {
                trackEntry = true
            }
            if (playInput(thisPlayer, MediaServer.ServerInputs.INPUT_TV)) {
                if (trackEntry) {
                    scheduleNowPlaying(320)
                } else {
                    NowPlayingBottomSheet.showPage()
                }
            }
        } else if (playInput(thisPlayer, MediaServer.ServerInputs.INPUT_TV)) {
            scheduleNowPlaying()
        }
        // Reached on every path past the early returns, whether or not playInput succeeded.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenTV)
    }

    private fun playInput(device: DevicePlayer, input: MediaServer.ServerInputs): Boolean {
        // Sends the input to the device with a null second argument and judges the result only by
        // the returned error code.
        val errorCode = device.playNowOnServer(input, null)
        if (ErrorController.isSuccessCode(errorCode)) {
            return true
        }
        // Locale.US keeps the log line's number formatting independent of the device locale. The
        // user sees the error built from the same code.
        Logger4.error("SourcesUseCase", String.format(Locale.US, "Error calling %s.playInput(%s)=%d", device.toString(), input.name, Integer.valueOf(errorCode)))
        ErrorController.showError(ErrorController.createErrorFromCode(errorCode))
        // A false return tells callers not to schedule the now-playing sheet.
        return false
    }

    /**
     * Schedules a now playing refresh through the tracker
     *
     * @param duration duration passed to the tracker
     */
    private fun scheduleNowPlaying(duration: Int = 64) {
        // The sheet is shown only when the tracker's timeout action runs, not right after play()
        // or the input switch. Callers pass 320 for the BwPano case and otherwise use the default
        // of 64.
        Tracker.raise(Tracker(duration).setTimeoutAction(object : PendingTasks.Task() {
            override fun run() {
                NowPlayingBottomSheet.showPage()
            }
        }))
    }
}
