/*
 * Starts nextAnimation on the given TextView once the watched animation ends, so two animations
 * run back to back; start and repeat events are ignored.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema

import android.view.animation.Animation
import android.widget.TextView

/**
 * Animation listener to chain animations
 */
class AnimationChainListener(
    private val view: TextView,
    private val nextAnimation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.startAnimation(nextAnimation)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}
