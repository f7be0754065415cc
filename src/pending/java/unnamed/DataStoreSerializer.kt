/*
 * Stores each StoredValue inside a StoredValueHolder: wrap puts it into a fresh holder and unwrap
 * reads it back. Encoding is left to the delegated definition. build runs a DSL block against an
 * entry-collecting Builder, then turns it into that definition.
 */
package unnamed

class DataStoreSerializer(private val definition: SerializerDefinition<Any>) :
    WrappingSerializer<StoredValue, StoredValueHolder>() {
    override fun delegate(): SerializerDefinition<Any> = definition

    override fun defaultValue(): StoredValueHolder = StoredValueHolders.defaultHolder()

    override fun wrap(storedValue: StoredValue): StoredValueHolder =
        StoredValueHolder().apply { setValue(storedValue) }

    override fun unwrap(holder: StoredValueHolder): StoredValue = holder.getValue()


    class Builder(private val collector: EntryCollection<Any>) :
        DefinitionBuilder<Any, Builder>,
        DslBuilder {
        // Each new builder gets its own empty collection, sharing no entries with this one.
        override fun newBuilder(): Builder = Builder(EntryCollection())

        override fun entries(): EntryCollection<Any> = collector
        override fun addEntry(entry: Entry<Any>) {
            entries().add(entry)
        }
    }
    companion object {
        // The builder is handed to the DSL block through an unchecked cast
        @Suppress("UNCHECKED_CAST")
        fun build(block: SerializerDsl.Scope.() -> Unit): DataStoreSerializer {
            // Starts from an empty collection, so only entries the block adds reach the
            // definition.
            val builder: DefinitionBuilder<Any, Builder> = Builder(EntryCollection())
            (block as (Any) -> Unit).invoke(builder)
            return DataStoreSerializer(builder.build())
        }
    }
}
