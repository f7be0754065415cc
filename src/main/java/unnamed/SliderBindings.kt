@file:JvmName("SliderBindings")

package unnamed

import com.velrofen.heos.control.ui.components.slider.VolumeSlider
import com.google.android.material.slider.Slider

fun dispatchSliderChange(
    listener: OnSliderChangeListener?,
    slider: VolumeSlider,
    autoUserStart: Slider,
    value: Float,
    fromUser: Boolean
) {
    // The float is truncated toward zero, e.g. 3.9 becomes 3.
    listener?.onValueChange(slider, value.toInt(), fromUser)
}

fun setSliderValue(slider: Slider, value: Float) {
    if (!slider.value.equals(value)) {
        slider.value = value
    }
}

fun bindSlider(
    slider: VolumeSlider,
    changeListener: ChangeListenerImpl?,
    sliderListener: SliderListener2?,
    valueListener: OnSliderChangeListener?
) {
    // Only attach listeners when there is at least one consumer.
    if (changeListener == null && sliderListener == null && valueListener == null) return

    // A touch's start goes to changeListener and its end to sliderListener; either may be null.
    slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(view: Slider) {
            changeListener?.onSliderChange(view)
        }

        override fun onStopTrackingTouch(view: Slider) {
            sliderListener?.onSliderChanged(view)
        }
    })

    // Added whenever any listener exists, even if valueListener is null.
    slider.addOnChangeListener(VolumeSliderListener(valueListener, slider))
}
