/*
 * Runs the now-playing area: a bottom navigation bar whose items (now, more, play, queue, sound)
 * pick the page pushed into an inner view stack, and whose enabled states, icons and spoken labels
 * it keeps current. bindViews must run first, because it finds the bar and the child stack and
 * makes that stack the override container that page pushes land in. onAttach then registers player
 * and user listeners and posts a first refresh, and onDetach and onCancel undo this. Player events
 * switch between a cinema page and a now-play page by TV mode, and refreshControls recomputes the
 * bar from the shared view model and session state.
 */
package com.velrofen.heos.control.ui.v3.nowplaying

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info.MoreInfoPresenter
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueuePage
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerQueuePage
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.sound.SoundOptionsPage
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage
import com.velrofen.heos.phone.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Locale
import unnamed.Navigation
import unnamed.NowPlayingHelper
import unnamed.ContentRequests
import unnamed.MediaRequests
import unnamed.ServiceProvider2
import unnamed.SourceType
import unnamed.Page
import unnamed.PageView
import unnamed.PlayerManager
import unnamed.AppPreferences as PlayerSelection
import unnamed.DevicePlayer
import unnamed.UserSessionManager
import unnamed.UserUseCase
import unnamed.Logger4
import unnamed.StringResources
import unnamed.PendingTasks
import unnamed.DeviceLookup as AiosRegistry
import unnamed.NowPlayingViewModel2
import androidx.compose.ui.semantics.Role
import com.google.android.material.bottomnavigation.BottomNavigationMenuView as in0
import com.google.android.material.bottomnavigation.BottomNavigationItemView as hn0
import androidx.core.view.ViewCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import unnamed.NowPlayPage
import unnamed.setImageDescription
import unnamed.CinemaPage

class NowPlayingParentScreen : Screen, DevicePlayer.PlayerListener, ViewHandlerProvider.ViewStack, UserUseCase.Listener, NowPlayingPage.OnResetListener {
    private val logTag = "NowPlayingParentView3.0"

    /**
     * Minimum gap between handled play taps: with the last handled tap at 10000 ms, a tap at 11500
     * ms is dropped and one at 12000 ms is handled.
     */
    private val minActionIntervalMs = 2000L



