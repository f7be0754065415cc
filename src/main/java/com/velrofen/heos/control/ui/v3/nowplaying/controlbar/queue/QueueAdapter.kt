/*
 * Binds queue entries to rows and reorders them while a row is dragged. QueueTouchCallback reports
 * each step of a drag to onItemMoved. That method moves the entry in the list, tells the listener,
 * then animates the row. onDragFinished passes the drop on. Each bound row receives the four
 * callbacks given at construction together with its position.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.phone.AppResources
import unnamed.AdapterListener
import unnamed.QueueItem as DataItemPlaylistEntry
import unnamed.QueueRowHolder
import java.util.ArrayList
import java.util.Collections

class QueueAdapter(
    private val itemClick: (DataItemPlaylistEntry) -> Unit,
    private val checkClick: (DataItemPlaylistEntry) -> Unit,
    private val dragStart: (RecyclerView.ViewHolder) -> Unit,
    private val rowMove: (Int, Int) -> Unit,
) : RecyclerView.Adapter<QueueRowHolder>(), QueueTouchCallback.RowMoveListener {

    var items: List<DataItemPlaylistEntry> = ArrayList()
        private set
    private var listener: AdapterListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DataItemPlaylistEntry>) {
        // The list is kept as given, so later moves by onItemMoved reorder that same list object.
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: AdapterListener?) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueRowHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            AppResources.LayoutIds.queueRow, parent, false
        )
        return QueueRowHolder(view)
    }

    override fun onBindViewHolder(holder: QueueRowHolder, position: Int) =
        holder.bind(items[position], itemClick, checkClick, dragStart, position, rowMove)

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Moving one step at a time keeps the entries in between in order. With A,B,C,D, moving 1
        // to 3 swaps (1,2) then (2,3), giving A,C,D,B. Equal positions fall to the else branch,
        // whose loop is empty.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            // Moving toward the top walks backwards. Moving 3 to 1 swaps (3,2) then (2,1), so
            // A,B,C,D becomes A,D,B,C.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // The list is already reordered when the listener and notifyItemMoved run, so both see the
        // new order.
        listener?.onRowMoved(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onDragFinished() {
        listener?.onDragFinished()
    }
}
