/*
 * Appends floats to the inherited elements array, growing it to max(needed, 1.5× size) when full;
 * for example, 10 slots become 15.
 */
package unnamed

import kotlin.math.max

class FloatArrayList(n: Int) : CapacityBuffer(n) {
    fun add(element: Float): Boolean {
        this.ensureCapacity(this.size + 1)
        elements[size] = element
        size += 1
        return true
    }

    fun ensureCapacity(ensureCapacity: Int) {
        if (elements.size < ensureCapacity)
            elements = elements.copyOf(max(ensureCapacity, elements.size * 3 / 2))

    }

}
