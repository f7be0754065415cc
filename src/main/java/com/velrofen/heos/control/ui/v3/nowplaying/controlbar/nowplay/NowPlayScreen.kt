/*
 * Drives the now-playing control bar. On attach it resolves the NowPlayPage binding, picks a
 * NowPlayingViewModel2 (the page's own or the shared instance), caches the views it needs and
 * wires touch, long-press, slider and accessibility handlers to them. Holding a scan button
 * changes the active player's playback rate through skipForward or skipBackward, and the release
 * seen in onTouch sets it back, with updateControlVisibility swapping the time and progress
 * display in between. Slider changes move a label over the thumb and flash it, while animateActive
 * and animateIdle hide and restore the slider's title text. onDetach removes the slider listeners
 * and unbinds the binding that onAttach used.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.velrelor.aios.aci.MediaEntry
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.components.slider.VolumeSlider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import unnamed.Analytics
import unnamed.AnalyticsScreen
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.BooleanBox
import unnamed.ContentCategory
import unnamed.EventBus
import unnamed.EventBuilder
import unnamed.Logger4
import unnamed.NowPlayListener
import unnamed.NowPlayPage
import unnamed.NowPlayingViewModel2
import unnamed.Page
import unnamed.PlayerManager
import unnamed.RepeatingTouchListener
import unnamed.ScreenRegistry
import unnamed.SeekProgress
import unnamed.SourceType
import unnamed.isAccessibilityServiceActive
import unnamed.setButtonDelegate
import unnamed.setDescriptionAndRole
import unnamed.setDescriptionWithOpenAction
import unnamed.setMuteToggleDelegate
import unnamed.setSeekBarDelegate
import unnamed.setSliderDelegate

class NowPlayScreen(context: Context, attrs: AttributeSet? = null) : Screen(context, attrs), VolumeSlider.AnimationListener, View.OnTouchListener, NowPlayListener {

    /**
     * Model used by the scan, visibility and release paths; it is set in onAttach and is null
     * before that, so those paths do nothing until then.
     */
    private var playerModel: NowPlayingViewModel2? = null

    /**
     * Last slider value that did not come from the user. onAttach seeds it from the model's volume
     * state and handleSliderChange updates it.
     */
    private var lastSliderValue = 0f
    private var backFrame: View? = null
    private var forwardFrame: View? = null
    private var nextFrame: View? = null
    private var rewindButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var volumeFrame: View? = null
    private var sliderContainer: View? = null
    private var timeLabel: TextView? = null
    private var statusView: TextView? = null
    private var fadingView: TextView? = null
    private var fadeAnimation: Animation? = null
    private var volumeSlider: VolumeSlider? = null
    private var marqueeView: TextView? = null
    /**
     * True only after animateTextAlpha has hidden a view, which is the one state in which
     * fadeInText fades it back in.
     */
    private var textVisible = false

    /**
     * Delay before the three stereo-pair text views are selected for marquee scrolling in
     * onAttach.
     */
    private val delayMs : Long = 2000

    private fun fadeInText(view: TextView, interval: Long) {
        if (textVisible) {
            animateTextAlpha(true, view, interval)
        }
    }

    /**
     * Haptics run only when AppPreferences.isIntroduceShownLegacy() is true; the default flag 0 is
     * HapticFeedbackConstants.LONG_PRESS.
     */
    private fun hapticFeedback(flag: Int = 0) {
        if (AppPreferences.isIntroduceShownLegacy()) {
            performHapticFeedback(flag)
        }
    }

    /**
     * show=true fades from 0 to 1 and records the text as not hidden; show=false fades from 1 to 0
     * and records it as hidden. fillAfter keeps the end alpha after the animation finishes, so a
     * hidden view stays transparent until the next call.
     */
    private fun animateTextAlpha(show: Boolean, view: TextView, duration: Long) {
        textVisible = !show

        val animation = AlphaAnimation(if (show) 0f else 1f, if (show) 1f else 0f)
        animation.duration = duration
        animation.fillAfter = true
        animation.interpolator = INTERPOLATOR
        view.startAnimation(animation)
    }

    /**
     * Flashes the view: a 200 ms fade-in whose end listener starts a 1500 ms fade-out, so one
     * flash takes about 1.7 s. Calling it again while a flash runs replaces the animation already
     * on the view.
     */
    private fun fadeInOut(view: TextView) {
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 200L
            interpolator = INTERPOLATOR
        }

        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 1500L
            interpolator = INTERPOLATOR
        }

        fadeIn.setAnimationListener(AnimationEndListener(view, fadeOut))

        view.startAnimation(fadeIn)
    }

    /**
     * Acts only when a model is set and isSeekBarActive() is false. It then marks the seek bar
     * unused, refreshes the time and progress visibility and sets the active player's rate to
     * 1200. The caller's label becomes the analytics action, and the result is whether EventBus
     * accepts the rate call's result code. With no model or no active player it returns false
     * without changing the rate.
     */
    private fun skipForward(commandLabel: String): Boolean {
        if (playerModel != null && !playerModel!!.isSeekBarActive()) {
            playerModel?.setIsSeekBarUnused(true)
            updateControlVisibility()

            val player = PlayerManager.getActivePlayer()
            if (player != null) {
                val rate = 1200
                val rateResult = player.setPlaybackRate(rate)
                Logger4.logDebug("Now", String.format(Locale.US, "setPlaybackRate(%d)=%d", rate, rateResult))

                Analytics.logEventWithParams(ContentCategory.UI_ACTION, EventBuilder()
                        .setScreen(AnalyticsScreen.screenUINowPlaying)
                        .setCategory("Transport Controls")
                        .setAction(commandLabel))
                return EventBus.isSuccessCode(rateResult)
            }
        }

        return false
    }

    /**
     * Works like skipForward but uses a rate of -1200; the same preconditions and return rules
     * apply.
     */
    private fun skipBackward(commandLabel: String): Boolean {
        if (playerModel != null && !playerModel!!.isSeekBarActive()) {
            playerModel?.setIsSeekBarUnused(true)
            updateControlVisibility()

            val player = PlayerManager.getActivePlayer()
            if (player != null) {
                val rate = -1200
                val rateResult = player.setPlaybackRate(rate)
                Logger4.logDebug("Now", String.format(Locale.US, "setPlaybackRate(%d)=%d", rate, rateResult))

                Analytics.logEventWithParams(ContentCategory.UI_ACTION, EventBuilder()
                        .setScreen(AnalyticsScreen.screenUINowPlaying)
                        .setCategory("Transport Controls")
                        .setAction(commandLabel))
                return EventBus.isSuccessCode(rateResult)
            }
        }

        return false
    }

    // Restores the normal playback rate once a held skip button is released.
    private fun handleTouchRelease(event: MotionEvent) {
        // Only the end of a gesture counts. A missing model ends the method before any state
        // changes, and the rate is set back only when isSeekBarActive() reports true.
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) return
        if ((playerModel ?: return).isSeekBarActive()) {
            playerModel?.setIsSeekBarUnused(false)
            val player = PlayerManager.getActivePlayer()
            if (player != null) {
                player.setPlaybackRate(100)
            }
            updateControlVisibility()
        }
    }

    /**
     * Adds a new LayoutSizeListener on each call. Because the listener removes itself after the
     * first layout, each attach records the root size once.
     */
    private fun registerLayoutListener() {
        val screen = parentScreen
        val binding = screen?.getBinding()
        if (binding != null) {
            val observer = binding.root?.viewTreeObserver
            observer?.addOnGlobalLayoutListener(LayoutSizeListener(binding))
        }
    }

    /**
     * Sets accessibility descriptions and delegates on the page's views, and does nothing unless
     * both the page and its binding exist. Views that are hidden at this moment get no mute or
     * button delegate in this pass.
     */
    private fun bindControls() {
        val screen = parentScreen
        val binding = screen?.getBinding()
        if (screen != null && binding != null) {
            // Falls back to the shared instance when the binding carries no model.
            val model = binding?.getNowPlayingModel() ?: NowPlayingViewModel2.getInstance()
            val sourceName = SourceType.getServiceName(model.getPlayingState())
            binding.sourceLabel.setDescriptionAndRole(AppResources.StringIds.titleDescription, sourceName)
            binding.artistLabel.setDescriptionAndRole(AppResources.StringIds.titleDescription, binding.artistLabel.text)

            val spotifyEntry = binding
            val activePlayer = PlayerManager.getActivePlayer()
            val currentEntryHolder = activePlayer?.currentEntry
            // Stays false when there is no active player or current entry, so the Spotify button's
            // delegate receives false.
            var isSpotify = false
            if (currentEntryHolder != null) {
                val currentEntry: MediaEntry = currentEntryHolder
                if (SourceType.getSource(currentEntry) == SourceType.SPOTIFY) {
                    isSpotify = true
                }
            }

            spotifyEntry.spotifyButton.setDescriptionWithOpenAction(isSpotify, spotifyEntry.spotifyButton.context)

            val seekBar = binding.seekContainer
            val progressView = binding.seekBar
            // The progress lambda reads the seek bar each time it is invoked, so the delegate gets
            // the current position and max rather than the values at bind time.
            seekBar.setSeekBarDelegate(progressView, progressView.isEnabled, { SeekProgress(progressView.progress, progressView.max) }, model)

            val sliderParent = binding.volumeBinding.volumeLayout
            val slider = binding.volumeBinding.volumeSlider
            sliderParent.setSliderDelegate(slider, binding.volumeBinding.titleText) { value ->
                model.onVolumeChange(value, true)
            }

            // Only the targets that are visible now receive the mute delegate; its mapping lambda
            // passes the value through unchanged.
            val muteTargets = listOf(binding.volumeBinding.muteButton, binding.transportBinding.backFrame)
            muteTargets.filter { view -> view.visibility == View.VISIBLE }
                    .forEach { view ->
                        view.setMuteToggleDelegate(model.muteState) { value -> value }
                    }

            // The forward frame's accessibility action calls nextTrack and the next frame's calls
            // previousTrack. These match the repeat handlers set in onAttach, which call
            // onVolumeUp and onVolumeDown.
            if (binding.transportBinding.forwardFrame?.visibility == View.VISIBLE) {
                binding.transportBinding.forwardFrame.setButtonDelegate(
                        AppResources.StringIds.forwardHoldDescription,
                        AppResources.StringIds.forwardHoldLabel,
                        model.getTitle(),
                ) { nextTrack(model) }
            }

            if (binding.transportBinding.nextFrame?.visibility == View.VISIBLE) {
                binding.transportBinding.nextFrame.setButtonDelegate(
                        AppResources.StringIds.nextHoldDescription,
                        AppResources.StringIds.nextHoldLabel,
                        model.getTitle(),
                ) { previousTrack(model) }
            }
        }
    }

    /**
     * Calls the model's onVolumeDown and is used by the next frame's accessibility action.
     */
    private fun previousTrack(model: NowPlayingViewModel2) {
        model.onVolumeDown()
    }

    /**
     * Calls the model's onVolumeUp and is used by the forward frame's accessibility action.
     */
    private fun nextTrack(model: NowPlayingViewModel2) {
        model.onVolumeUp()
    }

    /**
     * While isSeekBarActive() is true, the status text runs the loaded fade animation and the time
     * label, progress, queue position and track index are set to INVISIBLE. Otherwise the
     * animation is cleared and all four go back to VISIBLE.
     */
    private fun updateControlVisibility() {
        if (playerModel != null && playerModel!!.isSeekBarActive()) {
            statusView?.startAnimation(fadeAnimation)
            timeLabel?.visibility = INVISIBLE
            playerModel?.setProgress(INVISIBLE)
            playerModel?.setQueuePosition(INVISIBLE)
            playerModel?.setTrackIndex(INVISIBLE)
        } else {
            statusView?.clearAnimation()
            timeLabel?.visibility = VISIBLE
            playerModel?.setProgress(VISIBLE)
            playerModel?.setQueuePosition(VISIBLE)
            playerModel?.setTrackIndex(VISIBLE)
        }
    }

    /**
     * Returns the current item when it is a NowPlayPage, otherwise null. Every binding lookup in
     * this class goes through it, so each one yields null when another page type is current.
     */
    val parentScreen: NowPlayPage?
        get() {
            return when (val parent = super.getCurrentItem()) {
                is NowPlayPage -> parent
                else -> null
            }
        }

    /**
     * Stops tracking, removes this screen's slider listener and all of the slider's change
     * listeners, and unbinds the page binding, all before the superclass detaches.
     */
    override fun onDetach() {
        ScreenRegistry.setTracking(this, false)
        volumeSlider?.removeListener(this)
        volumeSlider?.clearOnChangeListeners()
        marqueeView = null

        val screen = parentScreen
        val binding = screen?.getBinding()
        binding?.unbind()

        super.onDetach()
    }

    /**
     * Hides the slider title with a fade of the given duration; animateIdle can restore it
     * afterwards.
     */
    override fun animateActive(duration: Long) {
        fadingView?.let {
            animateTextAlpha(false, it, duration)
        }
    }

    /**
     * Fades the title back in only if animateActive hid it last, so repeated idle calls do
     * nothing.
     */
    override fun animateIdle(duration: Long) {
        fadingView?.let {
            fadeInText(it, duration)
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        registerLayoutListener()
        ScreenRegistry.setTracking(this, true)

        val nowPlayPage = parentScreen
        val binding = nowPlayPage?.getBinding()
        val model = binding?.getNowPlayingModel()

        // The page's own model is used only when the page, the binding and the model are all
        // present; otherwise the shared instance is used.
        playerModel = if (nowPlayPage != null && binding != null && model != null) {
            model
        } else {
            NowPlayingViewModel2.getInstance()
        }

        // Seeds lastSliderValue from the current volume state, converted to Float, when the model
        // exposes one.
        playerModel?.let { model ->
            model.volumeState?.let { flow ->
                lastSliderValue = flow.value.volume.toFloat()
            }
        }

        marqueeView = parentScreen?.getBinding()?.marqueeTitle
        volumeFrame = parentScreen?.getBinding()?.volumeBinding?.muteButton
        volumeSlider = parentScreen?.getBinding()?.volumeBinding?.volumeSlider
        sliderContainer = parentScreen?.getBinding()?.volumeBinding?.volumeLayout
        fadingView = parentScreen?.getBinding()?.volumeBinding?.titleText
        backFrame = parentScreen?.getBinding()?.transportBinding?.backFrame
        forwardFrame = parentScreen?.getBinding()?.transportBinding?.forwardFrame
        nextFrame = parentScreen?.getBinding()?.transportBinding?.nextFrame

        // Shared by the change listener below. It stays false until 100 ms after the first change,
        // so changes delivered while attaching are skipped.
        val sliderBeingDragged = BooleanBox()

        volumeSlider?.apply {
            addListener(this@NowPlayScreen)
            addOnChangeListener { _, value: Float, fromUser: Boolean ->
                handleSliderChange(sliderBeingDragged, this, value, fromUser)
            }
        }

        // Both frames only add a haptic tap on release and return false, so their normal touch
        // handling still runs.
        volumeFrame?.setOnTouchListener { _, event -> onVolumeFrameTouch(event) }
        backFrame?.setOnTouchListener { _, event -> onBackFrameTouch(event) }

        // Each RepeatingTouchListener tick changes the volume through playerModel and gives a key
        // haptic: the forward frame raises it and the next frame lowers it.
        forwardFrame?.setOnTouchListener(object : RepeatingTouchListener() {
            override fun onTick() {
                playerModel?.onVolumeUp()
                hapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        })

        nextFrame?.setOnTouchListener(object : RepeatingTouchListener() {
            override fun onTick() {
                playerModel?.onVolumeDown()
                hapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        })

        fadeAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), AppResources.animations.fadeIn)
        timeLabel = parentScreen?.getBinding()?.timeLabel

        // Marquee scrolling is skipped while an accessibility service is active. Otherwise each
        // stereo-pair text is selected after delayMs (2000 ms), which starts scrolling on a
        // TextView set to marquee ellipsizing.
        val activity = AppContext.getActivity()
        val accessibilityActive = activity.isAccessibilityServiceActive()
        if (!accessibilityActive) {
            parentScreen?.getBinding()?.stereoPairBinding?.primaryText?.let { title -> title.postDelayed({ startMarqueeTitle(title) }, delayMs) }
            parentScreen?.getBinding()?.stereoPairBinding?.secondaryText?.let { message -> message.postDelayed({ startMarqueeArtist(message) }, delayMs) }
            parentScreen?.getBinding()?.stereoPairBinding?.statusText?.let { action -> action.postDelayed({ startMarqueeAlbum(action) }, delayMs) }
        }

        // statusView is the same primaryText view as the marquee title, and
        // updateControlVisibility animates it.
        statusView = parentScreen?.getBinding()?.stereoPairBinding?.primaryText
        rewindButton = parentScreen?.getBinding()?.skipButtonsBinding?.scanRewindButton
        forwardButton = parentScreen?.getBinding()?.skipButtonsBinding?.scanForwardButton

        // Long presses start scanning, and this screen's onTouch, set as the touch listener on the
        // same buttons, catches the release.
        rewindButton?.setOnLongClickListener { onRewindLongPress() }
        rewindButton?.setOnTouchListener(this)

        forwardButton?.setOnLongClickListener { onForwardLongPress() }
        forwardButton?.setOnTouchListener(this)

        // bindControls runs last, after the views and playerModel above are in place.
        bindControls()
    }

    // Changes are ignored until 100 ms after the first one; later ones move the label over the thumb.
    private fun handleSliderChange(ready: BooleanBox, slider: VolumeSlider, value: Float, fromUser: Boolean) {
        if (!ready.value) {
            // Every change that arrives before the flag is set posts another delayed set, and each
            // of them sets the same flag to true.
            slider.postDelayed({ ready.value = true }, 100L)
        } else {
            // The mute button's width is the offset added to the thumb x when the label is placed.
            val timeLabelWidth = this.volumeFrame?.width ?: 0
            this.marqueeView?.post { positionLabelOverThumb(slider, timeLabelWidth) }
            // Changes that do not come from the user only record the new value, and user changes
            // also give a haptic tap. When the screen is detached, only the label move above
            // happens.
            if (this.isAttached()) {
                if (!fromUser) {
                    if (this.lastSliderValue != value) {
                        this.lastSliderValue = value
                        return
                    }
                    return
                } else {
                    this.hapticFeedback()
                }
            }
        }
    }

    /**
     * Centres the label over the thumb. For example, with a mute button 48 px wide, thumb x at 120
     * and a label 60 px wide, x = 48 + 120 - 30 = 138. The label then flashes through fadeInOut.
     */
    private fun positionLabelOverThumb(slider: VolumeSlider, timeLabelWidth: Int) {
        val labelWidth = this.marqueeView?.width ?: 0
        val xPos = timeLabelWidth + slider.getThumbX() - labelWidth / 2f
        this.marqueeView?.x = xPos
        this.marqueeView?.let { this.fadeInOut(it) }
    }

    // A long press starts fast playback that lasts until the button is released.
    private fun onForwardLongPress(): Boolean {
        // Acts only when the shared model's isThumbUp() is true, and then consumes the long press
        // whatever skipForward returns. The artist name, or an empty string, becomes the analytics
        // action.
        if (NowPlayingViewModel2.getInstance().isThumbUp()) {
            skipForward(NowPlayingViewModel2.getInstance().getArtistName() ?: "")
            return true
        }
        return false
    }

    private fun onRewindLongPress(): Boolean {
        // Works like onForwardLongPress, but is gated on isShuffleEnabled() and uses the subtitle
        // as the analytics action.
        if (NowPlayingViewModel2.getInstance().isShuffleEnabled()) {
            skipBackward(NowPlayingViewModel2.getInstance().getSubtitle() ?: "")
            return true
        }
        return false
    }

    private fun onBackFrameTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        return false
    }

    private fun onVolumeFrameTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        return false
    }

    companion object {
        /**
         * A cubic Bezier with control points (0.65, 0) and (0.35, 1), giving an ease-in-out curve
         * shared by the alpha animations this class builds.
         */
        val INTERPOLATOR: PathInterpolator = PathInterpolator(0.65f, 0f, 0.35f, 1f)

        /**
         * The three marquee starters are identical, and each one only selects the view.
         */
        private fun startMarqueeTitle(view: TextView) {
            view.isSelected = true
        }

        private fun startMarqueeArtist(view: TextView) {
            view.isSelected = true
        }

        private fun startMarqueeAlbum(view: TextView) {
            view.isSelected = true
        }
    }

    /**
     * Returns false so the button's own handling, including long-click detection, continues; only
     * release and cancel events on the scan buttons reach handleTouchRelease.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view === forwardButton) {
            forwardButton?.let { handleTouchRelease(event) }
        } else if (view === rewindButton) {
            rewindButton?.let { handleTouchRelease(event) }
        }
        return false
    }

    /**
     * The start and the end of a slider interaction each give a default haptic tap.
     */
    override fun onInteractionStart() {
        hapticFeedback()
    }

    override fun onInteractionEnd() {
        hapticFeedback()
    }

    /**
     * Reports the now-playing screen to the host navigation each time the screen is shown.
     */
    override fun onShow() {
        super.onShow()
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUINowPlaying)
    }
}
