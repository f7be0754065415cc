/*
 * Gives read-only random-access lists a subList that returns a view over the original list.
 */
package unnamed

interface RandomAccessList<out E> : List<E>, ReadOnlyCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): RandomAccessList<E> =
        SubList(this, fromIndex, toIndex)

    private class SubList<E>(
        private val root: RandomAccessList<E>,
        private val offset: Int,
        private val end: Int
    ) : AbstractList<E>(), RandomAccessList<E> {

        init {
            checkRangeBounds(offset, end, root.size)
        }

        override var size: Int = end - offset
            private set

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            return root[offset + index]
        }

        // Nested views point at the root with combined offsets, so subList(2, 8) then subList(1,
        // 3) reads root indices 3 and 4.
        override fun subList(fromIndex: Int, toIndex: Int): RandomAccessList<E> {
            checkRangeBounds(fromIndex, toIndex, size)
            return SubList(root, offset + fromIndex, offset + toIndex)
        }
    }
}
