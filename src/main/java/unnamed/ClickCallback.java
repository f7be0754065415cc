package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Binds a fixed id to a slider's value changes so one listener can tell apart several sliders (the
 * now-playing volume row's and the sound options' volume slider, set by SliderBindings).
 */
public final class ClickCallback implements OnSliderChangeListener
{
    public interface ClickListener {

        public void onProgressChanged(int sourceId, Slider slider, int progress, boolean fromUser);
    }

    final ClickListener callback;
    final int sourceId;

    public ClickCallback(ClickListener callback, int sourceId)
    {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onValueChange(Slider slider, int value, boolean fromUser) {
        callback.onProgressChanged(sourceId, slider, value, fromUser);
    }
}
