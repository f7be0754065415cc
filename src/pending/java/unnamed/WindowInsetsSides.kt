package unnamed

import androidx.compose.runtime.Immutable

/**
 * Each value is an Int bit mask. Bits 0-3 are the direction-specific left/right flags, bit 4 is
 * top and bit 5 is bottom. The private constructor limits values to companion flags and their
 * unions.
 */
@Immutable
@JvmInline
value class WindowInsetsSides private constructor(
    internal val internalValue: Int,
) {
    /**
     * Returns whether this and [sides] share at least one side flag.
     */
    fun overlaps(sides: WindowInsetsSides): Boolean =
        (internalValue and sides.internalValue) != 0

    /**
     * Combines the side flags of this and [sides].
     */
    fun union(sides: WindowInsetsSides): WindowInsetsSides =
        WindowInsetsSides(internalValue or sides.internalValue)

    override fun toString(): String {
        return "WindowInsetsSides(${includedSideNames(internalValue)})"
    }

    /**
     * The derived masks are start = 8|1 = 9, end = 4|2 = 6, left = 8|2 = 10 and right = 4|1 = 5.
     */
    companion object {
        /**
         * The left side when the layout direction is left-to-right.
         */
        val leftInLtr = WindowInsetsSides(1 shl 3)

        /**
         * The right side when the layout direction is left-to-right.
         */
        val rightInLtr = WindowInsetsSides(1 shl 2)

        /**
         * The left side when the layout direction is right-to-left.
         */
        val leftInRtl = WindowInsetsSides(1 shl 1)

        /**
         * The right side when the layout direction is right-to-left.
         */
        val rightInRtl = WindowInsetsSides(1 shl 0)

        /**
         * The start side of the layout bounds.
         */
        private val start = leftInLtr.union(rightInRtl)

        /**
         * The end side of the layout bounds.
         */
        private val end = rightInLtr.union(leftInRtl)

        /**
         * The top side of the layout.
         */
        val top = WindowInsetsSides(1 shl 4)

        /**
         * The bottom side of the layout.
         */
        val bottom = WindowInsetsSides(1 shl 5)

        /**
         * The left side regardless of the layout direction.
         */
        private val left = leftInLtr.union(leftInRtl)

        /**
         * The right side regardless of the layout direction.
         */
        private val right = rightInLtr.union(rightInRtl)

        /**
         * The left and right sides.
         */
        private val horizontal = left.union(right)

        /**
         * The top and bottom sides.
         */
        private val vertical = top.union(bottom)

        /**
         * A name is added only when every bit of its group is set. Start union top (25) prints
         * "Start+Top". A lone leftInLtr (8) prints "WindowInsetsSides()".
         */
        private fun includedSideNames(value: Int): String =
            buildString {
                if ((value and start.internalValue) == start.internalValue) {
                    appendSide("Start")
                }
                if ((value and left.internalValue) == left.internalValue) {
                    appendSide("Left")
                }
                if ((value and top.internalValue) == top.internalValue) {
                    appendSide("Top")
                }
                if ((value and end.internalValue) == end.internalValue) {
                    appendSide("End")
                }
                if ((value and right.internalValue) == right.internalValue) {
                    appendSide("Right")
                }
                if ((value and bottom.internalValue) == bottom.internalValue) {
                    appendSide("Bottom")
                }
            }

        // Separates side names with '+'
        private fun StringBuilder.appendSide(name: String) {
            // '+' goes only between names, so an empty mask leaves the parentheses empty.
            if (length > 0) {
                append('+')
            }
            append(name)
        }
    }
}
