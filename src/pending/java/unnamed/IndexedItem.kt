/*
 * Pairs a list entry with its index position.
 */
package unnamed

open class IndexedItem(
    override val item: ListEntry,
    val index: Int
) : ListEntryHolder
