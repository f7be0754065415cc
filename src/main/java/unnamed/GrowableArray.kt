package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * GrowableArray is a dynamically resizable array implementation.
 * It uses an AtomicReferenceArray to support concurrent reads and allows for
 * automatic resizing when elements are added beyond the current capacity.
 *
 * @param T The type of elements stored in the array.
 * @property array The underlying AtomicReferenceArray used to store elements.
 */
class GrowableArray<T>(initialSize: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T> = AtomicReferenceArray<T>(initialSize);

    /**
     * This is the capacity, not the number of slots that were set.
     */
    fun size(): Int {
        return array.length();
    }

    fun get(index: Int): T? {
        // The volatile field is read once, so the bounds check and the read use the same array.
        // Indexes past the end return null.
        val l_array = array;
        if (index < l_array.length()) {
            return l_array.get(index);
        }
        return null;
    }

    fun set(index: Int, data: T) {
        val l_array = array;
        val size = l_array.length();
        if (index < size) {
            l_array.set(index, data)
            return;
        }
        // Capacity grows to the larger of index+1 and twice the old size. With size 4, index 5
        // gives 8 and index 20 gives 21.
        val newArray = AtomicReferenceArray<T>(Math.max(index + 1, size * 2))
        for (impAt in 0..<size) {
            newArray.set(impAt, l_array.get(impAt))
        }
        newArray.set(index, data)
        array = newArray
    }
}
