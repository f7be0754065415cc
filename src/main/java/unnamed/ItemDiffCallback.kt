/*
 * Tells DiffUtil that nodes are the same item when their stable ids match, and unchanged when they
 * are equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<ItemNode>() {
    override fun areItemsTheSame(oldItem: ItemNode, newItem: ItemNode) =
        StringUtils.areEqual(oldItem.getStableId(), newItem.getStableId())
    override fun areContentsTheSame(oldItem: ItemNode, newItem: ItemNode) =
        oldItem == newItem
}
