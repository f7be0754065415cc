/*
 * Builds a DataStoreTransformer from the given store config, serializer and mediator.
 */
package unnamed

fun createDataStore(
    appGraph: DataStoreConfig,
    serializer: Serializer,
    config: Mediator,
): Transformer2 {
    return DataStoreTransformer(
        appGraph = appGraph,
        serializer = serializer,
        config = config,
    )
}
