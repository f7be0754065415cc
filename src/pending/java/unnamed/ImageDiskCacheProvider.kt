/*
 * Builds the image disk cache in coil3_disk_cache under the temp directory on first use, and then
 * reuses that cache.
 */
package unnamed

object ImageDiskCacheProvider {
    private val diskCacheLazy: Lazy<ImageDiskCache> = lazy(::buildDiskCache)

    private fun buildDiskCache() = ImageDiskCache.Builder()
        .directory(Storage.TEMP_DIRECTORY.resolve("coil3_disk_cache"))
        .build()

    fun getDiskCache(): ImageDiskCache = diskCacheLazy.value
}
