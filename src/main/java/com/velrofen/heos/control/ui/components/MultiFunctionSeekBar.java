/*
 * A seek bar that can report progress shifted by a minimum value, draw a highlight from its centre
 * toward the thumb, and optionally rework touches so a press beside the thumb moves it relatively.
 * Every constructor installs a wrapper listener on the superclass; the overridden setter only
 * stores the caller's listener, which the wrapper then calls. Custom touch handling needs a thumb
 * set through setThumb first.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.velrofen.heos.phone.AppResources;

import unnamed.AppPreferences;
import unnamed.StringResources;

public class MultiFunctionSeekBar extends AppCompatSeekBar {
    /**
     * Shared by all instances; only the two-argument constructor assigns it, from the thumb-size
     * dimension, so it stays 0 until such an instance exists.
     */
    private static float baseDimension;
    protected  OnSeekBarChangeListener userListener;
    private Drawable thumbDrawable;
    private boolean outsideThumb;
    private float dragThreshold;
    protected int minValue = 0;
    protected int maxValue = 0;
    private boolean offsetEnabled;
    private boolean customTouchEnabled;
    private boolean rangeHighlighted;

    private float lastTouchX, dragOffsetX, dragOffsetY;
    private boolean dragging;

    /**
     * Computed once at class initialisation from whatever baseDimension holds then; later
     * assignments to baseDimension do not change it.
     */
    private static final int thresholdPx =
            Math.round(7f * baseDimension);

    public MultiFunctionSeekBar(Context context) {
        super(context);
        installSeekBarListener();
    }

    public MultiFunctionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseDimension = getResources()
                .getDimension(AppResources.Dimens.seekBarThumbSize);
        installSeekBarListener();
    }

    public MultiFunctionSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installSeekBarListener();
    }

    public int getMaxValue() { return maxValue; }
    public int getMinValue() { return minValue; }

    public static int getScaledHalfThumbWidth() {
        return Math.round(baseDimension / 2f);
    }

    private void installSeekBarListener() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (userListener == null) return;
                if (offsetEnabled) {
                    // Maps zero-based progress back to the caller's range: with min -10 and max 10
                    // the bar runs 0 to 20, and progress 5 is reported as -5.
                    userListener.onProgressChanged(seekBar, minValue + progress, fromUser);
                } else {
                    userListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (userListener != null)
                    userListener.onStartTrackingTouch(seekBar);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userListener != null)
                    userListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public static void setThumbWithOffset(SeekBar seek, int offset, int resId) {
        Resources res = StringResources.getResources();
        if (res == null) return;

        Drawable drawable = null;
        try {
            drawable = res.getDrawable(resId, null);
        } catch (Exception ignored) { }

        if (drawable == null) {
            return;
        }

        // An offset of -1 asks for half the intrinsic width, e.g. 40 px gives 20; any other
        // negative value is clamped to 0.
        int width = drawable.getIntrinsicWidth();
        if (offset == -1) offset = width / 2;
        if (offset < 0) offset = 0;

        // setThumb comes first because this class's override resets the offset to 0; setting the
        // offset afterwards keeps the requested value.
        seek.setThumb(drawable);
        seek.setThumbOffset(offset);
        seek.setEnabled(true);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // The underlying bar counts from 0, so its max is the span; both setters recompute it, so
        // min and max may be set in either order.
        super.setMax(maxValue - minValue);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        super.setMax(maxValue - minValue);
    }
    public void setOffsetEnabled(boolean enable) {
      offsetEnabled = enable;
    }
    public void setCustomTouchEnabled(boolean enable) {
        customTouchEnabled = enable;
    }
    public void setRangeHighlighted(boolean enable) {
        this.rangeHighlighted = enable;
    }

    public void applyThumbResource(int offset, int resId) {
        setThumbWithOffset(this, offset, resId);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rangeHighlighted) {
            Rect rect = new Rect();
            Paint paint = new Paint();
            int value = getProgress();
            // Example: min 0, max 10 and width 220 give range 11, middleRange 5 and 20 px per
            // step; progress 8 fills 110 to 170, progress 2 fills 50 to 110, and progress 5 draws
            // nothing.
            int range = (getMaxValue() - getMinValue()) + 1;
            int middleRange = (getMaxValue() - getMinValue()) / 2;
            int progress = getProgress();
            int width = getWidth(), height = getHeight();
            int left = width / 2;
            int top = height / 2 - 3;
            int startLine = width / 2 - (width / range) * (middleRange - value);
            int endline = width / 2 + (width / range) * (value - middleRange);
            int bottom = height / 2 + 3;

            // If the user drags the progress to the left/right of the center
            if (progress > middleRange) {
                rect.set(left, top, endline, bottom);
                paint.setColor(StringResources.getColor(isEnabled() ?
                        AppResources.ColorIds.seekBarRangeEnabled : AppResources.ColorIds.seekBarRangeDisabled));
                canvas.drawRect(rect, paint);
            }
            if (progress < middleRange) {
                rect.set(startLine, top, left, bottom);
                paint.setColor(StringResources.getColor(isEnabled() ?
                        AppResources.ColorIds.seekBarRangeEnabled : AppResources.ColorIds.seekBarRangeDisabled));
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!customTouchEnabled) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // thumbDrawable is only assigned in setThumb, so a thumb must have been set before custom
        // touches arrive.
        Rect bounds = thumbDrawable.getBounds();

        float offset = getScaledHalfThumbWidth();
        float fixX = bounds.left + offset;
        float fixY = bounds.top + offset;

        // Touches above the view are moved down onto the bar
        boolean repeat = false;
        if (y < 0) {
            y = bounds.width() / 2f;
            event.setLocation(x, y);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press off the thumb stores its distance from the thumb centre, e.g. centre 100
                // and press 160 give -60, so a later move to 170 reaches the superclass as 110; a
                // distance beyond dragThreshold sets dragging.
                outsideThumb = !bounds.contains((int) x, (int) y);
                if (outsideThumb) {
                    float dx = (fixX - x);
                    dragging = Math.abs(dx) > dragThreshold;
                    dragOffsetX = dx;
                    dragOffsetY = (fixY - y);
                }
                lastTouchX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                if (x == lastTouchX) {
                    repeat = true;
                }
                lastTouchX = x;
                break;
        }

        if (outsideThumb) {
            x += dragOffsetX;
            y += dragOffsetY;
            event.setLocation(x, y);
        }

        // Short-circuit: the superclass sees the event only when it is neither a move with
        // unchanged x nor part of a press whose distance exceeded dragThreshold; otherwise it is
        // reported as handled.
        boolean result = repeat || dragging || super.onTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared after the superclass has handled the shifted up or cancel event, so the
                // next press starts fresh.
                outsideThumb = false;
                dragOffsetX = dragOffsetY = 0f;
                lastTouchX = 0f;
                dragging = false;
                break;
        }
        return result;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Not passed on, so the relaying wrapper stays installed on the superclass; null silences
        // all callbacks.
        userListener = listener;
    }

    @Override
    public void setThumb(Drawable d) {
        super.setThumb(d);
        thumbDrawable = d;
        setThumbOffset(0);
        // 1024 in the layout editor or when AppPreferences.isAlwaysTrue() returns true, otherwise
        // the class-wide thresholdPx.
        dragThreshold = (isInEditMode() || AppPreferences.isAlwaysTrue())
                ? 1024f : thresholdPx;

    }
}
