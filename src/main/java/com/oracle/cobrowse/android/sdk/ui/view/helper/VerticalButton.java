/*
 * A Button whose label is laid out and painted rotated a quarter turn. onMeasure swaps the width
 * and height measure specs and results so the text runs along the view's long side. onDraw lets
 * the base class paint with empty text, then draws the text layout on a rotated canvas, turning
 * clockwise or counter-clockwise according to topDown.
 */
package com.oracle.cobrowse.android.sdk.ui.view.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.Button;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;

public class VerticalButton extends Button {

    private boolean topDown;
    private int padding = 30;
    private Context context;
    private float top = 0;

    public VerticalButton(Context context) {
        super(context);

        this.context = context;

        final int gravity = getGravity();
        // Bottom gravity is swapped for top gravity, keeping the horizontal bits, and instead
        // selects top-down rotation.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = true;
        } else {
            topDown = false;
        }
    }

    private String text() {
        return super.getText().toString();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final String text = text();
        // Blanking the text keeps the base class from drawing it unrotated; it is restored before
        // the layout is drawn.
        setText("");
        super.onDraw(canvas);

        final TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        setText(text);

        // Tablet-specific vertical offset of the rotated text
        if (Util.isTablet(context) && top == 0 && getTextSize() > 18) {
            // Runs while top is still zero, e.g. text size 24 gives 6.
            top = getTextSize() - 18;
        }

        // On that exact release string this overrides top on every draw with plus or minus 4 dp.
        if (Util.isTablet(context) && Build.VERSION.RELEASE.compareTo("4.4.2") == 0) {
            if (Util.pxToDp((int) getTextSize()) > 18)
                top = Util.dpToPx(4);
            else
                top = -Util.dpToPx(4);
        }

        if (topDown) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        canvas.translate(getCompoundPaddingLeft() + Util.dpToPx(padding), getExtendedPaddingTop() - top);

        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A 100 by 40 horizontal measurement becomes 40 by 100.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * @param topDown - true for up-to-down and false for down-to-up
     */
    public void setGravity(final boolean topDown) {
        this.topDown = topDown;
    }

    public void setPaddingTop(final int padding) {
        // Taken as dp and converted on each draw.
        this.padding = padding;
    }
}
