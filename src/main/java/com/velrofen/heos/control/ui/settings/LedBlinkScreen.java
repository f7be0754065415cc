package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;

/**
 * An LED blink test (AnimationTestView's rows): a device model's front picture with its status
 * LED blinking in one mode, played by AnimationLEDView.
 */
public class LedBlinkScreen extends BaseFragmentPage {

    /** The blink modes, slowest to the paused blink. */
    public enum BlinkMode {
        SLOW_BLINK,
        BLINK,
        FAST_BLINK,
        QUICK_BLINK,
        PAUSE_BLINK
    }

    private final BlinkMode blinkMode;
    private final int iconResId;

    public LedBlinkScreen(BlinkMode blinkMode, int iconResId) {
        this.blinkMode = blinkMode;
        this.iconResId = iconResId;
    }

    public BlinkMode getBlinkMode() {
        return blinkMode;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLayoutId() {
        return R.layout.animation_led_view;
    }

    @Override
    public BaseDataView getView() {
        AnimationLEDView view = (AnimationLEDView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
