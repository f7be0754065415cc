/*
 * A two-way iterator over an array slice, using the index and bounds checks of
 * IndexedListIterator.
 */
package unnamed

/**
 * An [Iterator] over an array.
 */
internal class ArrayIterator<out T>(private val items: Array<out T>, start: Int, size: Int) : IndexedListIterator<T>(start, size) {
    override fun next(): T {
        if (hasNext()) {
            val value = items[index]
            index = index + 1
            return value
        }
        throw NoSuchElementException()
    }

    override fun previous(): T {
        if (hasPrevious()) {
            // The index is stepped back before the read, so calling next and then previous returns
            // the same element.
            index = index - 1
            return items[index]
        }
        throw NoSuchElementException()
    }
}
