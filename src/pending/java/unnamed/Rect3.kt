/*
 * An axis-aligned rectangle stored as four float edges, with helpers for containment,
 * intersection, overlap and translation. Points, offsets and sizes travel as Long values that pack
 * two floats' raw bits: x or width in the high 32 bits, y or height in the low 32 bits. size,
 * topLeft, bottomRight and center build such values and pass them to SizePacking or PackingUtils.
 * Intersections can produce inverted rects, and isEmpty reports them as empty.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

data class Rect3(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {

    companion object {
        val ZERO = Rect3(0f, 0f, 0f, 0f)

    }

    val size: Long
        get() {
            // Packs width into the high half and height into the low half; for example, left 10
            // and right 30 give a width of 20. The low half is masked so a negative float's sign
            // bits cannot spill into the high half.
            return SizePacking.size(
                ((right - left).toRawBits().toLong() shl 32) or
                        ((bottom - top).toRawBits().toLong() and 0xffffffffL)
            )
        }

    val bottomRight: Long
        get() {
            return  PackingUtils.offset(
                 (right.toRawBits().toLong() shl 32) or
                        (bottom.toRawBits().toLong() and 0xffffffffL
                     )
            )
        }

    val topLeft: Long
        get() {
            return PackingUtils.offset(
                (left.toRawBits().toLong() shl 32) or
                        (top.toRawBits().toLong() and 0xffffffffL
                         )
            )
        }

    val center: Long
        get() {
            return PackingUtils.offset(
                ((left + (right - left) / 2f).toRawBits().toLong() shl 32) or
                        ((top + (bottom - top) / 2f).toRawBits().toLong() and 0xffffffffL
                         )
            )
        }

    /**
     * The containment test is half-open: a rect from 0 to 10 contains x = 0 but not x = 10.
     */
    fun containsPoint(point: Long): Boolean {
        val px = Float.fromBits((point shr 32).toInt())
        val py = Float.fromBits((point and 0xffffffffL).toInt())

        return px >= left && px < right && py >= top && py < bottom
    }

    /** The returned rect is not normalized */
    public fun intersect(l: Float, t: Float, r: Float, b: Float):Rect3 {
        return Rect3(
            max(this.left, l),
            max(this.top, t),
            min(this.right, r),
            min(this.bottom, b)
        )
    }

    /**
     * Unpacks the offset the same way containsPoint does: x from the high 32 bits, y from the low
     * 32 bits.
     */
    fun translateByOffset(offset: Long): Rect3 {
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits((offset and 0xffffffffL).toInt())
        return Rect3(left + x, top + y, right + x, bottom + y)
    }

    fun translate(x: Float, y: Float): Rect3{
        return Rect3(left + x, top + y, right + x, bottom + y)
    }

    /** The returned rect is not normalized */
    fun intersectWith(other: Rect3): Rect3 {
        return Rect3(
            max(this.left, other.left),
            max(this.top, other.top),
            min(this.right, other.right),
            min(this.bottom, other.bottom))
    }


    /**
     * A zero or negative width or height counts as empty, which covers the inverted results of
     * intersect.
     */
    fun isEmpty(): Boolean{
        return this.left >= this.right || this.top >= this.bottom
    }

    /** Returns whether this rect overlaps the other rect. */
    fun overlaps(other: Rect3): Boolean {
        // The strict comparisons mean rects that only share an edge do not overlap, e.g. one
        // ending at right 10 and another starting at left 10.
        return this.left < other.right &&
                other.left < this.right &&
                this.top < other.bottom &&
                other.top < this.bottom
    }

    override fun toString(): String {
        // Each edge is printed with one decimal place.
        return "Rect.fromLTRB(" + FloatFormat.toFixed(left, 1) + ", " + FloatFormat.toFixed(top, 1) + ", " +
                FloatFormat.toFixed(right, 1) + ", " + FloatFormat.toFixed(bottom, 1) + ")"
    }

}
