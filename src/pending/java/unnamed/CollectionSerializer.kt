/*
 * Decodes a collection through a builder that subclasses supply. decodeInto either starts a fresh
 * builder or continues one made from an existing collection, then reads the structure in one of
 * two modes. In sequential mode the size is read first and all elements are read in one batch.
 * Otherwise elements are read one index at a time until the decoder reports the end. The structure
 * is always closed before build turns the builder into the result.
 */
package unnamed

sealed class CollectionSerializer<Element, Collection, Builder : Any> : DataReader<Collection> {

    override fun decode(decoder: Decoder): Collection = decodeInto(decoder, null)

    fun decodeInto(decoder: Decoder, collection: Collection?): Collection {
        // Passing an existing collection appends the decoded elements to a copy of its contents
        // instead of replacing them.
        val builder = collection?.let(::toBuilder) ?: createBuilder()
        // New elements start after those already in the builder. For example, with three existing
        // elements, decoded index 0 is stored at position 3.
        val index = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor())
        if (compositeDecoder.decodeSequentially()) {
            val size = readLength(compositeDecoder, builder)
            readElements(compositeDecoder, builder, index, size)
        } else {
            while (true) {
                val i = compositeDecoder.decodeElementIndex(descriptor())
                // An index of -1 means the decoder has no more elements.
                if (i == -1) break
                readElement(compositeDecoder, index + i, builder)
            }
        }
        compositeDecoder.endStructure(descriptor())
        return build(builder)
    }

    /**
     * Reads the announced element count and lets the builder reserve space for it before any
     * element is read.
     */
    private fun readLength(compositeDecoder: CompositeDecoder, builder: Builder): Int {
        val size = compositeDecoder.decodeCollectionSize(descriptor())
        setSize(builder, size)
        return size
    }

    protected abstract fun createBuilder(): Builder

    protected abstract fun builderSize(builder: Builder): Int

    protected abstract fun setSize(builder: Builder, size: Int)

    protected abstract fun elementIterator(collection: Collection): Iterator<Element>

    protected abstract fun collectionSize(collection: Collection): Int

    protected abstract fun readElements(
        compositeDecoder: CompositeDecoder,
        builder: Builder,
        startIndex: Int,
        size: Int
    )

    protected abstract fun readElement(
        compositeDecoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean = true
    )

    protected abstract fun toBuilder(collection: Collection): Builder

    protected abstract fun build(builder: Builder): Collection
}
