/*
 * Ignores the converter it is given and builds a ProviderVectorizedSpec from the stored provider.
 */
package unnamed

private class DelegatingFactory<T>(private val provider: Provider) : Factory<T> {
    override fun <V : Vector> create(converter: TypeConverter<T, V>): VectorizedSpec<V> =
        ProviderVectorizedSpec(provider)
}
