package unnamed

/**
 * A cache for resources. Resources are referenced by [ImageCache.Key]s.
 */
interface ResourceCache {

  /**
   * The size, limit and trimTo values share the same unit as the sz given to put.
   */
  val size: Long // The total stored size
  val capacity: Long
  /**
   * Must be read along with size and capacity; trimTo and reserve take sizes in the same unit.
   */
  val limit: Long

  /**
   * Check if a resource is cached
   */
  operator fun contains(key: ImageCache.Key): Boolean

  /**
   * Read a resource from the cache
   */
  fun getEntry(key: ImageCache.Key): ImageCache.Entry?

  /**
   * Persist a new resource in the cache
   */
  fun put(
    key: ImageCache.Key, // The key to locate the resource
    value: SizedDrawable, // The resource
    extras: Map<String, Any?>, // Additional parameters
    sz: Long, // The size of the resource
  )

  /**
   * Reserve space for resources.
   */
  fun reserve(size: Long)

  /**
   * Reduce the size of the cache so it stays within the given size.
   */
  fun trimTo(size: Long)

  /**
   * Remove all cached items
   */
  fun clear()
}
