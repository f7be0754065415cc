/*
 * A TextView that, after normal measuring, shrinks its width to its widest laid-out line plus
 * compound padding, so wrapped text does not keep the full width it was offered.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthTextView extends AppCompatTextView {

	public WrapWidthTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrapWidthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float getMaxLineWidth(Layout layout) {
		float max_width = 0.0f;
		int lines = layout.getLineCount();
		for (int i = 0; i < lines; i++) {
			if (layout.getLineWidth(i) > max_width) {
				max_width = layout.getLineWidth(i);
			}
		}
		return max_width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		if (layout != null) {
			// E.g. lines of 180.2 and 120 px with 8 px padding on each side give 181 + 16 = 197;
			// the height measured by super is kept.
			int width = (int) Math.ceil(getMaxLineWidth(layout)) + getCompoundPaddingLeft()
					+ getCompoundPaddingRight();
			int height = getMeasuredHeight();
			setMeasuredDimension(width, height);
		}
	}

}
