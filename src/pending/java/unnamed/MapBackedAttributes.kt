package unnamed

/**
 * [Attributes] whose entries can be added after creation.
 *
 * @constructor Create and populate [MapBackedAttributes] from the initial [attributes]
 */
class MapBackedAttributes(
    attributes: Map<Attributes.AttributeKey<*>, Any?>,
) : Attributes() {

    /**
     * Runs before the secondary constructor body. Entries are copied into this object's map, so
     * later puts do not change the source map.
     */
    init {
        map.putAll(attributes)
    }

    /**
     * Create [MapBackedAttributes] holding the entries of [attributes]
     */
    constructor(attributes: Attributes = Attributes.Empty) : this(attributes.map)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getAttribute(key: Attributes.AttributeKey<T>): T? {
        // The cast is unchecked. A value stored under a mismatched key type fails only where the
        // caller uses it.
        return map[key] as T?
    }

    fun <T> putAttribute(key: Attributes.AttributeKey<T>, value: T) {
        map[key] = value
    }
}
