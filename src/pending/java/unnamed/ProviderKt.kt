/*
 * Looks up the key with a default that returns null, then casts the result to T.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> KeyedStore.getOrNull(key: StoreKey<T>): T {
    return getOrDefault(key) { null } as T
}
