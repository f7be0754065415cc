package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Binds a fixed id to the end of a slider's touch so one listener can tell apart several sliders
 * (the now-playing volume row's and the sound options' volume slider, set by SliderBindings).
 */
public final class SliderListener implements SliderListener2
{
    public interface TouchListener {

        public void onStopTrackingTouch(int sourceId, Slider slider);
    }

    final TouchListener callback;
    final int sourceId;

    public SliderListener(TouchListener callback, int sourceId)
    {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onSliderChanged(Slider slider) {
        callback.onStopTrackingTouch(sourceId, slider);
    }
}
