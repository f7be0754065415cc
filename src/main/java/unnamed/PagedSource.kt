/*
 * Describes a source that serves items in pages; each Page carries its start index, size and item,
 * and its init rejects a negative start or a non-positive size.
 */
package unnamed

interface PagedSource<T> {
    class Page<T>(
        val startIndex: Int,
        val size: Int,
        val item: T
    ) {
        init {
            if (startIndex < 0) throwIllegalArgumentException("startIndex should be >= 0")
            if (size <= 0) throwIllegalArgumentException("size should be > 0")
        }
    }

    fun get(index: Int): Page<T>?
    fun loadRange(startIndex: Int, size: Int, callback: (Page<out T>) -> Unit)

    val size: Int
}