    private var lastActionTimeMs: Long = 0
    /**
     * Last result seen by isTvInput: 0 before the first check, 1 for video active, -1 otherwise;
     * it only decides whether to log.
     */
    private var tvInputState = 0
    /**
     * Inner view stack that pages are pushed into; null until bindViews, so the ViewStack methods
     * below do nothing before then.
     */
    private var childScreen: ViewHandlerProvider.ViewStack? = null
    private var bottomNavigation: BottomNavigationView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)



    private fun getCurrentMedia(): Media? {
        val nowPlaying = NowPlayingViewModel2.getInstance().getNowPlayingMedia()
        val albumEntry = NowPlayingViewModel2.getInstance().getNowPlayingAlbum()


        // The now-playing album wins over the media, so the favourite and add-to-playlist actions
        // target the album whenever one is set.
        return albumEntry ?: nowPlaying
    }

    private fun hasActiveEntry(): Boolean = activeEntry != null

    private fun getNowMenuItem(): MenuItem? {
        return bottomNavigation?.menu
            ?.findItem(R.id.nav_now)
    }

    /**
     * Disables the play button first so it stays disabled unless refreshControls finds a reason to
     * enable it again.
     */
    override fun onQueueUpdated() {
        resetPlayButton()
        refreshControls()
    }

    private fun onPlayClicked() {

        // Ignore taps that follow the previous one too closely
        val now = System.currentTimeMillis()
        if (now - lastActionTimeMs < minActionIntervalMs) return
        // The time is recorded only for taps that get through, so dropped taps don't push the
        // window forward.
        lastActionTimeMs = now

        // A tap with no current media still counts toward the interval.
        val media = getCurrentMedia() ?: return

        // A music track opens the add-to-playlist dialog instead of toggling a favourite, and the
        // play item's state is left alone.
        if(media.isMusicTrack()) {
            AddToPlaylistFragment.show(
                PlaylistAddTrackPage(tracks = listOf(media))
            )
            return

        }

        // Disabled here; it stays so until refreshControls sets it again.
        getPlayMenuItem()?.setEnabled(false)

        // isPlaying reports whether the current media is a favourite, so this branch toggles that
        // state.
        if (isPlaying()) {
            UserUseCase.removeFavourite(media)
        } else {
            UserUseCase.addFavourite(media)
        }

        updatePlayIcon()
        // refreshMenu re-checks the now item and routes back to the now page, since play never
        // shows a page of its own.
        refreshMenu()

    }


    private fun isPlaying(): Boolean {
        return UserUseCase.isFavourite(getCurrentMedia())
    }
    private fun isHifiTuner(): Boolean {
        return NowPlayingViewModel2.getInstance().getPlayingState() == SourceType.HIFI_TUNER
    }
    private fun getSoundMenuItem(): MenuItem? {
        return bottomNavigation?.menu
            ?.findItem(R.id.nav_sound)
    }
    private fun getMoreMenuItem(): MenuItem? {
        return bottomNavigation?.menu
            ?.findItem(R.id.nav_more)
    }

    private fun getPlayMenuItem(): MenuItem? {
        return bottomNavigation?.menu
            ?.findItem(R.id.nav_play)
    }

    override fun bindViews() {
        super.bindViews()
        NowPlayingHelper.getInstance().refreshNowView()
        NowPlayingHelper.getInstance().refreshPlayView()

        bottomNavigation = findViewById(R.id.navigation)

        // A null tint list leaves each item icon in its drawable's own colours instead of a shared
        // tint.
        bottomNavigation?.setItemIconTintList(
            null 
        )


        // As the override container, the child stack receives views shown through
        // ViewHandlerProvider until onCancel clears it.
        childScreen = findViewById<View>(R.id.child_screen) as ViewHandlerProvider.ViewStack?
        ViewHandlerProvider.setOverrideContainer(childScreen)


        // The bar's first child is its menu view, and each of that view's children is one item
        // view, so these casts throw if the layout differs.
        val menuContainer = bottomNavigation?.getChildAt(0) as in0
        val count = menuContainer.childCount

        for (i in 0 until count) {
            val child = menuContainer.getChildAt(i)
            val id = child.id
            val button = child as hn0
            // Long presses on every item are consumed, and the accessibility delegate removes the
            // matching long-click action.
            button.setOnLongClickListener { v -> consumeLongClick(v) }

            setupNavAccessibility(button,id)

        }

        // Selected before the listeners are set, so this first selection does not run
        // handleNavItem.
        bottomNavigation?.setSelectedItemId(R.id.nav_now)
        val nav = bottomNavigation
        if(nav != null) {
            refreshControls()

            nav.setOnItemSelectedListener { item ->
                handleNavItem(item)
                // Returning false keeps the bar from applying the selection itself; handleNavItem
                // checks the item instead.
                false 
            }
            nav.setOnItemReselectedListener { _ ->

                val screen = currentItem?.getMode()
                // Reselecting an item restores the navigation screen to the current page's mode
                // and then reroutes to the now item.
                if (screen != null) {
                    Navigation.getInstance()
                        .setCurrentScreen(screen)
                }

                refreshMenu()
            }
        }

        // The service of the current playing state decides whether stored media and content
        // requests are registered; each flag is checked on its own.
        val serviceInfo = SourceType.getServiceInfo(NowPlayingViewModel2.getInstance().getPlayingState())

        val isAuthUnlinked  = ServiceProvider2.hasMediaRequest(serviceInfo)
        val isAuthLinkedOnReconnect = ServiceProvider2.hasContentRequest(serviceInfo)

        if (isAuthUnlinked) {
            MediaRequests.setService(ServiceProvider2.getMediaRequest())
        }

        if (isAuthLinkedOnReconnect) {
            ContentRequests.setServiceRef(ServiceProvider2.getContentRequest())
        }

    }

    override fun onAttach(page: Page?) {
        super.onAttach(page)

        DevicePlayer.addListener(this)
        UserUseCase.addListener(this)
        this.getNowScreen()?.setOnResetListener(this)

        // Posted so the first menu and control refresh runs on a later UI-thread pass, after
        // attach has finished.
        post(Runnable { refreshOnAttach(this) })

        val shareView = findViewById<AppCompatImageView>(R.id.actionbar_share)

        shareView?.setImageDescription(StringResources.getString(R.string.share_this_screen))

    }

    fun refreshMenu() {
        handleNavItem(this.getNowMenuItem())
    }




    private fun handleNavItem(item: MenuItem?) {
        item?.setChecked(true)

        // A null item gives id 0, which, like the now item, falls through to the now page at the
        // end.
        val itemId = item?.itemId ?: 0

        if(itemId == R.id.nav_more) {
            val nowCast = NowPlayingViewModel2.getInstance().getPlayingState()
            // With no playing state the more page is not opened; the now item is checked and the
            // now page shown instead.
            if (nowCast == null) {
                refreshMenu()
                return
            }

            getNowScreen()?.setPageMode(Navigation.NavigationScreen.NowMore)

            val saved = Navigation.getInstance()
                .getPage(Navigation.NavigationScreen.NowMore)
            // A saved more page is shown again with showView rather than pushed as a new one.
            if (saved != null) {

                showScreen(saved,false)
                return
            }

            val currentPlayer = getActiveDevice()

            // With no active device the lookup uses index 0.
            val deviceInfo = AiosRegistry.findDeviceByIndex(currentPlayer?.getId() ?: 0)

            val isUpdatable = deviceInfo?.isAvrFamily() ?: false

            // AVR-family devices in TV mode get their own more page; anything else gets the
            // presenter for the playing state.
            if (isTvMode() && isUpdatable) {
                showScreen(AvrMoreInfoPage(), true)
                return

            }
            showScreen(
                MoreInfoPresenter(nowCast), true)
            return
        }
        if(itemId == R.id.nav_play) {
            val playItem = getPlayMenuItem()
            if (playItem != null) {
                // A disabled play item ignores taps, and no page change happens either way.
                if (playItem.isEnabled()) {
                    onPlayClicked()
                }
                
            }
            return
        }

        if(itemId == R.id.nav_queue) {

            getNowScreen()?.setPageMode(Navigation.NavigationScreen.NowQueue)
            if(isHifiTuner()){
                showScreen(TunerQueuePage(), true)
            }else
            {
                showScreen(QueuePage(), true)
            }


            return
        }
        if(itemId == R.id.nav_sound) {

            getNowScreen()?.setPageMode(Navigation.NavigationScreen.NowSoundOptions)
            showScreen(SoundOptionsPage(isTvMode()), true)

            return
        }
        
        
        // Every other id, including the now item, shows the cinema or now-play page through
        // updateScreen(false).
        getNowScreen()?.setPageMode(Navigation.NavigationScreen.NowV3)

        updateScreen(false)
    }



    /**
     * Disabled icon plus disabled item; used by onQueueUpdated and by refreshControls when play
     * cannot be offered.
     */
    private fun resetPlayButton() {
        getPlayMenuItem()?.setIcon(R.drawable.now_action_disabled)
        getPlayMenuItem()?.setEnabled(false)
    }

    /**
     * Each bar item is described to accessibility services as a plain button that is never
     * reported as selected.
     */
    private fun setupNavAccessibility(button: View, viewId: Int) {

        ViewCompat.setAccessibilityDelegate(button, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)


                info.setClassName(Button::class.java.getName())
                info.setRoleDescription(Role.Button.toString())
                info.setSelected(false)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK)

                // The delegate is asked each time node info is built, so these labels follow the
                // enabled and favourite state at that moment.
                when (viewId) {
                    R.id.nav_play -> {
                        if (!info.isEnabled()) {
                            info.setContentDescription(
                                resources.getString(
                                    R.string.acc_now_action_play_title_disabled
                                )
                            )
                        } else if (isPlaying()) {
                            info.setContentDescription(
                                resources.getString(R.string.acc_now_action_play_title_pause)
                            )
                        } else {
                            info.setContentDescription(
                                resources.getString(R.string.acc_now_action_play_title_play)
                            )
                        }



                        // Adds action 16 with a label that follows isPlaying, matching the
                        // description set just above.
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                16,
                                if (isPlaying()) resources.getString(R.string.acc_now_action_play_prompt_pause)
                                else resources.getString(R.string.acc_now_action_play_prompt_play)
                            )
                        )
                    }

                    R.id.nav_more -> {

                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                16,
                                resources.getString(R.string.acc_now_action_more_prompt)
                            )
                        )
                    }

                    R.id.nav_sound -> {

                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                16,
                                resources.getString(R.string.acc_now_action_sound_prompt)
                            )
                        )
                    }

                    R.id.nav_queue -> {

                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                16,
                                resources.getString(R.string.acc_now_action_queue_prompt)
                            )
                        )
                    }
                }
            }
        })
    }

    private fun setPlayEnabled(enabled: Boolean) {
        getPlayMenuItem()?.setEnabled(enabled)

    }

    private fun setMoreEnabled(enabled: Boolean) {
        getMoreMenuItem()?.setEnabled(enabled)

    }

    private fun setSoundEnabled(enabled: Boolean) {
        getSoundMenuItem()?.setEnabled(enabled)

    }

    /**
     * Add icon, enabled; shown when play is not allowed but a music track without an album is
     * playing, so a tap opens the add-to-playlist dialog.
     */
    private fun setPlayIconPlay() {
        getPlayMenuItem()?.setIcon(R.drawable.now_action_add)
        getPlayMenuItem()?.setEnabled(true)
    }


    /**
     * Shows the on or off icon from the favourite state without touching the enabled flag.
     */
    private fun updatePlayIcon() {
        getPlayMenuItem()?.setIcon(if ( isPlaying()) R.drawable.now_action_on else R.drawable.now_action_off)
    }

    private fun refreshControls() {
        // Source type comes from playbackMode, which is the now page's zone id or the current
        // player id.
        val type = VideoSourceUseCase.getSourceType(playbackMode)

        // && binds tighter than ||, so TV and TV_BYPASS enable more on their own: type TV with the
        // repeat flag false still gives true, while any other type needs the repeat flag, an
        // active entry, no TV input and a non-empty type.
        val hasSource = NowPlayingViewModel2.getInstance().isRepeatFlag() &&
                hasActiveEntry() && !isTvInput()
                        && type != VideoSourceUseCase.SourceType.EMPTY
                || listOf(VideoSourceUseCase.SourceType.TV, VideoSourceUseCase.SourceType.TV_BYPASS).contains(type)

        val moreEnabled = hasSource

        // Native means the selected entry's source has service info and is not SPOTIFY, ROON or
        // QQMUSIC.
        val playEnabled = UserSessionManager.isLoggedIn() && isNativeSource()

        // The sound item follows the view model's shuffle flag and also needs a non-empty source
        // type.
        val shuffleEnabled =
            NowPlayingViewModel2.getInstance().isShuffleEnabled()
                    && type != VideoSourceUseCase.SourceType.EMPTY

        setMoreEnabled(moreEnabled)
        setPlayEnabled(playEnabled)

        if(playEnabled) {
            updatePlayIcon()
        }
        else{
            val nowPlayCast = NowPlayingViewModel2.getInstance().getNowPlayingMedia()


            // When play is not allowed, a music track without an album still gets the add icon;
            // anything else gets the disabled button.
            if(nowPlayCast != null && nowPlayCast.isMusicTrack() && NowPlayingViewModel2.getInstance().getNowPlayingAlbum() == null)
            {
                setPlayIconPlay()
            }
            else{
                resetPlayButton()
            }
        }
        setSoundEnabled(shuffleEnabled)

    }

    private val activeEntry: MediaEntry?
        get() {
            return PlayerManager.getActivePlayer()?.getEntry()
        }


    private val selectedEntry: MediaEntry?
        get() {
            return NowPlayingViewModel2.getInstance().getNowPlayingAlbum()
        }



    private fun getActiveDevice(): DevicePlayer? {
        return PlayerManager.getActivePlayer()
    }

    private fun isNativeSource(): Boolean {
        val selectedSource = SourceType.getSource(selectedEntry)
        return SourceType.getServiceInfo(
            selectedSource
        ) != null && selectedSource != SourceType.SPOTIFY && selectedSource != SourceType.ROON && selectedSource != SourceType.QQMUSIC
    }

    /**
     * Each call updates tvInputState, and a change since the last call is logged at error level.
     */
    private fun isTvInput(): Boolean {
        val activePid = PlayerSelection.getCurrentPlayerId()
        val videoMode = VideoSourceUseCase.isVideoSourceActive(activePid)

        // Log only when the TV input state changes
        if (tvInputState == 0 || tvInputState != (if (videoMode) 1 else -1)) {
            Logger4.e(
                logTag, String.format(Locale.US, "%s.isTVInput()=%s",
                    PlayerManager.getPlayerById(activePid)?.getDeviceName(), videoMode)
            )
        }
        // Example: a first call with video active logs (state 0) and stores 1; a second active
        // call is silent; an inactive call then logs and stores -1.
        tvInputState = if (videoMode) 1 else -1

        return videoMode
    }

    /**
     * TV mode holds if the current player has video input active or the source type for
     * playbackMode is TV or TV_BYPASS.
     */
    private fun isTvMode(): Boolean {
        val currentInputIsTv = isTvInput()


        val currentModeSaysTv = listOf(VideoSourceUseCase.SourceType.TV, VideoSourceUseCase.SourceType.TV_BYPASS).contains(
            VideoSourceUseCase.getSourceType(playbackMode)
        )

        return currentInputIsTv || currentModeSaysTv
    }

    /**
     * The now page's zone id when that page is current, otherwise the selected player id; used
     * only to look up the video source type.
     */
    val playbackMode: Int
        get() {
            val screen = this.getNowScreen()
            if (screen != null) {
                return screen.zoneId
            } else {
                return PlayerSelection.getCurrentPlayerId()
            }
        }

    /**
     * The three ViewStack methods hand off to the inner child stack.
     */
    override fun getCurrentView(): PageView? {
        return childScreen?.getCurrentView()
    }




    override fun attachView(x: PageView?) {
        childScreen?.attachView(x)

    }

    override fun detachView(x: PageView?) {

        childScreen?.detachView(x)
    }

    /**
     * force false always re-evaluates; force true, used by player events, acts only while a cinema
     * or now-play screen is showing, so the more, queue and sound pages stay in place.
     */
    private fun updateScreen(force: Boolean) {

        val currentView = this.getCurrentView()

        if (!force || currentView is CinemaScreen || currentView is NowPlayScreen) {
            val tvMode = isTvMode()
            // Switching to the cinema page returns early and skips refreshControls here.
            if (tvMode && currentView !is CinemaScreen) {

                val player = getActiveDevice()

                // Falls back to the selected player id when no device is active.
                val id = player?.getId() ?: PlayerSelection.getCurrentPlayerId()
                val page = CinemaPage(id)

                showScreen(page, true)
                return
            }
            if (!tvMode && currentView !is NowPlayScreen) {
                val page = NowPlayPage()

                showScreen(page, true)
            }
            refreshControls()
        }
    }

    /**
     * add true records the now page's mode, or NowV3, as the current navigation screen before
     * pushing; add false uses showView and records nothing.
     */
    fun showScreen(page: Page, add: Boolean) {
        if (add) {
            val navigation = Navigation.getInstance()
            val saved = this.getNowScreen()

            navigation.setCurrentScreen(
                saved?.getMode() ?: Navigation.NavigationScreen.NowV3
            )
            ViewHandlerProvider.pushView(page)
        } else {
            ViewHandlerProvider.showView(page)
        }
    }


    /**
     * Null when the current item is not a NowPlayingPage; callers then skip their mode and
     * reset-listener calls.
     */
    fun getNowScreen(): NowPlayingPage? {
        val item = this.currentItem
        return when(item) {
            is NowPlayingPage -> item
            else -> null
        }
    }

    // ─────────────────────────────────────────────
    // Player events
    // ─────────────────────────────────────────────

    override fun onVolumeChanged(
        playerId: Int,
        value: Int,
        isMuted: Boolean,
        liveUpdate: Boolean,
        channel: Int
    ) {}


    /**
     * Both player callbacks use force true, so only a cinema or now-play screen can be swapped for
     * the other.
     */
    override fun onPlayerState(state: MediaPlayer.PlayerState?) {
        updateScreen(true)
        refreshControls()        
    }

    override fun newEntry(entry: MediaEntry?, fp: Long, mode: MediaPlayer.PlayTimeMode) {
        updateScreen(true)
        refreshControls()
    }

    override fun onDeviceUpdate(
        device: AiosDevice?,
        pid: Int,
        isActivePlayer: Boolean,
        isPlaying: Boolean
    ) {}

    override fun onRepeatModeChanged(repeat: PlayQueue.Mode?) {
    }

    override fun playbackRateChanged(rate: Int) {
    }

    override fun randomChanged(enabled: Boolean) {
    }

    override fun progress(entry: MediaEntry?, elapsed: Long, duration: Long, timeMode: MediaPlayer.PlayTimeMode) {

    }

    // ─────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────

    override fun onDetach() {
        // Clears the reset listener set in onAttach before unregistering from the player and user
        // listeners.
        this.getNowScreen()?.setOnResetListener(null)
        DevicePlayer.removeListener(this)
        UserUseCase.removeListener(this)
        super.onDetach()
    }

    /**
     * ActiveListener: the screen listens to the player while it is attached (as BaseDataView's
     * isActive does).
     */
    override fun isActive(): Boolean = isAttached()

    override fun onNotifyEnabled() {
        refreshControls()
    }

    override fun onChanged() {
        refreshControls()
    }

    override fun clear() {
        childScreen?.clear()
    }

    /**
     * A now page reset picks the cinema or now-play page again without the force check.
     */
    override fun onReset() {
        updateScreen(false)
    }

    override fun onCancel() {
        // Restores the navigation screen to the current page's mode, as reselect does.
        val screen = currentItem?.getMode()
        if (screen != null) {
            Navigation.getInstance()
                .setCurrentScreen(screen)
        }

        // Clearing the override container sends later views back to the default container; the
        // pending navigation job then runs before the base cancel.
        ViewHandlerProvider.setOverrideContainer(null)
        PendingTasks.execute("Job-OnNavigate")

        super.onCancel()
    }


    companion object {

        /**
         * Runs from the post in onAttach: the menu first reroutes to the now page, then the helper
         * is initialised and refreshed, and the controls are recomputed last.
         */
        fun refreshOnAttach(parent: NowPlayingParentScreen) {
            parent.refreshMenu()

            NowPlayingHelper.getInstance().init()
            NowPlayingHelper.getInstance().refresh()

            parent.refreshControls()


        }


        /**
         * Always true, which marks every long press on the bar items as consumed.
         */
        private fun consumeLongClick(v: View?): Boolean {
            return true
        }
    }


}
