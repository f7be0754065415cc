package unnamed

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerItem

/**
 * The rows of the tuner preset queue: one line per preset with its name, checked when it is
 * the current preset; a tap on a row is passed to onClick.
 */
class TunerQueueAdapter(private val onClick: (TunerItem) -> Unit) :
    RecyclerView.Adapter<TunerQueueAdapter.PresetHolder>() {

    private var items: List<TunerItem> = emptyList()

    /**
     * Replaces the whole list and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<TunerItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetHolder {
        val view = CheckedTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        return PresetHolder(view)
    }

    override fun onBindViewHolder(holder: PresetHolder, position: Int) {
        val item = items[position]
        holder.view.text = item.name
        holder.view.isChecked = item.isChecked
        holder.view.isSelected = item.isSelected
        holder.view.setOnClickListener { onClick(item) }
    }

    class PresetHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
