/*
 * Adapts a list of ItemNode rows for a RecyclerView, reusing ItemListAdapter's view holder and
 * inflating either item_node or a layout given to the second constructor. addItem, setItems and
 * clearItems change the backing list first and then notify the RecyclerView. A click on a row
 * hands its node to onItemClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.phone.AppResources

class ItemAdapter2(private val onItemClick: (ItemNode) -> Unit) :
    RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    private var items = mutableListOf<ItemNode>()
    private var itemLayout = AppResources.layout.item_node

    /** Rows drawn with itemLayout in place of item_node. */
    constructor(onItemClick: (ItemNode) -> Unit, itemLayout: Int) : this(onItemClick) {
        this.itemLayout = itemLayout
    }

    fun addItem(item: ItemNode) {
        items.add(item)
        // The new item sits at the end, so a list of 3 becomes 4 and position 3 is announced as
        // inserted.
        notifyItemInserted(items.size - 1)
    }

    fun setItems(items: MutableList<ItemNode>) {
        // The caller's list is kept itself, not copied, so clearItems later empties that same
        // list.
        this.items = items
        notifyDataSetChanged()
    }

    // Method to clear items and notify the adapter
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemListAdapter.ItemViewHolder {
        // viewType is ignored here, so every type inflates the same itemLayout.
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ItemListAdapter.ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemListAdapter.ItemViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener { onItemClick(items[position]) }
    }

    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int = items.size
}
