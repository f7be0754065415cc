/*
 * lookup returns a nullable Long per string key, and store takes a pq8.
 */
package unnamed

interface KeyValueStore {
    fun lookup(key: String): Long?
    fun store(def: pq8)
}
