/*
 * Lays out at most one child, widgets[0], sizing itself to that child plus padding and pinning it
 * to all four sides. measureContent takes the child's current width and height plus padding,
 * raises them to the minimum width and height, and then applies the measure mode: EXACTLY takes
 * the given size, AT_MOST the smaller of wanted and given, and UNSPECIFIED the wanted size.
 * connectToParent then anchors the child edge to edge, so the child fills whatever size was
 * measured.
 */
package unnamed;

import android.view.View.MeasureSpec;

public class ConstrainedGroupLayout extends ConstraintBase {

    @Override
    public void measureContent(int wmMeasureSpec, int wmSizeSpec, int hmMeasureSpec, int hmSizeSpec) {
        final int padLeft = getPaddingLeft();
        final int padRight = getPaddingRight();
        final int padTop = getPaddingTop();
        final int padBottom = getPaddingBottom();
        final int desiredWidth = padLeft + padRight;
        final int desiredHeight = padTop + padBottom;
        int minWidth = 0;
        int minHeight = 0;
        
        // Only the first widget counts; with no children the size is just the padding, so padding
        // of 8 on every side gives 16 by 16 before the minimums.
        if (widgetCount > 0) {
            minWidth = widgets[0].getWidth();
            minHeight = widgets[0].getHeight();
        }

        minWidth += desiredWidth;
        minHeight += desiredHeight;

        // Worked example: a child 100 wide, padding 10 and 10, and a minimum width of 50 give 120;
        // AT_MOST 100 then yields 100, and UNSPECIFIED yields 120.
        minWidth = Math.max(getMinWidth(), minWidth);
        minHeight = Math.max(getMinHeight(), minHeight);

        int widthSize = 0;
        int heightSize = 0;

        // A mode other than the three constants leaves the size at 0.
        switch (wmMeasureSpec) {
            case MeasureSpec.EXACTLY:
                widthSize = wmSizeSpec;
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(minWidth, wmSizeSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = minWidth;
                break;
        }

        switch (hmMeasureSpec) {
            case MeasureSpec.EXACTLY:
                heightSize = hmSizeSpec;
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(minHeight, hmSizeSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = minHeight;
                break;
        }

        setMeasure(widthSize, heightSize);
        setWidth(widthSize);
        setHeight(heightSize);
        // A callback is requested only when there is a child to place.
        setNeedsCallback((widgetCount > 0));
    }

    @Override
    public void connectToParent(ConstraintSystem system, boolean parentWrappingContent) {
        super.connectToParent(system, parentWrappingContent);

        // super makes this layout's own parent connection first; with no child nothing more is
        // done.
        if (widgetCount > 0) {
            LayoutWidget child = widgets[0];

            // pin the single child to all four sides of this layout
            child.resetAnchors();
            child.connect(WidgetAnchor.Side.LEFT, this, WidgetAnchor.Side.LEFT);
            child.connect(WidgetAnchor.Side.RIGHT, this, WidgetAnchor.Side.RIGHT);
            child.connect(WidgetAnchor.Side.TOP, this, WidgetAnchor.Side.TOP);
            child.connect(WidgetAnchor.Side.BOTTOM, this, WidgetAnchor.Side.BOTTOM);
        }
    }
}
