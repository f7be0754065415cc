package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.DevicePlayer;

/**
 * Repeat control that hides itself, and keeps its space, when disabled instead of greying out.
 */
public class RepeatButton extends ImageButton {
    /**
     * Starts as active, so icons update before setEnabled is ever called.
     */
    private boolean active = true;

    public RepeatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RepeatButton(Context context) {
        super(context);
    }

    private void updateIcon(DevicePlayer.RepeatMode repeatMode) {
        switch (repeatMode) {
            // Any mode other than track or queue, including NORMAL, shows the repeat-off icon.
            default:
                setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_repeat_off);
                break;
            case REPEAT_TRACK:
                setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_repeat_track);
                break;
            case REPEAT_QUEUE:
                setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_repeat_queue);
                break;
        }
    }

    /**
     * Cycles NORMAL to REPEAT_QUEUE to REPEAT_TRACK and back to NORMAL; unknown modes reset to
     * NORMAL.
     */
    public static DevicePlayer.RepeatMode nextRepeatMode(DevicePlayer.RepeatMode repeat) {
        switch (repeat) {
            case NORMAL:
                return DevicePlayer.RepeatMode.REPEAT_QUEUE;
            case REPEAT_QUEUE:
                return DevicePlayer.RepeatMode.REPEAT_TRACK;
            case REPEAT_TRACK:
                return DevicePlayer.RepeatMode.NORMAL;
            default:
                return DevicePlayer.RepeatMode.NORMAL;
        }
    }

    public void setRepeatMode(DevicePlayer.RepeatMode repeatMode) {
        if (active) {
            updateIcon(repeatMode);
        } else {
            setImageResource(com.velrofen.heos.phone.AppResources.ColorIds2.ic_repeat_off);
        }

        invalidate();
    }

    @Override
    public boolean isEnabled() {
        // Reports the local active flag rather than the base view's enabled state.
        return active;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.active = enabled;
        if (enabled) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
