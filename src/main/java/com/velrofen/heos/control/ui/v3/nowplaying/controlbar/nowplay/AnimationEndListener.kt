/*
 * Chains animations: when the animation it listens to ends, it starts the given next animation on
 * the given TextView, and start and repeat events are ignored.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay

import android.view.animation.Animation
import android.widget.TextView

class AnimationEndListener(private val view: TextView, private val nextAnimation: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.startAnimation(nextAnimation)}

    override fun onAnimationRepeat(animation: Animation) {}
}
