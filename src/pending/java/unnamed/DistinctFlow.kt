package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits elements from the [upstream] flow omitting consecutive duplicates.*/
internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    /**
     * Each collection keeps its own previousKey, so the first value of every collection is always
     * emitted.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = NullSymbol.NULL
        upstream.collect { value ->
            val key = keySelector(value)
            // previousKey is allowed to be null as well. To avoid a null check, NullSymbol.NULL is used
            // as the "not-yet-set" value.
            if (previousKey === NullSymbol.NULL || !areEquivalent(previousKey, key)) {
                // The key is updated only when a value is emitted. Each new key is compared with
                // the key of the last emitted value.
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
