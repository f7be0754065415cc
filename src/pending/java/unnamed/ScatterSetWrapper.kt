/*
 * Exposes an fg7 as a MutableSet: each mutation forwards to the source and returns its result
 * where there is one. The iterator scans the source's metadata array and yields elements from its
 * b array by slot index.
 */
package unnamed

internal class ScatterSetWrapper<E : Any>(
    private val source: fg7<E>
) : dsa<E>(source), MutableSet<E> {

    override fun iterator(): MutableIterator<E> {
        return ScatterSetIterator()
    }

    override fun add(element: E): Boolean {
        return source.h(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return source.j(elements)
    }

    override fun remove(element: E): Boolean {
        return source.y(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return source.z(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return source.C(elements)
    }

    override fun clear() {
        source.m()
    }

    inner class ScatterSetIterator : MutableIterator<E> {

        @Suppress("UNCHECKED_CAST")
        private val delegate = gna.a<E> {
            // Walks the metadata groups and yields every occupied slot, remembering its index for remove()
            val metadata = source.a
            val lastGroup = metadata.size - 2
            for (group in 0..lastGroup) {
                var word = metadata[group]
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group before lastGroup scans 8 slots. When group equals lastGroup,
                    // 0.inv() ushr 31 is 1, so 7 slots are scanned and the walk then stops.
                    val slotCount = 8 - (group - lastGroup).inv().ushr(31)
                    for (offset in 0 until slotCount) {
                        if ((word and 0xffL) < 0x80L) {
                            // Each metadata long covers eight slots, so group 2, offset 3 maps to
                            // slot 19.
                            val index = (group shl 3) + offset
                            // The index is recorded before the element is yielded, so remove()
                            // applies to the element next() just returned.
                            setPosition(index)
                            b(source.b[index] as E)
                        }
                        word = word shr 8
                    }
                    if (slotCount != 8) {
                        return@a
                    }
                }
            }
        }

        private var position = -1

        fun setPosition(index: Int) {
            position = index
        }

        override fun hasNext(): Boolean = delegate.hasNext()

        override fun next(): E = delegate.next()

        override fun remove() {
            // Without a recorded position remove does nothing, and resetting it means a second
            // remove before the next next() is ignored.
            if (position != -1) {
                source.A(position)
                position = -1
            }
        }
    }
}
