/*
 * Adapts Material Slider change callbacks. Every value change is forwarded, together with the
 * model and volume slider fixed at construction, to SliderBindings.dispatchSliderChange.
 */
package unnamed;

import com.velrofen.heos.control.ui.components.slider.VolumeSlider;
import com.google.android.material.slider.Slider;

public final class VolumeSliderListener implements Slider.OnChangeListener {

  public final OnSliderChangeListener model;
  public final VolumeSlider volumeSlider;


  public VolumeSliderListener(
          OnSliderChangeListener model, VolumeSlider volumeSlider) {
    this.model = model;
    this.volumeSlider = volumeSlider;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    onSliderChanged(slider,value,fromUser);
  }

  public final void onSliderChanged(Slider slider, float value, boolean fromUser) {
    SliderBindings.dispatchSliderChange(model, volumeSlider, slider,value,fromUser);

  }

}
