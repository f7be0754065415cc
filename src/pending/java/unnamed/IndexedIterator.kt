/*
 * Implements a removable iterator over an index range and leaves element access and deletion to
 * subclasses.
 */
package unnamed

abstract class IndexedIterator<T>(
    private var size: Int
) : MutableIterator<T>, Marker2 {

    private var index = 0
    private var canRemove = false

    override fun hasNext(): Boolean {
        return index < size
    }

    override fun next(): T {
        if (hasNext()) {
            val element = elementAt(index)
            index++
            canRemove = true
            return element
        }
        IteratorErrors.noSuchElement()
        @Suppress("UNCHECKED_CAST")
        return null as T
    }

    override fun remove() {
        // Only one removal is allowed per next call, because canRemove is cleared after each
        // removal.
        if (!canRemove) {
            StateErrors.illegalState("Call next() before removing an element.")
        }
        // After next returns element 2, index is 3; removal deletes position 2 and resets index to
        // 2, where the following element now sits.
        removeAt(--index)
        size--
        canRemove = false
    }

    protected abstract fun elementAt(index: Int): T
    protected abstract fun removeAt(index: Int)
}
