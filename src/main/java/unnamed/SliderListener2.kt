/*
 * Single-method callback that receives the Slider it reports on.
 */
package unnamed

import com.google.android.material.slider.Slider

interface SliderListener2 {

    fun onSliderChanged(slider: Slider)
}
