package unnamed

class MapEntryIterator<K, V>(private val source: MapBuilder<K, V>) : KeyValueArrayIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        // Fails before the index moves if no pair is left, so the buffer is never read past its
        // end.
        Checks.require(hasMore())
        // keys and values sit side by side in the buffer
        setIndex(index() + 2)
        // After a step from 0 to 2, the key is at index 0 and the value at index 1.
        return MapBuilderEntry(source, buffer()[index() - 2], buffer()[index() - 1])
    }
}
