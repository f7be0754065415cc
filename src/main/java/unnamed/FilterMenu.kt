package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A page's drop-down menu (a container list's top bar menu): one row per [HeosContextMenuItem]
 * with its leading icon, title and trailing icon, and a divider under the rows that ask for one,
 * on the menu's background colour (the favourite stations' menu gives its own).
 * A tap closes the menu (onDismissRequest) before running the item's onClick.
 */
@Composable
fun FilterMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: List<HeosContextMenuItem>,
    textColor: Color = AppTheme.colors.foreground,
    backgroundColor: Color = MenuDefaults.containerColor,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        containerColor = backgroundColor,
    ) {
        items.forEach { item ->
            val itemTextColor = item.textColor?.invoke() ?: textColor
            DropdownMenuItem(
                text = { Text(text = item.title, color = itemTextColor) },
                onClick = {
                    onDismissRequest()
                    item.onClick()
                },
                leadingIcon = item.leadingIcon?.let { icon ->
                    {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = item.leadingIconContentDescription,
                            tint = item.leadingIconColor?.invoke() ?: itemTextColor,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                },
                trailingIcon = item.trailingIcon?.let { icon ->
                    {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = item.trailingIconContentDescription,
                            tint = item.trailingIconColor?.invoke() ?: itemTextColor,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                },
            )
            if (item.trailingDivider) {
                HorizontalDivider(thickness = item.trailingDividerWidth, color = AppTheme.colors.divider)
            }
        }
    }
}
