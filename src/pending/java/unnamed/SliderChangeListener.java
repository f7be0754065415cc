/*
 * Slider listener that captures a BooleanBox, a VolumeSlider and a CinemaScreen and passes each
 * value change, with those three, to the static CinemaScreen.onVolumeSliderChange, which holds all
 * the behaviour.
 */
package unnamed;

import com.velrofen.heos.control.ui.components.slider.VolumeSlider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.cinema.CinemaScreen;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements ValueChangeListener {

    /**
     * Passed unchanged to every call, so any state it holds is shared across value changes.
     */
    public final BooleanBox sliderOwner;

    public final VolumeSlider volumeSlider;

    public final CinemaScreen cinemaScreen;

    public SliderChangeListener(BooleanBox booleanbox, VolumeSlider volumeslider1, CinemaScreen owner)
    {
        sliderOwner = booleanbox;
        volumeSlider = volumeslider1;
        cinemaScreen = owner;
    }

    @Override
    public final void onValueChange(Object slider, float f1, boolean flag)
    {
        // The cast throws ClassCastException if the source is not a Material Slider.
        dispatchValueChange((Slider) slider, f1, flag);
    }

    public final void dispatchValueChange(Slider slider, float f1, boolean flag)
    {
        CinemaScreen.onVolumeSliderChange(sliderOwner, volumeSlider, cinemaScreen, slider, f1, flag);
    }
}
