package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velrofen.heos.phone.AppResources;

/**
 * A layout that keeps its width and height at a configurable aspect ratio (square by default).
 */
public class SquareLayout extends LinearLayout {
    private float aspectRatio = 1f;
    
    /**
     * Creates a new layout
     * @param context The context.
     * @param attrs The attributes to be applied.
     */
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Creates a new layout
     * @param context The context.
     * @param attrs The attributes to be applied.
     * @param defStyle The style to be applied.
     */
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
    
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.SquareLayout);
        // Defaults to 1, which gives a square. A ratio of 0 from attributes would make the height
        // division below infinite.
        aspectRatio = a.getFloat(AppResources.StyleableIds.SquareLayout_aspectRatio, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used and the spec modes are ignored. An UNSPECIFIED size of 0
        // therefore collapses the layout to 0x0.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        // Shrinks whichever side is too large for the ratio, rounding to the nearest pixel. With a
        // ratio of 1.5, 400 wide and 200 tall, 400 > 300, so the width becomes 300.
        if (w > (int) (aspectRatio * (float) h + 0.5)) {

            w = (int) (aspectRatio * (float) h + 0.5);
        } else {
            h = (int) (w / aspectRatio + 0.5);
        }

        // Both sides are forced EXACTLY, so children measure against the fitted box, not the
        // parent's original limits.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }
}
