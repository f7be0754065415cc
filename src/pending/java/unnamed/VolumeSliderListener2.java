/*
 * A slider listener that forwards each value change, together with the presenter, volume slider
 * and screen it was given at construction, to the static NowPlayScreen.onSliderValueChanged.
 */
package unnamed;

import com.velrofen.heos.control.ui.components.slider.VolumeSlider;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen;
import com.google.android.material.slider.Slider;

public final class VolumeSliderListener2 implements SliderChangeListener {
    public final BooleanBox presenter;
    public final VolumeSlider slider;
    public final NowPlayScreen screen;

    public VolumeSliderListener2(BooleanBox presenter, VolumeSlider slider, NowPlayScreen screen) {
        this.presenter = presenter;
        this.slider = slider;
        this.screen = screen;
    }

    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        // The untyped callback casts its source to Slider; any other source throws
        // ClassCastException.
        onSliderValueChange((Slider) slider, value, fromUser);
    }

    public final void onSliderValueChange(Slider slider, float value, boolean fromUser) {
        NowPlayScreen.onSliderValueChanged(this.presenter, this.slider, this.screen, slider, value, fromUser);
    }
}
