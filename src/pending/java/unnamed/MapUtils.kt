/*
 * Looks up a key, deferring to MapWithDefault's implicit default, otherwise throwing
 * NoSuchElementException when the key is absent.
 */
package unnamed

import java.util.NoSuchElementException

fun <K, V> getValue(map: Map<K, V>, key: K): V {
    return if (map is MapWithDefault) map.getOrImplicitDefault(key) else {
        val value = map[key]
        // A null value stored under a present key is returned as null.
        if (value == null && !map.containsKey(key)) {
            throw NoSuchElementException("Key $key is missing in the map.")
        }
        @Suppress("UNCHECKED_CAST")
        value as V
    }
}
