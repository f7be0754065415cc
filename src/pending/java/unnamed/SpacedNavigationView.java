/*
 * Navigation view that sizes and places its item views itself; h supplies a NavItemView for each
 * item. onMeasure fills childWidths and measures each visible child in one of three ways, chosen
 * by n() and by v(q(), count) together with the expanded flag: a wider selected item, equal
 * shares, or a proportional minimum share. onLayout then places the measured children side by side
 * from the start edge, mirrored for right-to-left layouts. All widths come from four dimension
 * resources read once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SpacedNavigationView extends com.google.android.material.navigation.e {

    private final int maxItemWidth;
    private final int minItemWidth;
    private final int fallbackItemWidth;
    private final int itemSpacing;
    private final List<Integer> childWidths = new ArrayList<>();
    private boolean expanded;


    /**
     * Centered with wrap-content size in a FrameLayout. In onMeasure, maxItemWidth caps unselected
     * items, minItemWidth caps the selected and equal-share items, and fallbackItemWidth is the
     * selected item's floor.
     */
    public SpacedNavigationView(Context context) {
        super(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        maxItemWidth = resources.getDimensionPixelSize(ya9.f);
        itemSpacing = resources.getDimensionPixelSize(ya9.g);
        minItemWidth = resources.getDimensionPixelSize(ya9.d);
        fallbackItemWidth = resources.getDimensionPixelSize(ya9.e);
    }

    @Override
    protected com.google.android.material.navigation.c h(Context context) {
        return new NavItemView(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        // Each visible child gets its measured width and the full height, and used advances by
        // that width, so GONE children take no space. In RTL with width 300, a first child 100
        // wide occupies 200 to 300.
        int childCount = getChildCount();
        int width = r - l;
        int height = b - t;
        int used = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                child.layout(width - used - child.getMeasuredWidth(),
                             0, width - used, height);
            } else {
                child.layout(used, 0, used +
                        child.getMeasuredWidth(), height);
            }
            used += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // count from k() sets the shares, while the loops run over getChildCount().
        int count = k();
        int childCount = getChildCount();

        childWidths.clear();

        int maxHeight = 0;
        int maxWidth = 0;

        // Children may be at most as tall as the height spec size.
        int oneDefault = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                                         MeasureSpec.AT_MOST);

        if (n() == 0) {
            int currentUnselectedChildren = count;

            if (v(q(), count) && isExpanded()) {
                // The selected item gets at least the fallback width.
                int currentFallbackWidth = fallbackItemWidth;
                int tabWidth;

                View selectedItem = getChildAt(t());

                if (selectedItem.getVisibility() != GONE) {
                    // Measured first with at most minItemWidth to learn its natural width; once
                    // visible, it no longer counts among the unselected items.
                    selectedItem.measure(MeasureSpec.makeMeasureSpec(minItemWidth, MeasureSpec.AT_MOST), oneDefault);

                    tabWidth = selectedItem.getMeasuredWidth();
                    currentFallbackWidth = Math.max(currentFallbackWidth, tabWidth);
                    currentUnselectedChildren--;
                }
                // Natural width raised to fallbackItemWidth, then capped at minItemWidth.
                int preferredSelectedWidth = Math.min(currentFallbackWidth, minItemWidth);

                // We'll let the selected item pull in a usable chunk of the available region
                int selectedWidth = Math.min(width - (currentUnselectedChildren * itemSpacing), preferredSelectedWidth);
                // Example: width 400, 3 unselected, itemSpacing 20 and a preferred 150 give a
                // selectedWidth of min(340, 150) = 150 and 250 remaining. Unselected items get
                // min(83, maxItemWidth), here 83, which leaves available = 250 - 249 = 1.
                int remainingAvailableWidth = width - selectedWidth;
                // Divides by 1 when no unselected children remain, which avoids a division by
                // zero.
                int unselectedWidth = Math.min(remainingAvailableWidth / ((currentUnselectedChildren != 0) ? currentUnselectedChildren : 1), maxItemWidth);
                int widthWithPadding = unselectedWidth * currentUnselectedChildren;

                int available = remainingAvailableWidth - widthWithPadding;

                for (int i = 0; i < childCount; i++) {
                    int childWidth;
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        // Leftover pixels from integer division go one each to the first visible
                        // children in index order, the selected one included. GONE children record
                        // 0, so childWidths stays indexed like the children.
                        childWidth = i == t() ? selectedWidth : unselectedWidth;
                        if (available > 0) {
                            childWidth += 1;
                            available -= 1;
                        }
                    } else {
                        childWidth = 0;
                    }
                    childWidths.add(childWidth);
                }
            } else {
                // Distribute the width equally between the items
                int currentTabWidth = Math.min(width / ((count != 0) ? count : 1), minItemWidth);
                // Example: width 400, count 3 and minItemWidth 200 give tabs of 133 and an extra
                // of 1, so the first visible child gets 134. With count 2 and minItemWidth 150,
                // both children get 151 and the rest of the width stays unused.
                int currentExtraWidth = width - (count * currentTabWidth);
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    int childWidth = 0;
                    if (child.getVisibility() != GONE) {
                        childWidth = currentTabWidth;
                        if (currentExtraWidth > 0) {
                            childWidth += 1;
                            currentExtraWidth -= 1;
                        }
                    }
                    childWidths.add(childWidth);
                }
            }

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                // Always valid, because both branches add one entry per child, GONE children
                // included.
                int childWidthWithPadding = childWidths.get(i);
                // Measured exactly to the planned width, which is then written into the layout
                // params.
                child.measure(MeasureSpec.makeMeasureSpec(childWidthWithPadding, MeasureSpec.EXACTLY), oneDefault);
                child.getLayoutParams().width = child.getMeasuredWidth();

                maxWidth += child.getMeasuredWidth();
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        } else {
            // Forced to 1 so that the divisions below cannot divide by zero.
            if (count == 0) {
                count = 1;
            }

            float divisor = count;
            // The minimum share per item grows with the item count, capped at 90%.
            float fillingFactor = Math.min((count + 3) / 10.0f, 0.9f);

            // Example: width 360 and count 4 give a factor of min(0.7, 0.9) = 0.7, so
            // preferredMinimum = round(360 * 0.7 / 4) = 63 and initialItemFill = 90. From 6 items
            // on, the factor stays at 0.9.
            int preferredMinimum = Math.round(width * fillingFactor / divisor);
            int initialItemFill = Math.round(width / divisor);

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                // Each visible child first gets at most an equal share, such as 90 px for 360 px
                // and 4 items.
                child.measure(MeasureSpec.makeMeasureSpec(initialItemFill, MeasureSpec.AT_MOST), oneDefault);

                // Items narrower than the preferred minimum are forced to it.
                if (child.getMeasuredWidth() < preferredMinimum) {
                    child.measure(MeasureSpec.makeMeasureSpec(preferredMinimum, MeasureSpec.EXACTLY), oneDefault);
                }
                maxWidth += child.getMeasuredWidth();
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        // Width is the sum of the children's widths and may be less than the available width;
        // height is at least the suggested minimum.
        setMeasuredDimension(maxWidth, Math.max(maxHeight, getSuggestedMinimumHeight()));
    }

    /**
     * Only stores the flag, which onMeasure reads on the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
