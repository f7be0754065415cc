package com.velrofen.heos.control.ui.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Frame around a drag list that also holds the floating row while it is dragged. While a drag
 * runs, the parents may not take the touch gesture away (a scrolling parent would otherwise
 * cancel the drag).
 */
public class GestureFrame extends FrameLayout {
    private boolean dragging;

    public GestureFrame(Context context) {
        super(context);
    }

    public GestureFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(dragging);
        }
    }

    public boolean isDragging() {
        return dragging;
    }
}
