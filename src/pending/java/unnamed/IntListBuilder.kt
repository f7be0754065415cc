/*
 * Growable UInt list: add ensures capacity through b before appending, and a and toIntArray copy
 * out only the first length slots.
 */
package unnamed

class IntListBuilder(data: UIntArray) : ou8<UIntArray>() {

    private var data: UIntArray = data

    private var length: Int = data.size

    init {
        b(10)
    }

    override fun b(capacity: Int) {
        if (data.size < capacity) {
            // Grows to at least double the current size: size 8 with capacity 10 gives 16.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }

    override fun d(): Int = length

    fun add(element: UInt) {
        // the default capacity leaves room for one more element
        b()
        data[length++] = element
    }

    fun toIntArray(): UIntArray = data.copyOf(length)

    override fun a(): UIntArray = toIntArray()
}
