/*
 * Keeps a growable list of ints in the values array from IntListBase, where only the first size
 * slots are live. Each insertion first calls ensureCapacity and then shifts the tail with copyInto
 * before writing. Removals shift the tail left and shrink size without clearing the stale slots.
 * Bad indices and ranges are reported through failIndex and failArgument.
 */
package unnamed

class IntList @JvmOverloads constructor(initialCapacity: Int = 16) :
    IntListBase(initialCapacity) {
    fun add(value: Int): Boolean {
        ensureCapacity(size + 1)
        val content = values
        val oldSize = size
        content[oldSize] = value
        size = oldSize + 1
        return true
    }

    /**
     * Keeps the allocated array; only size is reset.
     */
    fun clear() {
        size = 0
    }

    /**
     * Grows to at least 1.5 times the old capacity, so 16 slots needing 17 become max(17, 24) =
     * 24; copyOf keeps the old values and fills the rest with zeros.
     */
    fun ensureCapacity(minCapacity: Int) {
        if (values.size < minCapacity) {
            values = values.copyOf(
                Math.max(minCapacity, values.size * 3 / 2)
            )
        }
    }

    fun insert(index: Int, value: Int) {
        if (index < 0 || index > size) failIndex(
            "Index must be between 0 and size"
        )
        ensureCapacity(size + 1)
        val content: IntArray = values
        val oldSize = size
        // Moves [index, size) one slot right to open a gap; appending at index == size needs no
        // shift.
        if (index != oldSize) content.copyInto(
            content,
            index + 1,
            index,
            oldSize
        )
        values[index] = value
        size++
    }

    fun insertAll(index: Int, elements: IntArray): Boolean {
        if (index < 0 || index > this.size) {
            failIndex("")
        }
        // Empty input returns false after the index check, without growing the array.
        if (elements.isEmpty()) {
            return false
        }
        ensureCapacity(this.size + elements.size)
        val content: IntArray = this.values
        val oldSize: Int = this.size
        if (index != oldSize) {
            // For example, inserting 3 values at index 1 into a list of size 5 moves slots 1..4 to
            // 4..7, then writes the new values into slots 1..3.
            val shiftedIndex = index + elements.size
            content.copyInto(content, shiftedIndex, index, oldSize)
        }
        elements.copyInto(content, index)
        this.size += elements.size
        return true
    }

    fun removeValue(value: Int): Boolean {
        // Removes only the one element at the index that indexOf returns.
        val index = indexOf(value)
        if (index >= 0) {
            removeAt(index)
            return true
        }
        return false
    }

    fun removeAt(index: Int): Int {
        if (index < 0 || index >= size) {
            failIndex("Index must be between 0 and size")
        }
        val content = values
        val removed = content[index]
        val oldSize = size
        if (index != oldSize - 1) {
            content.copyInto(content, index, index + 1, oldSize)
        }
        size--
        return removed
    }

    /**
     * Removes the half-open range [start, end). With size 10, removeRange(2, 5) copies slots 5..9
     * down to 2..6 and leaves size 7.
     */
    fun removeRange(start: Int, end: Int) {
        if (start < 0 || start > size || end < 0 || end > size) {
            failIndex("Index must be between 0 and size")
        }
        if (end < start) {
            failArgument("The end index must be < start index")
        }
        if (end != start) {
            val oldSize = size
            if (end < oldSize) {
                val content: IntArray = values
                content.copyInto(content, start, end, oldSize)
            }
            size = size - (end - start)
        }
    }

    operator fun set(index: Int, value: Int): Int {
        if (index < 0 || index >= size) {
            failIndex("Index must be between 0 and size")
        }
        val content = values
        val previous = content[index]
        content[index] = value
        return previous
    }

    /**
     * Sorts only the live prefix, so slots past size stay untouched.
     */
    fun sort() {
        val count = this.size
        if (count == 0) return
        this.values.sort(0, count)
    }
}
