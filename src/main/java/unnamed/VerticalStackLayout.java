/*
 * FrameLayout that stacks its children vertically instead of overlapping them. onMeasure treats a
 * first child as a header and a second as content. It can cap the content at the height left below
 * the header and topOffset, and it grows its own height when they overflow. onLayout then places
 * every child below the previous one, starting at topOffset.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VerticalStackLayout extends FrameLayout {
    /**
     * When false, the content is measured AT_MOST the height left below the header; when true, it
     * keeps the parent's own height spec.
     */
    boolean fillRemaining;
    /**
     * Pixels reserved above the first child; layout starts stacking here and measuring subtracts
     * it from the available height.
     */
    int topOffset;

    public VerticalStackLayout(Context context) {
        super(context);
        this.topOffset = 0;
        this.fillRemaining = false;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setFillRemaining(boolean fillRemaining) {
        this.fillRemaining = fillRemaining;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout runs first, so each child already has its left and right edges and a
        // default top that the loop below moves down.
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        int nextTop = this.topOffset;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            // A child never moves above the top FrameLayout gave it: the larger of that top and
            // the running bottom is used, plus the top margin. E.g. with topOffset 10, a 50-pixel
            // first child with no margins sits at 10 to 60, and the next child starts at 60.
            int childTop = Math.max(nextTop, child.getTop()) + layoutParams.topMargin;
            child.layout(child.getLeft(), childTop, child.getRight(), child.getMeasuredHeight() + childTop);
            nextTop = childTop + child.getMeasuredHeight() + layoutParams.bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures all children and sets the width that is reused at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = 0;
        int childCount = getChildCount();
        int headerHeight = 0;
        // With a single child, that child is the content and the header height stays 0.
        View content = getChildAt(0);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (childCount > 1) {
            View header = getChildAt(0);
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) header.getLayoutParams();
            headerHeight = layoutParams.bottomMargin + header.getMeasuredHeight() + layoutParams.topMargin;
            // Example: a spec size of 800, a header of 100 with 20 of margins and topOffset 30
            // leave 800 - 120 - 30 = 650 for the content.
            int remaining = (size - headerHeight) - this.topOffset;
            content = getChildAt(1);
            if (!this.fillRemaining) {
                // AT_MOST lets the content be shorter than the space left.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(remaining, View.MeasureSpec.AT_MOST);
            }
        }
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = content.getMeasuredHeight() + contentParams.bottomMargin + contentParams.topMargin;
        // The height stays at the spec size unless topOffset, header and content together exceed
        // it; e.g. 30 + 120 + 700 = 850 is more than 800, so the height becomes 850.
        if (this.topOffset + headerHeight + measuredHeight > size) {
            totalHeight = headerHeight + measuredHeight;
            size = totalHeight + this.topOffset;
        }
        // The spec size is used whatever its mode, so the reported height is never below the
        // offered size.
        setMeasuredDimension(getMeasuredWidth(), size);
    }
}
