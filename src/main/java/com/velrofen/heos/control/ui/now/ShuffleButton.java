/*
 * Shuffle control that stores its state as a drawable level: 0 when disabled, 1 when enabled and
 * not shuffled, 2 when enabled and shuffled.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ShuffleButton extends ImageButton {

    private boolean shuffled;

    public ShuffleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShuffleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShuffleButton(Context context) {
        super(context);
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
        // Always sets level 1 or 2, even on a disabled button; a later setEnabled(false) brings it
        // back to 0.
        setImageLevel(shuffled ? 2 : 1);

        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setImageLevel(enabled ? (shuffled ? 2 : 1) : 0);
        invalidate();
    }
}
