/*
 * Adapts a ListView to auto-scrolling. Horizontal scrolling is always refused. Vertical scrolling
 * is allowed while items or pixels remain beyond the visible edge in that direction. A scroll step
 * moves the list by the given pixel amount.
 */
package unnamed;

import android.widget.ListView;

public class ListViewScroller extends AutoScrollHelper {
	private final ListView listView;

	public ListViewScroller(final ListView view) {
		super(view);
		this.listView = view;
	}

	@Override
	public boolean canTargetScrollHorizontally(int axis) {
		return false;
	}

	@Override
	public boolean canTargetScrollVertically(final int direction) {
		final ListView absListView = this.listView;
		final int count = absListView.getCount();
		if (count == 0) {
			return false;
		}
		final int childCount = absListView.getChildCount();
		final int firstPosition = absListView.getFirstVisiblePosition();
		// One past the last visible position. For example, a first position of 10 with 5 children
		// gives 15, so scrolling down is possible while 15 is below the count or the last child is
		// cut off at the bottom.
		final int lastPosition = firstPosition + childCount;
		if (direction > 0) {
			if (lastPosition < count || absListView.getChildAt(childCount - 1).getBottom() > absListView.getHeight()) {
				return true;
			}
		} else if (direction < 0) {
			// Scrolling up is possible when earlier items exist or the first child starts above
			// the top edge. A direction of 0 falls through to false.
			if (firstPosition > 0 || absListView.getChildAt(0).getTop() < 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void scrollTargetBy(final int axis, final int value) {
		listView.scrollListBy(value);
	}
}
