/*
 * Gives ItemTouchHelper vertical dragging only. Long-press drag and swipe are off, so a drag
 * begins only when code calls startDrag. Each drag step reports the dragged and target adapter
 * positions to the listener and accepts the move. Selecting a row marks it as dragging, and
 * clearing it removes the mark and reports the drop.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import unnamed.QueueRowHolder

class QueueTouchCallback(
    private val listener: RowMoveListener
) : ItemTouchHelper.Callback() {
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking from the
        // target. Either position may be RecyclerView.NO_POSITION during layout changes and is
        // passed on unchanged.
        listener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is disabled, nothing to do.
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only active states mark the row. On release ItemTouchHelper reports the idle state with
        // a null holder, and clearView removes the mark.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is QueueRowHolder) {
            viewHolder.setDragging(true)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // onDragFinished is reported only for QueueRowHolder rows, once per cleared view.
        if (viewHolder is QueueRowHolder) {
            viewHolder.setDragging(false)
            listener.onDragFinished()
        }
    }

    interface RowMoveListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onDragFinished()
    }
}
