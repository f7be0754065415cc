/*
 * Packs a text range into one Long, with start in the high 32 bits and end in the low 32.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
@kotlin.jvm.JvmInline
value class TextRange(
    val packedValue: Long,
) {
    public inline val start: Int get() = (packedValue shr 32).toInt()
    /**
     * Masking keeps only the low 32 bits; packed 0x0000000300000007 gives start 3 and end 7.
     */
    public inline val end: Int get() = (packedValue and 0xFFFFFFFF).toInt()

    public inline val length: Int get() = max - min
    /**
     * min and max ignore direction: start 7 and end 3 is reversed, with length 4.
     */
    public inline val min: Int get() = minOf(start, end)
    public inline val max: Int get() = maxOf(start, end)
    public inline val reversed: Boolean get() = start > end
    public inline val collapsed: Boolean get() = start == end

    override fun toString(): String = "TextRange($start, $end)"

    public operator fun contains(other: TextRange): Boolean =
        (min <= other.min) and (other.max <= max)

    /**
     * Half-open check: a range from 2 to 5 contains 2, 3 and 4 but not 5.
     */
    public operator fun contains(offset: Int): Boolean = offset in min until max

    /**
     * Strict comparisons mean ranges that only touch, such as 0–3 and 3–5, do not intersect.
     */
    infix fun intersects(other: TextRange): Boolean =
        (min < other.max) and (other.min < max)

    public companion object {
        // Packed value 0 gives start 0 and end 0, a collapsed range.
        public val Zero: TextRange = TextRange(0)
    }
}
