/*
 * Adds mutation to LongList by editing its elements array and size directly, growing the backing
 * array on demand and shifting elements in place to open or close gaps.
 */
package unnamed

class LongArrayList(initialCapacity: Int = 16) : LongList(initialCapacity) {

    fun add(value: Long): Boolean {
        ensureCapacity(size + 1)
        elements[size++] = value
        return true
    }

    fun addAll(index: Int, values: LongArray): Boolean {
        if (index < 0 || index > size) {
            throwIndexOutOfBoundsException("")
        }
        if (values.isEmpty()) {
            return false
        }
        ensureCapacity(size + values.size)

        val array = elements
        if (index != size) {
            // Moves the tail right by values.size to open a gap at index; inserting 2 values at
            // index 1 into [a, b, c] shifts b and c to indices 3 and 4.
            array.copyInto(array, index + values.size, index, size)
        }

        values.copyInto(array, index)
        size += values.size
        return true
    }

    fun clear() {
        size = 0
    }

    fun ensureCapacity(minCapacity: Int) {
        val array = elements
        if (array.size < minCapacity) {
            // Growth is at least 1.5 times: capacity 16 needing 17 becomes max(17, 24) = 24.
            val newSize = maxOf(minCapacity, array.size * 3 / 2)
            elements = array.copyOf(newSize)
        }
    }

    fun removeAt(index: Int): Long {
        if (index < 0 || index >= size) {
            throwIndexOutOfBoundsException("Index must be between 0 and size")
        }
        val array = elements
        val value = array[index]
        if (index != size - 1) {
            // Shifts later elements left by one; the stale last slot stays in the array but lies
            // beyond size.
            array.copyInto(array, index, index + 1, size)
        }
        size--
        return value
    }

    fun removeRange(fromIndex: Int, toIndex: Int) {
        if (fromIndex < 0 || fromIndex > size || toIndex < 0 || toIndex > size) {
            throwIndexOutOfBoundsException("Index must be between 0 and size")
        }
        if (toIndex < fromIndex) {
            throwIllegalArgumentException("The end index must be < start index")
        }
        if (toIndex == fromIndex) {
            return
        }
        val array = elements
        if (toIndex < size) {
            // Removing up to size needs no copy; otherwise the tail slides down to fromIndex.
            array.copyInto(array, fromIndex, toIndex, size)
        }
        size -= toIndex - fromIndex
    }

    fun set(index: Int, value: Long): Long {
        if (index < 0 || index >= size) {
            throwIndexOutOfBoundsException("Index must be between 0 and size")
        }
        val array = elements
        val old = array[index]
        array[index] = value
        return old
    }

}
