/*
 * A scroll view whose height is capped by a maxHeight dimension read from XML. onMeasure swaps the
 * parent's height spec for an AT_MOST spec when a cap is set. The one-argument constructor never
 * reads attributes, so that view is not capped.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LimitedScrollView extends ScrollView{

	private int maxHeight;

	public LimitedScrollView(Context context) {
		super(context);
	}

	public LimitedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(context, attrs);
	}

	public LimitedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
	}

    private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(
					attrs,
					com.velrofen.heos.phone.AppResources.Styleable.LimitedScrollView
			);

			// A missing attribute gives 0, which onMeasure treats as no cap.
			maxHeight = a.getDimensionPixelSize(com.velrofen.heos.phone.AppResources.Styleable.LimitedScrollView_maxHeight, 0);

			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int usedMeasureSpec = heightMeasureSpec;
		if (maxHeight > 0) {
			// This replaces the parent's height spec outright. With maxHeight 400 px the view
			// measures at most 400 px, even when the parent offers more.
			usedMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, usedMeasureSpec);
	}

}
