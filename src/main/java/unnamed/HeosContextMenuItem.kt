/*
 * Describes one context menu entry: a title and click action, plus optional icons, colors and a
 * trailing divider.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class HeosContextMenuItem(
    val title: String,
    val leadingIcon: Int? = null,
    val leadingIconColor: (@Composable () -> Color)? = null,
    val leadingIconContentDescription: String? = null,
    val trailingIcon: Int? = null,
    val trailingIconColor: (@Composable () -> Color)? = null,
    val textColor: (@Composable () -> Color)? = null,
    val trailingIconContentDescription: String? = null,
    val trailingDivider: Boolean = false,
    val trailingDividerWidth: Dp = 1.dp,
    val onClick: () -> Unit
)
