/*
 * Combines a memory cache and a disk cache behind one lock, so every operation is serialized.
 * Writes, trimming and size queries go to the memory cache only; lookups try memory and then disk,
 * and clear empties both.
 */
package unnamed

class TieredImageCache(
    private val memoryCache: ResourceCache,
    private val diskCache: DiskCache
) : ImageCache {

    private val lock = Any()

    override fun put(key: ImageCache.Key, entry: ImageCache.Entry) {
        synchronized(lock) {
            val size: Long = entry.value.size
            // check throws IllegalStateException on a negative size before anything is stored.
            check(size >= 0L) { "Image size must be non-negative: $size" }
            memoryCache.put(key, entry.value, entry.extra, size)
        }
    }

    override fun get(key: ImageCache.Key): ImageCache.Entry? {
        synchronized(lock) {
            var entry = memoryCache.getEntry(key)
            if (entry == null) {
                entry = diskCache.get(key)
            }
            if (entry != null && !entry.value.isRecycled()) {
                // For a found, unrecycled entry this calls remove, which only checks both tiers
                // for the key and leaves them unchanged; its result is discarded.
                remove(key)
            }
            return entry
        }
    }

    override fun trimToSize(size: Long) {
        synchronized(lock) {
            memoryCache.trimTo(size)
        }
    }

    override fun getEntryCount(): Long {
        synchronized(lock) {
            return memoryCache.getUsedBytes()
        }
    }

    override fun getMaxSize(): Long {
        synchronized(lock) {
            return memoryCache.getCapacity()
        }
    }

    override fun clear() {
        synchronized(lock) {
            memoryCache.clear()
            diskCache.clear()
        }
    }

    override fun getSize(): Long {
        synchronized(lock) {
            return memoryCache.getSize()
        }
    }

    fun remove(key: ImageCache.Key): Boolean {
        synchronized(lock) {
            var found = memoryCache.contains(key)
            found = found or diskCache.contains(key)
            return found
        }
    }

    override fun trimMemory(level: Long) {
        synchronized(lock) {
            // The level value is passed straight to the memory cache's reserve.
            memoryCache.reserve(level)
        }
    }
}
