/*
 * Immutable insertion-ordered set built on a persistent BiMap that maps each element to an
 * OptionalPair linking its previous (first) and next (second) neighbours. The set also stores its
 * first and last elements. Iteration starts at first and follows these links. Each change returns
 * a new set, and bulk operations go through a builder.
 */
package unnamed

class PersistentLinkedSet<E>(val first: Any?, val last: Any?, val map: BiMap<E, OptionalPair>) : SetBase<E>(), PersistentSet<E> {
    /**
     * A duplicate returns this. Otherwise the element is appended: for [a,b], adding c gives b a
     * next link to c, gives c a previous link to b, and makes c the last element.
     */
    override fun add(element: E): PersistentSet<E> {
        return if (map.containsKey(element))
            this
        else if (isEmpty())
            PersistentLinkedSet(element, element,
                map.put(element, OptionalPair()))
        else
            PersistentLinkedSet(first, element,
                map.put(last as E, map[last as E]!!.withSecond(element)).put(element, OptionalPair(last)))
    }

    override fun addAll(elements: Collection<E>): PersistentSet<E> {
        val buildSet = builder()
        buildSet.addAll(elements)
        return buildSet.build()
    }

    override fun builder(): PersistentSet.Builder<E> = OrderedSetBuilder(this)

    override fun contains(element: E): Boolean = map.containsKey(element)

    override val size: Int get() = map.size

    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    /**
     * Removing b from [a,b,c] links a's next to c and c's previous to a. The set's endpoints move
     * only when the removed element was first or last.
     */
    override fun remove(element: E): PersistentSet<E> {
        val value = map[element]
        return if (value == null) this
        else {
            val newTrie = map.remove(element)
            val newerTrie =
                if (!value.hasFirst()) newTrie
                else newTrie.put(value.getFirst() as E, newTrie[value.getFirst() as E]!!.withSecond(value.getSecond()))
            val newestTrie =
                if (!value.hasSecond()) newerTrie
                else newerTrie.put(value.getSecond() as E, newerTrie[value.getSecond() as E]!!.withFirst(value.getFirst()))
            PersistentLinkedSet(
                    if (!value.hasFirst()) value.getSecond()
                    else first,
                    if (!value.hasSecond()) value.getFirst()
                    else last,
                    newestTrie)
        }
    }

    override fun removeAll(elements: Collection<E>): PersistentSet<E> {
        val buildSet = builder()
        buildSet.removeAll(elements)
        return buildSet.build()
    }

    companion object {
        /**
         * One shared empty instance uses EmptyNode as both endpoints and is cast to any element
         * type.
         */
        private val EMPTY = PersistentLinkedSet<Any?>(EmptyNode, EmptyNode, BiMap.empty())

        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }
}
