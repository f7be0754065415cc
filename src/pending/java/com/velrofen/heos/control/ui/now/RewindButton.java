package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.ImageUtil;

/**
 * Image button that blocks clicks through rewindEnabled and only dims when disabled.
 */
public class RewindButton extends ImageButton {
    private boolean rewindEnabled;
    private boolean alternateIcon;

    public RewindButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RewindButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor sets the initial icon and the enabled state.
        setEnabled(true);
    }

    public boolean isRewindEnabled() {
        return rewindEnabled;
    }

    @Override
    public boolean performClick() {
        if (rewindEnabled) {
            return super.performClick();
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // alternateIcon is never set, so this always takes the standard rewind icon.
        if (alternateIcon) {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_rewind_alt);
        } else {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_rewind);
        }

        rewindEnabled = enabled;
        ImageUtil.setActiveAlpha(this, enabled);
        invalidate();
    }

}
