/*
 * Supports nested scrolling between Compose and an Android View. Offsets arrive packed in a Long,
 * with the horizontal float in the high 32 bits and the vertical float in the low 32 bits.
 * computeScrollOffset adds the amounts from the integer arguments to each axis, subtracts what
 * consumedByPreScroll reports, and clamps the result so it stays within the packed value on that
 * value's side of zero. The remaining helpers negate or round amounts, sort scroll sources and
 * moving axes into small integer codes, and keep one NestedScrollInteropConnection per view.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import kotlin.math.abs
import kotlin.math.roundToInt

fun computeScrollOffset(
    offset: Int,
    availableScroll: Int,
    consumedByPreScroll: IntArray,
    intOffset: Long
): Offset {
    val x: Float
    val y: Float

    // An axis with nothing consumed keeps no remaining offset
    x = if (abs(consumedByPreScroll[0]) == 0) {
        0f
    } else {
        // Example: packed x 10f, offset 3 and consumed 4 give 10 + 3 = 13, then 13 - 4 = 9,
        // clamped to at most 10, so 9.
        val x1 = Float.fromBits((intOffset shr 32).toInt())
        val x2 = negateToFloat(offset)
        x1 - x2
    }

    if (abs(consumedByPreScroll[1]) == 0) {
        y = 0f
    } else {
        y = Float.fromBits((intOffset and 0xffffffffL).toInt()) - negateToFloat(availableScroll)
    }

    // The result never goes past the given offset in its direction
    val dispatchedX = if (Float.fromBits((intOffset shr 32).toInt()) >= 0) {
        (x + negateToFloat(consumedByPreScroll[0])).coerceAtMost(
            Float.fromBits((intOffset shr 32).toInt())
        )
    } else {
        (x + negateToFloat(consumedByPreScroll[0])).coerceAtLeast(
            Float.fromBits((intOffset shr 32).toInt())
        )
    }

    val dispatchedY = if (Float.fromBits((intOffset and 0xffffffffL).toInt()) >= 0) {
        (y + negateToFloat(consumedByPreScroll[1])).coerceAtMost(
            Float.fromBits((intOffset and 0xffffffffL).toInt())
        )
    } else {
        (y + negateToFloat(consumedByPreScroll[1])).coerceAtLeast(
            Float.fromBits((intOffset and 0xffffffffL).toInt())
        )
    }
    return Offset(dispatchedX, dispatchedY)
}

/**
 * Returns the rounded value negated, so 2.6f gives -3.
 */
fun roundToInt(value: Float): Int {
    return value.roundToInt() * -1
}

fun negateFloat(value: Float): Float {
    return value * -1
}

private fun negateToFloat(value: Int): Float {
    return value * -1.0f
}

// 0 for user input, 1 for any other source
fun toFlingIndex(source: NestedScrollSource): Int {
    return if (source != NestedScrollSource.UserInput) 1 else 0
}

// Bit 1 for the horizontal axis, bit 2 for the vertical axis
fun directionFlags(selfFling: Long): Int {
    val x = Float.fromBits((selfFling shr 32).toInt())
    val y = Float.fromBits((selfFling and 0xffffffffL).toInt())

    // A component under 0.5 in magnitude counts as no movement, so packed (0.3, -2) gives 2.
    val xDir = if (abs(x) >= 0.5f) 1 else 0
    val yDir = if (abs(y) >= 0.5f) 1 shl 1 else 0
    return xDir or yDir
}

@Composable
fun rememberNestedScrollInteropConnection(
    view: View = LocalView.current
): NestedScrollConnection {
    val viewConfiguration = LocalViewConfiguration.current
    // Keyed on the view and the configuration, so a new connection with the current touch slop is
    // made only when either one changes.
    return remember(view, viewConfiguration) {
        NestedScrollInteropConnection(view, viewConfiguration.touchSlop)
    }
}
