package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * What SettingRow draws for one settings row: its title, an optional subtitle (text, or a string
 * resource when the text is empty), icon and badge, the trailing dot and chevron, the dividers, and
 * whether the row is enabled and takes taps. A row state gives what it has; the rest is off.
 */
interface SettingRowState {
    fun title(): String

    fun subtitle(): String? = null

    fun subtitleRes(): Int? = null

    fun subtitleStyle(): SubtitleStyle = SubtitleStyle.DEFAULT

    fun icon(): Int? = null

    fun badgeIcon(): Int? = null

    fun isEnabled(): Boolean = true

    fun isClickable(): Boolean = isEnabled()

    fun showDot(): Boolean = false

    fun showChevron(): Boolean = false

    fun hasTopDivider(): Boolean = false

    fun hasBottomDivider(): Boolean = false
}

/** How a row's subtitle is coloured: one style, the theme's subtitle colour. */
enum class SubtitleStyle {
    DEFAULT;

    fun textColor(): @Composable () -> Color = { AppTheme.colors.subtitleText }
}
