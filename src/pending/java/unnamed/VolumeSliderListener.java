package unnamed;

import com.velrofen.heos.control.ui.components.slider.VolumeSlider;
import com.google.android.material.slider.Slider;

public final class VolumeSliderListener implements ValueChangeListener {

  public final OnSliderChangeListener model;
  public final VolumeSlider volumeSlider;


  public VolumeSliderListener(
          OnSliderChangeListener model, VolumeSlider volumeSlider) {
    this.model = model;
    this.volumeSlider = volumeSlider;
  }

  @Override
  public final void onValueChange(Object obj, float value, boolean fromUser) {
    // The source object is assumed to be a Slider; any other type throws ClassCastException.
    onSliderChanged((Slider)obj,value,fromUser);
  }

  public final void onSliderChanged(Slider slider, float value, boolean fromUser) {
    // All handling is delegated to SliderBindings with the model and the target slider.
    SliderBindings.bind(model, volumeSlider, slider,value,fromUser);

  }

}
