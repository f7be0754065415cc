package com.velrofen.heos.control.ui.components.Recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter of a drag grid: the items it shows, moved in place when one is dragged to another slot.
 */
public abstract class DragItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items;
    private RecyclerStyle.Effect effect = RecyclerStyle.Effect.NONE;

    protected DragItemAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEffect(RecyclerStyle.Effect effect) {
        this.effect = effect;
    }

    public RecyclerStyle.Effect getEffect() {
        return effect;
    }

    /** Moves the item at from to the slot to. */
    public void moveItem(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    /** Redraws every item from the list. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
