package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Told when a bound slider changes; the bindings hand one to SliderBindings.setListeners.
 */
public interface ChangeListenerImpl {

    void onSliderChange(Slider slider);
}
