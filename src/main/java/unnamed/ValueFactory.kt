package unnamed

/**
 * Creates a [CollectionData] from a number and a flag.
 */
interface ValueFactory {
    /**
     * The flag tells whether raw should be treated as an integer value.
     */
    fun create(raw: Double, isIntegerFormat: Boolean): CollectionData
}
