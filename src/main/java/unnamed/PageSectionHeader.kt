package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A page's header: an optional icon (tappable when iconClick is set), the title in style with
 * what titleChildren draws under it, and at the end the action (its icon and label) when
 * actionClick is set.
 */
@Composable
fun SectionHeader(
    title: String,
    style: TextStyle?,
    icon: Int?,
    iconColor: Color?,
    actionClick: (() -> Unit)?,
    actionLabel: String?,
    actionIcon: Int?,
    iconClick: (() -> Unit)?,
    titleChildren: (@Composable () -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (icon != null) {
            val click = if (iconClick != null) Modifier.clickable(onClick = iconClick) else Modifier
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = iconColor ?: AppTheme.colors.headingText,
                modifier = click.padding(end = 8.dp),
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = style ?: AppTheme.typography.headingM,
                modifier = Modifier.semantics { heading() },
            )
            titleChildren?.invoke()
        }
        if (actionClick != null) {
            Row(
                modifier = Modifier.clickable(role = Role.Button, onClick = actionClick).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (actionIcon != null) {
                    Icon(painterResource(actionIcon), contentDescription = actionLabel, tint = AppTheme.colors.actionText)
                }
                if (actionLabel != null) {
                    Text(text = actionLabel, color = AppTheme.colors.actionText)
                }
            }
        }
    }
}
