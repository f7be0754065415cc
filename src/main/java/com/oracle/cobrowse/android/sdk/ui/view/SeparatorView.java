/*
 * Draws a thin horizontal line, one dp tall and 90 percent of its row's width, whose look comes
 * from an image the panel loads. The constructor queues that image with the panel, init() builds
 * the row, and addParams() later fetches the image and applies it, so init() must come before
 * addParams().
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

public class SeparatorView implements UIView {


    private CobrowsePanel panel;
    private View separator = null;
    /**
     * Kept so setDefaultBackround() can restore it; null until addSeparatorImage runs.
     */
    private Drawable separatorBackground = null;
    private LinearLayout layout = null;

    public SeparatorView(CobrowsePanel panel) {
        this.panel = panel;
        // Queues the same key that addParams() later fetches through getDrawableBitmap.
        panel.enqueueBitmap("LLpassToBeginText_background");
    }

    public void addBackground(Drawable background) {
        Utility.setBackground(separator, background);
    }

    @Override
    public void addParams(DisplayMetrics metrics) throws IllegalArgumentException {
        addSeparatorImage("LLpassToBeginText_background");
    }

    /**
     * Replaces the stored default as well as the visible background, so a later
     * setDefaultBackround() brings back this image.
     */
    public void addSeparatorImage(String resource) throws IllegalArgumentException {
        this.separatorBackground = panel.getDrawableBitmap(resource);
        addBackground(separatorBackground);
    }

    /**
     * The id lives on the outer layout, which is the view TermsConditionsView places and anchors
     * other views to.
     */
    public int getId() {
        return getView().getId();
    }

    @Override
    public View getView() throws IllegalArgumentException {
        if (layout != null) {
            return layout;
        } else {
            ErrorDisplay.fail("Internal layout is null, please don't forget to call init() before getLayout()");
        }
        return null;
    }

    public void init() throws IllegalStateException, IllegalArgumentException {
        if (layout != null) {
            CoroutineErrors.fail("Don't call init() twice!");
        } else {
            Context context = panel.getContext();
            layout = new LinearLayout((Activity) context);

            LinearLayout.LayoutParams dialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            // With a weight sum of 100 and the line weighted 90 at zero width, the line gets 90%
            // of the row. In a 1000 px row it is 900 px wide, and CENTER gravity leaves 50 px on
            // each side.
            layout.setWeightSum(100);
            layout.setLayoutParams(dialog);

            separator = new View(context);
            LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(
                    Util.dpToPx(0), Util.dpToPx(1), 90);
            layout.addView(separator, row);
        }
    }

    @Override
    public boolean isShown() {
        return getView().isShown();
    }

    /**
     * Reapplies the last stored image; before addParams() runs, that image is null.
     */
    public void setDefaultBackround() {
        addBackground(separatorBackground);
    }

    public void setId(int id) {
        getView().setId(id);
    }

    @Override
    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

}
