/*
 * A volume slider that switches at once between a rest look and a pressed look: a down event posts
 * the pressed track and thumb heights, an up or cancel posts the rest heights, and the event then
 * goes on to VolumeSlider.
 */
package com.velrofen.heos.control.ui.components.slider

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.velrofen.heos.phone.AppResources
import unnamed.StringResources
import unnamed.UiThread

/**
 * A slider part that alters between two states: rest and pressed.
 */
class VariableVolumeSlider : VolumeSlider {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private fun onPressStart() {
        UiThread.post {
            applyPressedStyle(this)
        }

    }

    private fun onPressEnd() {
        UiThread.post {
            applyRestStyle(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            // A disabled slider still reports the touch as consumed, but the event never reaches
            // VolumeSlider, so neither the style nor the value changes.
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                onPressStart()

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                onPressEnd()


        }
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * Sizes are read from resources on each call and there is no animation, so the heights
         * jump straight to the new values.
         */
        fun applyRestStyle(slider: VariableVolumeSlider) {
            slider.setTrackHeight(StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.variableVolumeTrackRest))
            slider.setThumbHeight(
                StringResources.getResources()
                    .getDimensionPixelSize(AppResources.Dimens.variableVolumeThumbRest)
            )

        }

        fun applyPressedStyle(slider: VariableVolumeSlider) {
            slider.setTrackHeight(StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.variableVolumeTrackPressed))
            slider.setThumbHeight(
                StringResources.getResources()
                    .getDimensionPixelSize(AppResources.Dimens.variableVolumeThumbPressed)
            )

        }
    }
} // End of VariableVolumeSlider
