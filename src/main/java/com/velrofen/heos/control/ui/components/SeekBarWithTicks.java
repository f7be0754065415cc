/*
 * A LinearLayout that wraps a MultiFunctionSeekBar and a row of tick views, both inflated into it
 * in onFinishInflate and looked up lazily, so the getters work only after inflation. A scale
 * factor converts between caller units and seek-bar steps: setters divide by it and
 * getScaledProgress multiplies. The updateRange methods build the ticks for a span given directly
 * or taken from the seek bar's min and max.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.velrofen.heos.phone.AppResources;

import unnamed.AppPreferences;
import unnamed.StringResources;

public class SeekBarWithTicks extends LinearLayout {

    private LinearLayout ticksContainer = null;
    private MultiFunctionSeekBar seekBar = null;
    /**
     * Caller units per seek-bar step; e.g. with scale 5, setMax(100) gives the bar a max of 20,
     * and progress 12 reads back as 60.
     */
    float scale = 1;
    int rangeSize;

    public SeekBarWithTicks(Context context, AttributeSet attributeSet) {
     super(context, attributeSet);
    }

    private void buildTicks(int max) {
        if (getTicksContainer().getChildCount() != max ) {
            getTicksContainer().removeAllViews();

            // Adds max + 1 ticks, positions 0 to max. Position 0 is tall; the quarter, half and
            // three-quarter points are tall only when they fall on integers, e.g. max 8 marks 2, 4
            // and 6 but max 10 marks only 5; position max is END; others are SMALL, or TICKSV3
            // when AppPreferences.isAlwaysTrue() returns true.
            for (int i = 0; i <= max; i++) {
                TickType tickType = TickType.SMALL;
                if (AppPreferences.isAlwaysTrue())
                    tickType = TickType.TICKSV3;

                if (i == 0) {
                    tickType = TickType.TALL;
                } else if ((i == max / 4.0f) || (i == max / 2.0f) || (i == max - (max / 4.0f))) {
                    tickType = TickType.TALL;
                } else if (i == max) {
                    tickType = TickType.END;
                }

                LinearLayout ticksContainer = createTickLayout(tickType);
                getTicksContainer().addView(ticksContainer);
            }
        }
    }

    private LinearLayout getTicksContainer() {
        if (ticksContainer == null) {
            ticksContainer = findViewById(AppResources.ViewIds.seekBarTicks);
        }
        return ticksContainer;
    }
    private MultiFunctionSeekBar getSeekBar() {
        if (seekBar == null) {
            seekBar = findViewById(AppResources.ViewIds.seekBarWithTicksSeekBar);
            // Tags the seek bar with this wrapper, so code that only receives the SeekBar, such as
            // a listener, can reach it.
            seekBar.setTag(AppResources.ViewIds.seekBarWithTicksTag, this);
        }
        return seekBar;
    }

    private LinearLayout createTickLayout(TickType tick) {
        // Weight 1 with MATCH_PARENT gives every weighted tick an equal share of the row, spacing
        // them evenly.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, 1.0f);

        LinearLayout tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickSmall, null).findViewById(AppResources.ViewIds.tickSmall);

        switch (tick) {
            case TALL:
                tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickTall, null).findViewById(AppResources.ViewIds.tickTall);
                tickContainer.setLayoutParams(p);
                break;
            case SMALL:
                tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickSmall, null).findViewById(AppResources.ViewIds.tickSmall);
                tickContainer.setLayoutParams(p);
                break;
            case TICKSV3:
                tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickV3, null).findViewById(AppResources.ViewIds.tickV3);
                tickContainer.setLayoutParams(p);
                break;
            // Unlike the other cases, the END tick is not given the weighted params.
            case END:
                if (AppPreferences.isAlwaysTrue()) {
                    tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickEndV3, null).findViewById(AppResources.ViewIds.tickEnd);
                } else {
                    tickContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.tickEnd, null).findViewById(AppResources.ViewIds.tickEnd);
                }
                break;
        }

        return tickContainer;
    }

    public enum TickType {
        SMALL,
        TALL,
        END,
        TICKSV3
    }

    public int getMax() {
        // Returns the seek bar's value in steps, not multiplied by scale, unlike
        // getScaledProgress.
        return getSeekBar().getMaxValue();
    }
    public int getMin() {
        return getSeekBar().getMinValue();
    }

    public int getScaledProgress() {
        return Math.round(getSeekBar().getProgress() * scale);
    }

    public void setMax(int max){
        getSeekBar().setMaxValue(Math.round(max / scale));
    }
    public void setMin(int min){
        getSeekBar().setMinValue(Math.round(min / scale));
    }
    public void setOffsetEnabled(boolean enable){
        getSeekBar().setOffsetEnabled(enable);
    }
    public void setCustomTouchEnabled(boolean enable){
        getSeekBar().setCustomTouchEnabled(enable);
    }
    public void setProgressListener(SeekBar.OnSeekBarChangeListener listener) {
        getSeekBar().setOnSeekBarChangeListener(listener);
    }

    public void setScaledProgress(int progress) {
        // Rounds to the nearest step: with scale 5, 37 becomes 7.
        getSeekBar().setProgress(Math.round(progress / scale));
    }

    public void applyProgressDrawable(boolean offline) {
        // Only switches to the alternate drawable; passing false leaves the current drawable
        // unchanged.
        if (!offline) return;

        Resources res = StringResources.getResources();
        Drawable drawable = res.getDrawable(
                AppResources.ColorIds2.seekBarProgressAlternate, null);
        getSeekBar().setProgressDrawable(drawable);
    }

    public void setSeekEnabled(boolean enabled) {
        getSeekBar().setEnabled(enabled);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the seek bar and ticks container are appended
        // to this view here.
        LayoutInflater.from(getContext()).inflate(
                AppResources.LayoutIds.seekBarWithTicks, this);
    }

    public void setRangeHighlighted(boolean highlighted) {
        getSeekBar().setRangeHighlighted(highlighted);
    }
    public void setScale(float scale){
        this.scale = scale;
    }
    public void setRangeSize(int rangeSize) {
        // A size of 0 or less turns auto range off, so updateRange does nothing then.
        updateRange(rangeSize > 0, rangeSize);
    }
    public void updateRange(boolean autoRange, int rangeSize) {

        if (autoRange){
            if (rangeSize > 0) {
                this.rangeSize = rangeSize;
            } else {
                // With no explicit size the span comes from the seek bar, e.g. min -10 and max 10
                // give 20, so 21 ticks.
                this.rangeSize = getMax() - getMin();
            }
            buildTicks(this.rangeSize);
        }
    }

    /**
     * For the sound options screen's balance bar: ticks over a range centred on
     * [center], from 0 to twice it.
     */
    public void updateRangeCentered(int center) {
        updateRange(true, center * 2);
    }

    public void updateRangeAuto(boolean autoRange) {
        updateRange(autoRange, 0);
    }

    public void resetRange() {
        // Builds ticks from the seek bar's current min and max span.
        updateRangeAuto(true);
    }

    public void setThumbResource(int offset, int resId) {
        getSeekBar().applyThumbResource(offset, resId);
    }
}
