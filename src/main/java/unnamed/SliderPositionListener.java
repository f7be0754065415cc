/*
 * Tags slider changes with a fixed position: each onSliderChange passes the position given at
 * construction, together with the slider, to the callback, so one callback can serve several
 * sliders.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public final class SliderPositionListener implements ChangeListenerImpl
{
    public interface PositionCallback {

        public void onSliderMoved(int position, Slider slider);
    }

    final PositionCallback callback;
    final int position;

    public SliderPositionListener(PositionCallback callback, int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onSliderChange(Slider slider) {

        callback.onSliderMoved(position, slider);
    }
}
