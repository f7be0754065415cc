package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.ImageUtil;

/**
 * Play control whose icon follows a private state and whose clicks are gated by playEnabled.
 */
public class PlayButton extends ImageButton {

    private boolean playEnabled;
    private PlayState state;

    public PlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayButton(Context context) {
        super(context);
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    /**
     * The alpha is reapplied from the current playEnabled value, so a disabled button keeps its
     * dimmed look.
     */
    public void showStopState() {
        setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_stop);
        state = PlayState.STOP;
        ImageUtil.setActiveAlpha(this, playEnabled);
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (playEnabled) {
            return super.performClick();
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // If no state is set yet (null), the image is left as it is and only the alpha changes.
        if (state == PlayState.PLAY) {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_play);
        } else if (state == PlayState.PAUSE) {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_pause);
        } else if (state == PlayState.STOP) {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_stop);
        }

        playEnabled = enabled;
        ImageUtil.setActiveAlpha(this, enabled);
        invalidate();
    }

    private enum PlayState {
        PLAY, PAUSE, STOP
    }
}
