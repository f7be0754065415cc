/*
 * Shows a list of `ItemNode` rows in a `RecyclerView`. `ItemDiffCallback` computes updates between
 * submitted lists. Each row is inflated from the item row layout, and every bound row gets the
 * same click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.velrofen.heos.phone.AppResources
import java.util.Objects

class RecyclerAdapter(
    private val clickListener: Function1<ItemNode, Unit>
) : ListAdapter<ItemNode, ItemViewHolder>(ItemDiffCallback) {
    public override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val node = getItem(position)
        // Null items are skipped, which leaves the holder showing whatever it was last bound to.
        if (node != null) {
            holder.bind(node, clickListener)
        }
    }

    public override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // `attachToRoot` is `false` because `RecyclerView` attaches row views itself; the parent
        // is passed only for layout params.
        val view = LayoutInflater
            .from(group.context)
            .inflate(AppResources.LayoutIds.itemRow, group, false)
        return ItemViewHolder(Objects.requireNonNull(view))
    }
}
