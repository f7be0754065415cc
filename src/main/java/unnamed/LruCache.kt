/*
 * Delegates every call to one LinkedHashMap kept in access order.
 */
package unnamed

import java.util.LinkedHashMap

class LruCache<K: Any, V: Any>(
    initialCapacity: Int,
    loadFactor: Float
) {
    /**
     * The true flag means access order: get and put move a key to the end, so entries() iterates
     * least recently used first.
     */
    private val cache = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    operator fun get(key: K) = cache[key]


    fun entries(): MutableSet<MutableMap.MutableEntry<K, V>> {
        return cache.entries
    }

    fun isEmpty() = cache.isEmpty()

    fun put(key: K, value: V): V? {
        return cache.put(key, value)
    }

    fun remove(key: K): V? {
        return cache.remove(key)
    }
}
