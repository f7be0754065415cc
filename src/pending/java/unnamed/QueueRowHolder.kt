package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the v3 play queue (layout queue_row, a horizontal strip the holder fills): the
 * entry's title and artist, a check box that selects the row for deletion, and a drag handle
 * that starts a reorder drag. A tap on the row plays the entry. While it is dragged the row is
 * drawn raised.
 */
class QueueRowHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title = TextView(view.context)
    private val subtitle = TextView(view.context)
    private val check = CheckBox(view.context)
    private val handle = TextView(view.context).apply { text = DRAG_HANDLE }

    init {
        val row = view as? LinearLayout
        if (row != null) {
            row.orientation = LinearLayout.HORIZONTAL
            val texts = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(subtitle)
            }
            row.addView(check)
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(handle)
        }
    }

    /**
     * Shows the entry at position and wires the row: tap plays it (itemClick), the check box
     * toggles its selection (checkClick), touching the handle starts a drag (dragStart). rowMove
     * is the adapter's move callback; moves come from the drag, not from the row itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        item: QueueItem,
        itemClick: (QueueItem) -> Unit,
        checkClick: (QueueItem) -> Unit,
        dragStart: (RecyclerView.ViewHolder) -> Unit,
        position: Int,
        rowMove: (Int, Int) -> Unit,
    ) {
        title.text = item.primaryText
        subtitle.text = item.secondaryText
        itemView.isActivated = item.isCurrent
        check.setOnCheckedChangeListener(null)
        check.isChecked = item.isSelected
        check.setOnCheckedChangeListener { _, _ -> checkClick(item) }
        itemView.setOnClickListener { itemClick(item) }
        handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragStart(this)
            }
            false
        }
    }

    fun setDragging(dragging: Boolean) {
        itemView.elevation = if (dragging) DRAG_ELEVATION else 0f
        itemView.alpha = if (dragging) 0.8f else 1f
    }

    private companion object {
        const val DRAG_HANDLE = "\u2261"
        const val DRAG_ELEVATION = 8f
    }
}
