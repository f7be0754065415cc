/*
 * Creates mutable maps backed by ConcurrentHashMap with a chosen initial capacity.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

fun <K, V> newConcurrentMap(initialCapacity: Int): MutableMap<K, V> =
    ConcurrentHashMap(initialCapacity)
