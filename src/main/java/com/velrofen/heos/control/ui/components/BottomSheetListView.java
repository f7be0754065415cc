/*
 * A ListView that, before intercepting or handling each touch, asks its parent not to intercept
 * the gesture whenever isAtEdge reports true, so the list keeps the touch.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

	public BottomSheetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isAtEdge(AbsListView view) {
		if (view == null || view.getChildCount() <= 0) {
			return false;
		}
		// isAtTop is true when the list is not resting at its very top: first visible row 0 with
		// its top at 0 gives false; isAtBottom needs isAtTop, so the method returns isAtTop.
		final boolean isAtTop = !(view.getFirstVisiblePosition() == 0
				&& view.getChildAt(0).getTop() == 0);
		final boolean isAtBottom = isAtTop && view.getLastVisiblePosition() == view.getChildCount();
		if (isAtTop || isAtBottom) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isAtEdge(this)) { // Allow content in the bottom sheet to scroll
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (isAtEdge(this)) { // Allow content in the bottom sheet to scroll
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(motionEvent);
	}
}
