package unnamed

import androidx.compose.ui.graphics.Color

/**
 * A colour read from the theme, as handed to a list action (DataContainerActions' tints).
 */
@JvmInline
value class ColorValue(val color: Color)
