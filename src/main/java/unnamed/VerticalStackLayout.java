package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks children top to bottom, starting topOffset pixels down.
 */
public class VerticalStackLayout extends FrameLayout {
    boolean fillRemaining;
    int topOffset;

    public VerticalStackLayout(Context context) {
        super(context);
        this.topOffset = 0;
        this.fillRemaining = false;
    }

    public void setTopOffset(int i) {
        this.topOffset = i;
    }

    public void setFillRemaining(boolean z) {
        this.fillRemaining = z;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        int nextTop = this.topOffset;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
            // A child never moves above its own top, then its top margin is added.
            int max = Math.max(nextTop, childAt.getTop()) + layoutParams.topMargin;
            childAt.layout(childAt.getLeft(), max, childAt.getRight(), childAt.getMeasuredHeight() + max);
            // The next child starts below this one's bottom margin.
            nextTop = max + childAt.getMeasuredHeight() + layoutParams.bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first two children are sized here: a header and the content below it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = 0;
        int childCount = getChildCount();
        int headerHeight = 0;
        View childAt = getChildAt(0);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (childCount > 1) {
            View header = getChildAt(0);
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) header.getLayoutParams();
            headerHeight = layoutParams.bottomMargin + header.getMeasuredHeight() + layoutParams.topMargin;
            // Example: size 1000, header 200 with margins, topOffset 50 leaves 750 for the
            // content.
            int remaining = (size - headerHeight) - this.topOffset;
            childAt = getChildAt(1);
            if (!this.fillRemaining) {
                // Integer.MIN_VALUE is the AT_MOST mode, so content may be shorter than the space
                // left.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(remaining, Integer.MIN_VALUE);
            }
        }
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) childAt.getLayoutParams();
        measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = childAt.getMeasuredHeight() + layoutParams2.bottomMargin + layoutParams2.topMargin;
        // If everything does not fit, the layout grows to hold offset, header and content.
        if (this.topOffset + headerHeight + measuredHeight > size) {
            totalHeight = headerHeight + measuredHeight;
            size = totalHeight + this.topOffset;
        }
        setMeasuredDimension(getMeasuredWidth(), size);
    }
}
