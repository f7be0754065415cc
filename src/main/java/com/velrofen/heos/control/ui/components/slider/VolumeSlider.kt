package com.velrofen.heos.control.ui.components.slider

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.slider.Slider
import unnamed.UiThread
import androidx.core.view.ViewCompat

/**
 * A base class for volume sliders with animation capabilities for thumb and track.
 */
open class VolumeSlider : Slider {

    /**
     * Guarded by its own lock in add and remove; duplicates are skipped, so a listener is notified
     * once.
     */
    private val listeners = mutableListOf<AnimationListener>()
    private var touchOffsetX: Float? = null
    private var touchOffsetY: Float? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface AnimationListener {
        /**
         * Animates the component back to its idle state.
         *
         * @param animationBaseDuration the duration of the animation in milliseconds.
         */
        fun animateIdle(animationBaseDuration: Long)

        /**
         * Animates the component to its active state.
         *
         * @param animationBaseDuration the duration of the animation in milliseconds.
         */
        fun animateActive(animationBaseDuration: Long)
    }

    /**
     * Adds an animation listener to receive thumb state change notifications.
     * Thread-safe implementation using synchronized block.
     *
     * @param listener The listener to add
     */
    fun addListener(listener: AnimationListener?) {
        listener?.let {
            synchronized(listeners) {
                if (!listeners.contains(it)) {
                    listeners.add(it)
                }
            }
        }
    }

    /**
     * Removes an animation listener.
     * Thread-safe implementation using synchronized block.
     *
     * @param listener The listener to remove
     */
    fun removeListener(listener: AnimationListener?) {
        listener?.let {
            synchronized(listeners) {
                listeners.remove(it)
            }
        }
    }

    /**
     * Gets the current thumb X position.
     *
     * @return The X position of the thumb
     */
    fun getThumbX(): Float {
        val value = this.value
        // Maps the value to a fraction of i0 and then adds h0. For example, a fraction of 0.5 with
        // i0 = 200 and h0 = 16 gives 116.
        return valueToFraction(value) * trackWidth + trackSidePadding
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the drag away from the slider.
                parent.requestDisallowInterceptTouchEvent(true)
                UiThread.post {
                    notifyListenersActive(this)
                }
                // Stores the gap between the thumb and the finger, so the first touch does not
                // jump the value to the finger; later events are shifted by the same gap.
                if (touchOffsetX == null) {
                    touchOffsetX = getThumbX() - x
                    touchOffsetY = 0f
                    // Also shifts the DOWN event itself, so Slider sees the touch land on the
                    // thumb.
                    event.offsetLocation(touchOffsetX!!, touchOffsetY!!)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetX = touchOffsetX
                val offsetY = touchOffsetY
                if (offsetX != null && offsetY != null) {
                    event.offsetLocation(offsetX, offsetY)
                }
            }

            // The UP event keeps the same offset, so the value does not jump on release, and then
            // the offset is cleared for the next gesture.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                UiThread.post {
                    notifyListenersIdle(this)
                }
                val offsetX = touchOffsetX
                val offsetY = touchOffsetY
                if (offsetX != null && offsetY != null) {
                    event.offsetLocation(offsetX, offsetY)
                }
                touchOffsetX = null
                touchOffsetY = null
            }

            // CANCEL clears the offset and notifies idle listeners, so the next DOWN
            // computes a fresh offset.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                UiThread.post {
                    notifyListenersIdle(this)
                }
                touchOffsetX = null
                touchOffsetY = null
            }
        }
        return super.onTouchEvent(event)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setThumbElevation(0f)
    }

    private fun notifyListenersActive(slider: VolumeSlider) {
        // Iterates without the lock that add and remove take.
        for (listener in slider.listeners) {
            listener.animateActive(200L)
        }
    }

    private fun notifyListenersIdle(slider: VolumeSlider) {
        for (listener in slider.listeners) {
            listener.animateIdle(200L)
        }
    }

    private fun valueToFraction(value: Float): Float {
        val valueFrom = this.valueFrom
        val valueTo = this.valueTo
        // Gives NaN or infinity if the two range bounds are equal.
        var fraction = (value - valueFrom) / (valueTo - valueFrom)
        // Layout direction 1 is right-to-left
        val isRtl = ViewCompat.getLayoutDirection(this) == 1
        if (isRtl) {
            fraction = 1f - fraction
        }
        return fraction
    }

    companion object

} // End of VolumeSlider
