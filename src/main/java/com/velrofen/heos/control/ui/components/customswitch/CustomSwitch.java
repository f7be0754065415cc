package com.velrofen.heos.control.ui.components.customswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's toggle switch. Screens set the state they read from the device silently (without
 * calling their own listener back) and release the listener when the view goes away.
 */
public class CustomSwitch extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener listener;

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without calling the listener. */
    public void setCheckedSilently(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedQuietly(boolean checked) {
        setCheckedSilently(checked);
    }

    public void setSwitchState(boolean checked) {
        setCheckedSilently(checked);
    }

    /** Sets the state with the thumb already in place (no animation). */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    /** Drops the listener, so the screen that set it is no longer called. */
    public void release() {
        setOnCheckedChangeListener(null);
    }

    public void cleanup() {
        release();
    }
}
