/*
 * Describes the colors and sizes of a themed item; implementers must supply the three colors and
 * alpha, and the other values have defaults.
 */
package unnamed

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

interface ThemeItemStyle {
    fun getSelectedColor(): Long

    fun getBackgroundColor(): Long

    fun getTextColor(): Long

    fun getBorderWidth(): Float = 0F

    fun getCornerRadius(): Float = 2F

    fun getPadding(): Float = 16F

    fun getIconSize(): DpSize = DpSize(48.dp, 48.dp)

    fun getAlpha(): Float

    fun getMaxWidth(): Float = Float.MAX_VALUE
}
