package com.velrofen.heos.control.ui.components.Recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose items can be picked up with a long press and dropped in another slot; the adapter's
 * list takes the new order.
 */
public class DragListView extends FrameLayout {
    private final DragItemRecyclerView recyclerView;
    private DragItemAdapter<?> adapter;
    private DragItemRecyclerView.DragListener dragListener;
    private boolean dragEnabled;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new DragItemRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private int position = -1;

            @Override
            public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
                int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(all, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return dragEnabled;
            }

            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                if (adapter == null) {
                    return false;
                }
                adapter.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                position = to.getBindingAdapterPosition();
                if (dragListener != null) {
                    dragListener.onDragging(position, to.itemView.getY(), to.itemView.getX());
                }
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    position = holder.getBindingAdapterPosition();
                    if (adapter != null && adapter.getEffect() == RecyclerStyle.Effect.FADED) {
                        holder.itemView.setAlpha(0.5f);
                    }
                    if (dragListener != null) {
                        dragListener.onDragStarted(position, holder.itemView.getY(), holder.itemView.getX());
                    }
                }
            }

            @Override
            public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
                super.clearView(view, holder);
                holder.itemView.setAlpha(1f);
                if (dragListener != null) {
                    dragListener.onDragEnded(position);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?> adapter, boolean hasFixedItemSize) {
        this.adapter = adapter;
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public DragItemAdapter<?> getAdapter() {
        return adapter;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragListener(DragItemRecyclerView.DragListener listener) {
        dragListener = listener;
    }
}
