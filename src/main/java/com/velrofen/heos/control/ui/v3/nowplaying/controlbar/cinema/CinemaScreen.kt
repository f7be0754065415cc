/*
 * Drives the cinema now-playing screen. When a page is attached, it takes the page's binding,
 * caches the volume views, and wires the slider, mute container and quick selects to the presenter
 * and page. It also sets accessibility descriptions on the layout containers. As a
 * VolumeSlider.AnimationListener, it plays haptics when a drag starts or ends, fades the title
 * text out while the slider is active and fades it back in when idle. onAttach must run before
 * anything uses the cached views; onDetach removes the listeners and unbinds.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.components.slider.VolumeSlider
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen
import com.velrofen.heos.phone.R
import com.google.android.material.slider.Slider
import unnamed.AnalyticsScreen
import unnamed.AppPreferences
import unnamed.CinemaPage
import unnamed.ScreenRegistry
import unnamed.NowPlayingCinemaBinding
import unnamed.NowPlayingViewModel2
import unnamed.Page
import unnamed.QuickSelectAction
import unnamed.QuickSelectUi as QuickSelectItem
import unnamed.NowPlayListener
import unnamed.StringResources
import unnamed.markAsStaticText
import unnamed.setDescriptionAndRole
import unnamed.setLayoutDescription
import unnamed.setMuteToggleDelegate
import unnamed.setSliderDelegate

@Suppress("ViewConstructor")


class CinemaScreen(context: Context, attrs: AttributeSet) : Screen(context, attrs),
    VolumeSlider.AnimationListener, NowPlayListener {

    /**
     * Casts the current item from Screen, so it only works while a CinemaPage is attached; any
     * other item type throws ClassCastException.
     */
    val viewModel: CinemaPage
        get() = super.getCurrentItem() as CinemaPage

    /**
     * Last volume seen from a change that did not come from the user; seeded from the slider's
     * value on attach.
     */
    private var lastVolume = 0f
    private var binding: NowPlayingCinemaBinding? = null
    private var volumeLabel: TextView? = null
    private var sliderContainer: View? = null
    private var volumeSlider: VolumeSlider? = null
    private var volumeRow: View? = null
    private var fadingText: TextView? = null

    override fun onDetach() {
        ScreenRegistry.setTracking(this, false)
        volumeSlider?.removeListener(this)
        volumeSlider?.clearOnChangeListeners()
        volumeLabel = null
        binding?.unbind()
        super.onDetach()
    }

    override fun onAttach(currentPage: Page) {
        // super.onAttach runs first so that getCurrentItem, and with it viewModel, returns the new
        // page before its binding is read.
        super.onAttach(currentPage)

        binding = viewModel.getBinding()
        ScreenRegistry.setTracking(this, true)

        volumeLabel = binding?.secondaryLabel
        val content = binding?.contentState
        sliderContainer = content?.muteButton
        volumeSlider = content?.volumeSlider
        volumeRow = content?.volumeLayout
        fadingText = content?.titleText

        // Slider changes are ignored until the first one has been seen and laid out
        var layoutReady = false

        volumeSlider?.apply {
            lastVolume = value
            addListener(this@CinemaScreen)
            addOnChangeListener(
                Slider.OnChangeListener { _, value, fromUser ->
                    if (!layoutReady) {
                        // Each change that arrives before the flag is set schedules it to flip 100
                        // ms later, so those early changes move no label and play no haptic.
                        this.postDelayed({ layoutReady = true }, 100)
                    } else {
                        // Places the label centred over the thumb: x is the mute container's width
                        // plus the thumb's x minus half the label width, e.g. a 48 px container,
                        // thumb at 120 and 40 px label give 48 + 120 - 20 = 148.
                        val width = sliderContainer?.width ?: 0
                        // Posting lets the label be laid out first, so its width is current when
                        // it is positioned.
                        volumeLabel?.post {
                            val labelWidth = volumeLabel?.width?.toFloat() ?: 0f
                            volumeLabel?.x = width + getThumbX() - labelWidth / 2
                            volumeLabel?.let { fadeOutView(it) }
                        }
                        // User drags only play a haptic; changes from elsewhere update lastVolume
                        // instead.
                        if (isAttached() && fromUser) {
                            performHaptic()
                        } else if (isAttached()) {
                            if (lastVolume != value) {
                                lastVolume = value
                            }
                        }
                    }
                }
            )
        }

        // Plays a key-press haptic when a touch on the mute container ends; returning false leaves
        // the event unconsumed so the view still handles the tap itself.
        sliderContainer?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                performHaptic(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            false
        }
        bindContent()
    }

    private fun bindContent() {
        // Without a binding or presenter nothing below is bound: no descriptions, volume wiring or
        // quick selects.
        val banding = binding ?: return
        val presenting = banding.presenter ?: return

        banding.secondaryRow.setDescriptionAndRole(
            R.string.secondary_row_description, banding.rowValue.text
        )

        banding.tagsRow.apply {
            // Reads as the tags description followed by the binding view model's title, or by the
            // fallback string when there is none.
            contentDescription = "${StringResources.getString(R.string.tags_row_description)}, ${
                banding
                    .viewModel?.getTitle() ?: StringResources.getString(R.string.tags_row_fallback)
            }"
            markAsStaticText()
        }
        applyDescriptions()

        bindVolumeSlider(presenting, banding)

        val quickSelectsView = this.binding?.quickSelects

        quickSelectsView?.let {
            // Items are only handed over when the binding's view model provides them; otherwise
            // the view keeps its empty default state.
            banding.viewModel?.quickSelectItems()?.let { qsi ->
                quickSelectsView.setItems(qsi)
            }
            // Selections go to the attached CinemaPage (this class's viewModel property), not to
            // the binding's view model, wrapped as a Primary or Secondary action.
            quickSelectsView.setOnPrimarySelect { item: QuickSelectItem ->
                viewModel.onQuickSelect(
                    QuickSelectAction.Primary(
                        item
                    )
                )
            }
            quickSelectsView.setOnSecondarySelect { item: QuickSelectItem ->
                viewModel.onQuickSelect(
                    QuickSelectAction.Secondary(item)
                )
            }
        }
    }

    private fun bindVolumeSlider(presenting: NowPlayingViewModel2, banding: NowPlayingCinemaBinding) {
        // These locals read straight from the binding and shadow the cached fields of the same
        // names.
        val sliderContainer = banding.contentState.muteButton
        val volumeRow = banding.contentState.volumeLayout
        val volumeSlider = banding.contentState.volumeSlider
        val fadingText = banding.contentState.titleText
        sliderContainer.setMuteToggleDelegate(presenting.muteState) { it }
        // Slider moves are forwarded to the presenter with true as the second argument.
        volumeRow.setSliderDelegate(volumeSlider, fadingText) { value ->
            presenting.onVolumeChange(value, true)
        }
    }

    override fun onShow() {
        super.onShow()
        // Reports this screen to the host navigation each time it is shown.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUINowPlayingCinema)
    }

    override fun onInteractionEnd() {
        performHaptic()
    }

    override fun onInteractionStart() {
        performHaptic()
    }

    /**
     * Set to true by a fade-out and back to false by a fade-in, so animateIdle only fades the
     * title in after animateActive has faded it out.
     */
    private var textVisible = false

    override fun animateIdle(duration: Long) {
        fadingText?.fadeInText(duration)
    }

    override fun animateActive(duration: Long) {
        fadingText?.animateTextAlpha(visible = false, duration)
    }

    /**
     * Animates alpha from 0 to 1 or from 1 to 0 over the given duration; fillAfter keeps the final
     * alpha after the animation ends.
     */
    private fun TextView.animateTextAlpha(visible: Boolean, duration: Long) {
        textVisible = !visible
        val startAlpha = if (visible) 0f else 1f
        val endAlpha = if (visible) 1f else 0f
        val anim = AlphaAnimation(startAlpha, endAlpha).apply {
            setDuration(duration)
            fillAfter = true
            interpolator = NowPlayScreen.INTERPOLATOR
        }
        startAnimation(anim)
    }

    private fun TextView.fadeInText(duration: Long) {
        if (textVisible) animateTextAlpha(visible = true, duration)
    }

    /**
     * Haptics play only once AppPreferences.isIntroduceShownLegacy returns true; until then every
     * call here does nothing.
     */
    private fun performHaptic(event: Int = 0) {
        if (AppPreferences.isIntroduceShownLegacy())
            performHapticFeedback(event)
    }

    /**
     * Flashes the label: a 200 ms fade to opaque, after which AnimationChainListener starts a 1500
     * ms fade out. Each volume change restarts the chain, so the label disappears about 1.7 s
     * after the most recent change.
     */
    private fun fadeOutView(view: TextView) {
        // Apply fade-out animation to the view
        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 200
            interpolator = NowPlayScreen.INTERPOLATOR
        }
        val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 1500
            interpolator = NowPlayScreen.INTERPOLATOR
        }
        fadeInAnimation.setAnimationListener(AnimationChainListener(view, fadeOutAnimation))
        view.startAnimation(fadeInAnimation)
    }

    private fun applyDescriptions() {
        // Each entry pairs a container with a description string and detail text; missing details
        // become an empty string, and the bottom container always gets none.
        val banding = binding ?: return
        val viewModel = banding.viewModel
        val presenter = banding.presenter

        val descriptions = listOf(
            DescriptionItem(
                banding.footerContainer,
                R.string.footer_description,
                presenter?.getErrorMessage() ?: ""
            ),
            DescriptionItem(
                banding.statusContainer,
                R.string.info_description,
                viewModel?.getSubtitle() ?: ""
            ),
            DescriptionItem(
                banding.bottomContainer,
                R.string.bottom_container_description,
                ""
            ),
            DescriptionItem(
                banding.detailContainer,
                R.string.detail_description,
                viewModel?.detailSubtitle ?: ""
            ),
            DescriptionItem(
                banding.bottomPanel,
                R.string.bottom_panel_description,
                viewModel?.bottomText ?: ""
            ),
            DescriptionItem(
                banding.coverContainer,
                R.string.cover_description,
                viewModel?.quickText ?: ""
            ),
        )
        descriptions.forEach { (constraintLayout, stringId, details) ->
            val layout = constraintLayout ?: return@forEach
            layout.setLayoutDescription(
                stringId,
                details,
            )
        }
    }

    /**
     * Destructured in declaration order in the loop above, so reordering the properties changes
     * which value is read as which.
     */
    private data class DescriptionItem(
        val layout: ConstraintLayout?,
        @StringRes val descriptionRes: Int,
        val extra: String
    )
}
