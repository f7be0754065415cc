/*
 * A text view that re-chooses its horizontal padding after each layout. When the text fits between
 * two copies of the larger of its start and end padding, both sides get that larger value so the
 * text stays centred; otherwise the unequal pair is used. setExtraPadding stores the pair and asks
 * for a new layout.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExtraTextView extends AppCompatTextView {

	/**
	 * Set only through setExtraPadding; both are 0 until then, which leaves the padding at zero on
	 * each side.
	 */
	private int startPadding;
	private int endPadding;

	public ExtraTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExtraTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtraTextView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Runs after every layout because the fit test needs the final width, which is known only
		// once the view is laid out.
		updatePadding();
	}

	private void updatePadding() {
        String text = getText().toString();

        int largestPadding = Math.max(startPadding, endPadding);

        final int width = getWidth();
        final int top = getPaddingTop();
        final int bottom = getPaddingBottom();

        int textWidth = (int) getPaint().measureText(text);
        // Example: width 300, start 20, end 40, so the larger is 40. Text 200 px wide fits in 300
        // - 80 = 220, giving 40/40; text 250 px wide does not fit, giving 20/40.
        if (textWidth <= (width - (largestPadding * 2))) {
            setPadding(largestPadding, top, largestPadding, bottom);
        } else {
            setPadding(startPadding, top, endPadding, bottom);
        }
	}

	public void setExtraPadding(int startPadding, int endPadding) {
		this.startPadding = startPadding;
		this.endPadding = endPadding;

        // Posting runs the layout on the next loop pass; forceLayout with requestLayout makes
        // onLayout run again with the new values.
        post(new Runnable() {
            @Override
            public void run() {
                forceLayout();
                requestLayout();
            }
        });
	}
}
