/*
 * Holds a single top-level SharedCache made once by CacheFactory.create.
 */
package unnamed

val sharedCache: SharedCache = CacheFactory.create()
