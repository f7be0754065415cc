package com.velrofen.heos.control.ui.components.Recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycler of a drag grid.
 */
public class DragItemRecyclerView extends RecyclerView {

    /** Told when an item is picked up, while it moves, and where it is dropped. */
    public interface DragListener {
        void onDragStarted(int itemPosition, float touchY, float touchX);

        void onDragging(int itemPosition, float touchY, float touchX);

        void onDragEnded(int newIndex);
    }

    public DragItemRecyclerView(Context context) {
        super(context);
    }
}
