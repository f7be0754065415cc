package unnamed

import android.graphics.Typeface

/**
 * Entry to maintain the fonts in the cache. Attempts to account for relationships between fonts.
 *
 * @param provider Source of the typeface value; its value is captured when the entry is created.
 * @param parent If a hierarchy exists with another typeface, use this parameter as the parent.
 */
internal class TypefaceCacheEntry(
  private val provider: ValueProvider<Any?>,
  private val parent: TypefaceCacheEntry?,
) {
  /**
   * Read once at construction, so later provider changes show up only through isStale.
   */
  private val cachedValue: Any? = provider.value

  /**
   * The captured value as a Typeface.
   */
  val typeface: Typeface
    get() = cachedValue as Typeface

  /**
   * True if the provider's value changed since creation or the parent entry is stale.
   */
  val isStale: Boolean
    get() = !(provider.value === cachedValue && parent?.isStale != true)
}
