/*
 * Provides equality, hashing and printing over the count elements from start in an array, plus
 * helpers that allocate and clear arrays.
 */
package unnamed

internal object ObjectArrays2 {

    fun <T> contentEquals(array: Array<T>, start: Int, count: Int, other: List<*>): Boolean {
        // A size mismatch fails before any element is compared; elements are compared with equals,
        // nulls included.
        if (count != other.size) {
            return false
        }
        for (offset in 0 until count) {
            if (array[start + offset] != other[offset]) {
                return false
            }
        }
        return true
    }

    fun <T> contentHashCode(array: Array<T>, start: Int, count: Int): Int {
        var hash = 1
        for (offset in 0 until count) {
            val element = array[start + offset]
            // Uses the same formula as List.hashCode, so a window hashes like an equal list.
            // Elements hashing to 2 then 3 give (1*31+2)*31+3 = 1026, and an empty window gives 1.
            hash = hash * 31 + (element?.hashCode() ?: 0)
        }
        return hash
    }

    fun <T> contentToString(array: Array<T>, start: Int, count: Int, collection: Collection<T>): String {
        val builder = StringBuilder(count * 3 + 2)
        builder.append("[")
        for (offset in 0 until count) {
            if (offset > 0) {
                builder.append(", ")
            }
            val element = array[start + offset]
            // An element that is the collection itself prints as a placeholder, which avoids
            // endless recursion into its own toString.
            if (element === collection) {
                builder.append("(this Collection)")
            } else {
                builder.append(element)
            }
        }
        return builder.append("]").toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun <E> arrayOfNulls(capacity: Int): Array<E> {
        require(capacity >= 0) { "capacity must be non-negative." }
        return kotlin.arrayOfNulls<Any?>(capacity) as Array<E>
    }

    fun <T> copyOfArray(array: Array<T>, newSize: Int): Array<T?> {
        return array.copyOf(newSize)
    }

    fun <E> clearAt(array: Array<E?>, index: Int) {
        array[index] = null
    }

    fun <E> clearRange(array: Array<E?>, start: Int, end: Int) {
        for (index in start until end) {
            clearAt(array, index)
        }
    }
}
