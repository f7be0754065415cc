/*
 * Draws a thin horizontal rule from a cached background image. The constructor registers the image
 * name with the module's bitmap cache, and init builds the row and its separator child. addParmas
 * then applies the cached drawable to that child, so init must run first.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

public class SeparatorView extends LinearLayout implements UIView {
    private ModuleContext moduleContext = null;
    private BitmapCache bitmapCache = null;
    private Context context = null;

    private View separator = null;
    private Drawable separatorBackground = null;

    public SeparatorView(final ModuleContext context) {
        super(context.getContext());
        bitmapCache = context.getBitmapCache();
        this.context = context.getContext();
        this.moduleContext = context;
        bitmapCache.addBitmap("LLpassToBeginText_background");
    }

    public void addBackground(Drawable drawable) {
        Utility.setBackground(separator, drawable);
    }

    @Override
    public void addParmas(DisplayMetrics displayMetrics) throws NullPointerException {
        addSeparatorImage("LLpassToBeginText_background", displayMetrics);
    }

    public void addSeparatorImage(String imageName, DisplayMetrics displayMetrics) throws NullPointerException {
        // The drawable is kept so that setDefaultBackround can put it back after addBackground has
        // applied a different one.
        separatorBackground = bitmapCache.getDrawableBitmap(context.getResources(), imageName);
        addBackground(separatorBackground);
    }

    public void init() {
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // With a weight sum of 100 and a 0dp-wide child of weight 90, the separator takes 90% of
        // the row width, centred and 1dp tall.
        setWeightSum(100f);
        setLayoutParams(separatorParams);
        separator = new View(context);
        LinearLayout.LayoutParams sep = new LinearLayout.LayoutParams(Util.dpToPx(0), Util.dpToPx(1), 90f);
        addView(separator, sep);
    }

    public void setDefaultBackround() {
        addBackground(separatorBackground);
    }
}
