package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.phone.AppResources

/**
 * A row of RecyclerAdapter (layout item_row): bind shows the item in the row and makes a tap on it
 * call the adapter's click listener with that item.
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(node: ItemNode, clickListener: (ItemNode) -> Unit) {
        // The item reads its views from the holder under this tag, as ItemAdapter's rows carry it.
        itemView.setTag(AppResources.ViewIds.view_holder_tag, node.createViewHolder(itemView))
        node.bindView(itemView)
        itemView.setOnClickListener { clickListener(node) }
    }
}
