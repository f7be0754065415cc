/*
 * Functional callback for Slider changes, with an Int value and user flag.
 */
package unnamed

import com.google.android.material.slider.Slider

fun interface OnSliderChangeListener {
    fun onValueChange(slider: Slider, value: Int, fromUser: Boolean)
}
