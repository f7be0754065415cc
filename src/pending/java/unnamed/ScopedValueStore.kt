/*
 * Stores values in nested maps, first by scope and then by typed key. Reads cast the stored value
 * to the key's type, and put only accepts values of that type.
 */
package unnamed

class ScopedValueStore {

    private val store: MutableMap<ValueScope, MutableMap<ScopedKey<*>, Any>> =
        ConcurrentMaps.newConcurrentMap(16)

    class ScopedKey<T>

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(
        scope: ValueScope,
        key: ScopedKey<T>
    ): T? {
        return store[scope]?.get(key) as T?
    }

    fun <T : Any> getOrPut(
        scope: ValueScope,
        key: ScopedKey<T>,
        op: () -> T
    ): T {
        // A stored value is returned without calling op; on a miss, op's result is stored and
        // returned.
        return get(scope, key) ?: op().also { put(scope, key, it) }
    }

    fun <T : Any> put(
        scope: ValueScope,
        key: ScopedKey<T>,
        value: T
    ) {
        // The inner map for a scope is created on the first put for that scope.
        store.getOrPut(scope, { ConcurrentMaps.newConcurrentMap(2) })[key] = value
    }
}
