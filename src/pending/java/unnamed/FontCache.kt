/*
 * Caches typeface results by request in a 16-entry LRU cache guarded by a lock. getOrLoad returns
 * a cacheable hit at once and drops a stale non-cacheable entry. On a miss it runs the loader
 * outside the lock. The loader also gets a callback that can later store or evict its result, and
 * only cacheable results are ever kept.
 */
package unnamed

class FontCache {

    private val lock = SynchronizedObject()
    private val cache = LruCache<TypefaceRequest, TypefaceResult>(16)

    /**
     * Store a result only if it is cacheable. Otherwise remove any entry for the key, so an
     * earlier cached value does not outlive it.
     */
    private fun cacheFontResult(fontCache: FontCache, key: TypefaceRequest, result: TypefaceResult) {
        synchronized(fontCache.lock) {
            if (result.cacheable) {
                fontCache.cache.put(key, result)
            } else {
                fontCache.cache.remove(key)
            }
        }
    }

    fun getOrLoad(
        key: TypefaceRequest,
        load: (((TypefaceResult) -> Unit) -> TypefaceResult)
    ): State<Any> {
        synchronized(lock) {
            val value = cache.get(key)
            if (value != null) {
                if (value.cacheable) {
                    return value
                } else {
                    cache.remove(key)
                }
            }
        }
        val loaded: TypefaceResult
        try {
            // The lock is not held while loading, so concurrent callers may load the same key
            // twice.
            loaded = load { result -> cacheFontResult(this, key, result) }
        } catch (exception: Exception) {
            // Any loader exception is rethrown wrapped as IllegalStateException.
            throw IllegalStateException("Could not load font", exception)
        }
        synchronized(lock) {
            // The put is skipped when an entry already appeared meanwhile, for example through the
            // callback.
            if (cache.get(key) == null && loaded.cacheable) {
                cache.put(key, loaded)
            }
        }
        return loaded
    }
}
