/*
 * Places content inside a space by scaling its centered offset with a bias per axis, ignoring
 * layout direction, and compares Float biases with compareTo.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Создаёт выравнивание, основанное на смещении вдоль двух осей.
 * Значение -1f и 1f представляют две крайние точки.
 */
class BiasAbsoluteAlignment(
    private val horizontalBias: Float,
    private val verticalBias: Float
) : Alignment {

    /**
     * Single-axis form of the same rule for horizontal placement; it also ignores layoutDirection.
     */
    class Horizontal(private val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val centerAligned = (space - size) / 2f
            // Bias -1 gives 0, bias 0 gives the center and bias 1 gives the full gap: space 100
            // and size 20 give 40 centered, so bias 0.5 yields 60.
            val aligned = centerAligned * (1 + bias)
            return Math.round(aligned)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Horizontal) return false
            // compareTo makes NaN equal to NaN and 0f unequal to -0f, which matches Float.hashCode
            // below.
            return bias.compareTo(other.bias) == 0
        }

        override fun hashCode(): Int = bias.hashCode()

        override fun toString(): String = "Horizontal(bias=$bias)"
    }

    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection
    ): IntOffset {
        val centerX = (space.width - size.width).toFloat() / 2f
        val centerY = (space.height - size.height).toFloat() / 2f
        val x = centerX * (1 + horizontalBias)
        val y = centerY * (1 + verticalBias)
        // Content larger than the space gives a negative gap and so a negative offset; Math.round
        // rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
        return IntOffset(Math.round(x), Math.round(y))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAbsoluteAlignment) return false
        return horizontalBias.compareTo(other.horizontalBias) == 0 &&
            verticalBias.compareTo(other.verticalBias) == 0
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiasAbsoluteAlignment(horizontalBias=$horizontalBias, " +
            "verticalBias=$verticalBias)"
    }
}
