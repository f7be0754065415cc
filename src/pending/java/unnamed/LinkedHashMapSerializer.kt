/*
 * Maps are built in a LinkedHashMap, so entries keep their insertion order when read and written.
 */
package unnamed

/**
 * Serializer that supports both reading and writing to the [LinkedHashMap] class.
 */
internal class LinkedHashMapSerializer<K, V>(
    keySerializer: Dispatcher<K>,
    valueSerializer: Dispatcher<V>
) : MapSerializer<K, V, Map<K, V>, LinkedHashMap<K, V>>(
    keySerializer,
    valueSerializer
) {
    override val descriptor: Descriptor = MapDescriptor(
        keySerializer.descriptor,
        valueSerializer.descriptor
    )

    /**
     * An input that is already a LinkedHashMap is reused; any other map is copied in its iteration
     * order.
     */
    override fun Map<K, V>.copyOf(): LinkedHashMap<K, V> =
        this as? LinkedHashMap<K, V> ?: LinkedHashMap(this)

    override fun LinkedHashMap<K, V>.toMap(): Map<K, V> = this

    override fun createEmpty(): LinkedHashMap<K, V> = LinkedHashMap()

    /**
     * Keys and values are counted separately, so a map of 3 entries gives 6.
     */
    override fun LinkedHashMap<K, V>.serializedSize(): Int = size * 2

    /**
     * Intentionally writes nothing; no length needs to be recorded.
     */
    override fun LinkedHashMap<K, V>.writeLength(length: Int) {}

    override fun Map<K, V>.entryIterator(): Iterator<Map.Entry<K, V>> = entries.iterator()

    override fun Map<K, V>.entryCount(): Int = size
}
