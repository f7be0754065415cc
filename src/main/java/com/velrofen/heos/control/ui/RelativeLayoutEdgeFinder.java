/*
 * After each layout pass, this reports to each registered listener the position of one child's
 * edge, then drops that listener. Listeners whose child is missing or not visible stay registered
 * and are tried again on later layouts.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Lets other views reference this to know when its children have been laid out.
 */
public class RelativeLayoutEdgeFinder extends RelativeLayout {
    /**
     * A listener names a child by id and says which edge it wants measured.
     */
    public interface EdgeListener {
        boolean isRightAligned();
        int getViewId();
        void setEdgePosition(int position);
    }

    protected ArrayList<EdgeListener> edgeListeners = new ArrayList<EdgeListener>();

    public RelativeLayoutEdgeFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutEdgeFinder(Context context) {
        super(context);
    }

    public void addEdgeListener(EdgeListener edgeListener) {
        // Null listeners are ignored, so the loop never has to check for them.
        if (edgeListener != null) {
            edgeListeners.add(edgeListener);
        }
    }

    public void clearEdgeListeners() {
        edgeListeners.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(true, l, t, r, b);

        int position;
        final int layoutWidth = getWidth();
        for (int i = 0; i < edgeListeners.size(); i++) {
            View view = findViewById(edgeListeners.get(i).getViewId());
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (edgeListeners.get(i).isRightAligned()) {
                    // Right-aligned listeners get the distance from the child's left edge to the
                    // layout's right edge. Example: width 500 and child left 380 give 120.
                    // Left-aligned listeners get the child's right edge.
                    position = layoutWidth - view.getLeft();
                } else {
                    position = view.getRight();
                }
                edgeListeners.get(i).setEdgePosition(position);
                // Stepping the index back after removal keeps the next listener from being
                // skipped.
                edgeListeners.remove(i--);
            }
        }
    }
}
