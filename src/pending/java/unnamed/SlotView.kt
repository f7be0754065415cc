/*
 * Exposes one group of a slot table as a keyed data source. Key, metadata, value and source info
 * are read from the table's group words and slot array, and iterating yields the group's children.
 * Each view keeps the table's modification count from its creation, and reading the value or
 * starting an iteration throws if the table has changed since.
 */
package unnamed

internal class SlotView(
    private val table: SlotTable,
    private val slot: Int,
    private val expectedModCount: Int
) : KeyedDataSource, Iterable<KeyedDataSource> {
    override val children: Iterable<KeyedDataSource> get() = this
    override val data: Iterable<Any?>
        get() = table.groupInfo(slot)?.let { group ->
            GroupDataIterable(table, slot, group)
        } ?: EmptyDataIterable(table, slot)

    /**
     * When the flag bit tested here is set in the group's second word, the key is the slot object
     * at keyIndex. Otherwise the group's first word itself is the key.
     */
    override val key: Any
        get() = if (table.groups()[slot * 5 + 1] and 0x2000_0000 != 0) table.slots()[table.groups().keyIndex(slot)]!! else table.groups()[slot * 5]
    override val optionalValue: Any get() {
        checkModCount()
        return table.reader().run {
            try {
                // The reader is closed in finally, so it is released even when read throws.
                read(slot)
            } finally {
                close()
            }
        }
    }
    override val sourceInfo: String?
        get() = table.groupInfo(slot)?.sourceInfo
    override val metadata: Any?
        get() = if (table.groups()[slot * 5 + 1] and 0x4000_0000 != 0) table.slots()[table.groups()[slot * 5 + 4]] else null

    private fun checkModCount() {
        if (table.modCount() != expectedModCount) throwConcurrentModification()
    }

    override fun iterator(): Iterator<KeyedDataSource> {
        checkModCount()
        return table.groupInfo(slot)?.let { group ->
            GroupIterator(table, slot, group, SlotKeyFactory(slot))
        } ?: ReadOnlyEntryIterator(table, slot + 1, slot + table.groups().groupSize(slot))
    }

    /**
     * Equality includes the modification count, so views taken before and after a table change are
     * never equal.
     */
    override fun equals(other: Any?): Boolean = other is SlotView && other.slot == slot && other.expectedModCount == expectedModCount && other.table == table

    override fun hashCode(): Int = slot + table.hashCode() * 31
}
