package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A helper class for nested scrolling. It tracks scroll axes for touch and non-touch
 * interactions.
 */
public class NestedScrollHelper {
    private int touchScrollAxes;
    private int nonTouchScrollAxes;

    /**
     * Constructor.
     *
     * @param host the {@link ViewGroup} that uses this helper (not used)
     */
    public NestedScrollHelper(ViewGroup host) {
    }


    /**
     * Returns a bitmask representing the currently supported scroll axes.
     * This method combines the touch and non-touch interaction scroll axes.
     *
     * @return An integer bitmask representing the combined scroll axes
     */
    public int getScrollAxes() {
        // Combined view: an axis counts as active if either the touch or the non-touch scroll has
        // it set.
        return touchScrollAxes | nonTouchScrollAxes;
    }

    /**
     * Sets the scroll axes for touch scrolling.
     *
     * @see #setScrollAxes(View, View, int, int)
     */
    public void acceptNestedScroll(View child, View target, int axes) {
        // Type 0 stores the axes in the touch slot; the non-touch slot is left unchanged.
        setScrollAxes(child, target, axes, 0);
    }

    /**
     * Sets the scroll axes for the view based on the specified type (touch or non-touch).
     *
     * @param child the child view (ignored).
     * @param target the target view (ignored).
     * @param axes the axes to set for scrolling.
     * @param type the type of scrolling: 1 for non-touch, 0 (or other) for touch.
     */
    public void setScrollAxes(View child, View target, int axes, int type) {
        // Only type 1 selects the non-touch slot; every other value, including unknown types,
        // writes the touch slot.
        if (type == 1) {
            nonTouchScrollAxes = axes;
        } else {
            touchScrollAxes = axes;
        }
    }


    /**
     * Stops the current touch-based nested scrolling interaction.
     *
     * @param child the child view that was scrolling.
     */
    public void stopNestedScroll(View child) {
        // Clears only the touch axes; a running non-touch scroll keeps its axes.
        clearScrollAxes(child, 0);
    }


    /**
     * Clears the scroll axes for the view based on the specified scroll interaction type.
     *
     * @param child the child view that was scrolling (ignored).
     * @param type the type of scrolling: 1 for non-touch, 0 (or other) for touch.
     */
    public void clearScrollAxes(View child, int type) {
        // Same type mapping as setScrollAxes, so a clear affects only the slot that the matching
        // set wrote.
        if (type == 1) {
            nonTouchScrollAxes = 0;
        } else {
            touchScrollAxes = 0;
        }
    }

}
