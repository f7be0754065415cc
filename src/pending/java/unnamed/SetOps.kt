/*
 * Builds an ordered union of a set and an iterable in a new LinkedHashSet.
 */
package unnamed

object SetOps {
    fun <T : Any?> union(set: Set<T>, iterable: Iterable<T>): Set<T> {
        val size = iterable.card()
        // When card() is null the capacity falls back to twice the set's size, so a set of 3 gives
        // 6.
        val initialCapacity = size?.let { s ->
            set.size + s
        } ?: (set.size * 2)
        val result = LinkedHashSet<T>(Capacities.forSize(initialCapacity))
        result.addAll(set)
        result.addAll(iterable)
        return result
    }
}
