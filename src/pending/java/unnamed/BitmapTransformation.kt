/*
 * Base class for suspendable bitmap transforms whose identity is their cacheKey alone. Two
 * instances, even of different subclasses, are equal and hash alike when their keys match.
 */
package unnamed

import android.graphics.Bitmap

/**
 * Bitmap transformation identified by its [cacheKey].
 */
abstract class BitmapTransformation() {
    abstract val cacheKey: String

    abstract suspend fun transform(src: Bitmap, paint: Paint2): Bitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is BitmapTransformation) return false

        return this.cacheKey == other.cacheKey
    }

    override fun hashCode(): Int = cacheKey.hashCode()

    override fun toString(): String = "${this::class.simpleName}(cacheKey=$cacheKey)"
}
