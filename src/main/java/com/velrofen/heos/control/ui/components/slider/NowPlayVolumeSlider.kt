/*
 * A volume slider for the Now Playing screen that reads the shared volume state on every touch and
 * grows or shrinks its track and thumb while a finger is down. Touches are refused while that
 * state marks the slider disabled, and while it is muted a touch toggles mute instead of moving
 * the value. Otherwise a press posts an expand animation and a release or cancel posts a collapse.
 * The event then goes on to VolumeSlider for dragging and listener notification. Both animations
 * use the sizes held in the companion.
 */
package com.velrofen.heos.control.ui.components.slider

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen
import com.velrofen.heos.phone.AppResources
import unnamed.NowPlayingViewModel2
import unnamed.StringResources
import unnamed.UiThread

/**
 * A volume slider specifically designed for the Now Playing screen with mute state handling.
 */
class NowPlayVolumeSlider : VolumeSlider {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private fun postExpand() {
        UiThread.post {
            expandSlider(this)
        }
    }

    private fun postCollapse() {
        UiThread.post {
            collapseSlider(this)
        }
    }

    /**
     * Its binding, NowPlayVolumeBinding, calls it with the volume state's offset: the slider
     * starts that many pixels further in, leaving room for the level text when it is shown.
     */
    fun setColor(offset: Int) {
        translationX = offset.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setThumbElevation(0f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val viewModel = NowPlayingViewModel2.getInstance()
        // The state is read fresh on each event, so a mute or enable change takes effect on the
        // very next touch.
        val snapshot = viewModel.volumeState.value

        // Ignore touches while the slider is disabled
        if (!snapshot.sliderEnabled) {
            // Returning false on the down event means this view gets no further events of that
            // gesture, so no expand or drag starts.
            return false
        }

        // A touch on the muted slider changes the mute state instead of the volume
        if (snapshot.isMute) {
            // The value is left as it is; only the view model's mute handler runs, and the gesture
            // is not consumed.
            viewModel.onMuteChange()
            return false
        }

        // Handle regular touch interactions
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Posted rather than run inline, so the animation starts after this event has been
                // handled.
                postExpand()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                postCollapse()
            }
        }

        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * Read once, when the companion is first used, and shared by every slider instance.
         */
        private  val expandedTrackPx = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.nowPlayVolumeTrackExpanded)
        private  val collapsedTrackPx = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.nowPlayVolumeTrackCollapsed)
        private  val expandedThumbPx = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.nowPlayVolumeThumbExpanded)
        private  val collapsedThumbPx = StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.nowPlayVolumeThumbCollapsed)

        /**
         * Expands the slider to show the full track
         */
        fun expandSlider(slider: NowPlayVolumeSlider) {
            // Always starts from the collapsed sizes, so a press on an already expanded slider
            // jumps back to collapsed first.
            slider.animateSlider(
                slider,
                collapsedTrackPx,
                expandedTrackPx,
                collapsedThumbPx,
                expandedThumbPx
            )
        }

        /**
         * Collapses the slider
         */
        fun collapseSlider(slider: NowPlayVolumeSlider) {
            slider.animateSlider(
                slider,
                expandedTrackPx,
                collapsedTrackPx,
                expandedThumbPx,
                collapsedThumbPx
            )
        }

        private fun NowPlayVolumeSlider.animateSlider(
            slider: NowPlayVolumeSlider,
            startWidth: Int,
            endWidth: Int,
            startHeight: Int,
            endHeight: Int
        ) {
            // The first pair of sizes drives the track height and the second pair the thumb
            // height, through the two apply helpers below.
            val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth).apply {
                addUpdateListener { valueAnimator ->
                    applyAnimatedWidth(slider, valueAnimator)
                }
            }

            val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight).apply {
                addUpdateListener { valueAnimator ->
                    applyAnimatedHeight(slider, valueAnimator)
                }
            }

            // Both animators run together over 200 ms with the same interpolator, so track and
            // thumb reach their end sizes at the same moment.
            AnimatorSet().apply {
                playTogether(widthAnimator, heightAnimator)
                duration = 200L
                interpolator = NowPlayScreen.INTERPOLATOR
            }.start()
        }

        private fun applyAnimatedWidth(slider: NowPlayVolumeSlider, animation: ValueAnimator) {
            slider.setTrackHeight(animation.animatedValue as Int)
        }

        private fun applyAnimatedHeight(slider: NowPlayVolumeSlider, animation: ValueAnimator) {
            slider.setThumbHeight(animation.animatedValue as Int)
        }
    }
}
