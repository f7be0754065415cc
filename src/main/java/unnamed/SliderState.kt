/*
 * Holds immutable slider settings and derives positions as fractions of valueRange, where start
 * maps to 0 and endInclusive to 1; center 0 in -1..1 gives centerFraction 0.5.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt

data class SliderState(
    val value: Float = 0f,
    val valueRange: ClosedFloatingPointRange<Float> = -1f..1f,
    val steps: Int = 0,
    val center: Float = 0f,
    val centerThreshold: Float = 0.005f,
    val useHaptic: Boolean = true,
    val header: HeaderData? = null,
    val footer: FooterData? = null,
) {
    val centerFraction: Float
        get() = (center - valueRange.start) / (valueRange.endInclusive - valueRange.start)

    val valueFraction: Float
        get() = (value - valueRange.start) / (valueRange.endInclusive - valueRange.start)

    /**
     * Measures closeness to the nearest tick anchor built from footer's count and step, not to
     * center: with count 5, step 1 and range -1..1, length is 4 and stepLength 0.5, so value 0.3
     * rounds to anchor 0.5 and the test is whether 0.2 is below 2 times tickThreshold.
     */
    val isNearCenter: kotlin.Boolean
        get() = footer?.run {
            if (count != null) {
                val length =
                    (count.toInt() - 1) / step
                // Fewer than two anchors returns false from the getter, which also keeps length
                // from being zero in the division below.
                if (length + 1 < 2) return false
                val stepLength =
                    (valueRange.endInclusive - valueRange.start) / length
                val nearestAnchorFraction =
                    (value - valueRange.start) / stepLength
                val nearestAnchor =
                    valueRange.start + nearestAnchorFraction.roundToInt() * stepLength
                abs(value - nearestAnchor) < (valueRange.endInclusive - valueRange.start) * tickThreshold
            } else {
                false
            }
        } ?: false

    override fun toString(): String {
        return "State(value=$value, valueRange=$valueRange, steps=$steps, center=$center, " +
            "centerThreshold=$centerThreshold, useHaptic=$useHaptic, header=$header, footer=$footer)"
    }
}
