package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.ImageUtil;

/**
 * Image button that swallows clicks while disabled but stays touchable and only dims.
 */
public class ForwardButton extends AppCompatImageButton {

    private boolean forwardEnabled;
    private boolean alternateIcon;

    public ForwardButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForwardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor calls setEnabled, so the three-argument constructor leaves no icon
        // set and forwardEnabled false.
        setEnabled(true);
    }

    public boolean isForwardEnabled() {
        return forwardEnabled;
    }

    @Override
    public boolean performClick() {
        // Clicks are gated on forwardEnabled, not on the view's enabled state, which this class
        // never passes to the base.
        if (forwardEnabled) {
            return super.performClick();
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // alternateIcon is never assigned here, so the standard forward icon is always chosen.
        if (alternateIcon) {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_forward_alt);
        } else {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_forward);
        }

        forwardEnabled = enabled;
        ImageUtil.setActiveAlpha(this, enabled);
        invalidate();
    }

}
