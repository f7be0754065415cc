package unnamed

/**
 * Read-only collection view over the values of a [BiMap].
 */
class ValuesView<K, V>(
    private val map: BiMap<K, V>
) : AbstractImmutableCollection<V>(), EditableCollection<V> {

    /**
     * Membership uses the map's own value lookup instead of walking the iterator.
     */
    override fun contains(element: V): Boolean =
        map.containsValue(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<V> =
        ShardedMap2(map.root)
}
