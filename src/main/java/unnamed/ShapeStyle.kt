/*
 * Holds two colors as Long values, two offsets, a tile mode, optional float stops and a shape, and
 * defines value equality and hashing over all seven fields.
 */
package unnamed
import androidx.compose.ui.graphics.Shape

import androidx.compose.ui.unit.IntOffset

class ShapeStyle(
    private val startColor: Long,
    private val endColor: Long,
    private val startOffset: IntOffset,
    private val endOffset: IntOffset,
    private val tileMode: Long,
    private val stops: FloatArray?,
    private val shape: Shape
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ShapeStyle
        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false
        if (tileMode != other.tileMode) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        // FloatArray equality is by identity, so contentEquals compares the elements instead; two
        // null stops count as equal.
        if (!stops.contentEquals(other.stops)) return false
        if (shape != other.shape) return false
        return true
    }

    /**
     * Combines the fields in the same order as equals, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = startColor.hashCode()
        result = 31 * result + endColor.hashCode()
        result = 31 * result + tileMode.hashCode()
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        // The content hash matches the contentEquals check above, and null stops contribute 0, so
        // equal objects get equal hashes.
        result = 31 * result + (stops?.contentHashCode() ?: 0)
        result = 31 * result + shape.hashCode()
        return result
    }
}
