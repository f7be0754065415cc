/*
 * Walks a SlotCollection from cursor up to end and yields a SlotView for each visited position; a
 * modCount change or a locked collection throws a concurrent-modification error.
 */
package unnamed

internal class ReadOnlyEntryIterator(
    private val collection: SlotCollection,
    private var cursor: Int,
    private val end: Int,
) : Iterator<KeyedDataSource>, Marker2 {
    private val expectedModCount: Int = collection.modCount
    init { if (collection.isLocked()) ArrayUtils.throwConcurrentModification() }
    private fun checkModCount() { if (collection.modCount != expectedModCount) ArrayUtils.throwConcurrentModification() }
    override fun next(): KeyedDataSource {
        // The cursor advances by a step that ArrayUtils computes from the slot count and the
        // current index, so visited positions need not be consecutive.
        checkModCount(); val vi=cursor; cursor=vi+ArrayUtils.stepOf(collection.slotCount(),vi)
        return SlotView(collection,vi,expectedModCount)
    }
    override fun hasNext(): Boolean = cursor < end
    fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
