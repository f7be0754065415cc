package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A row of the Rooms edit menu (EditButtonContent): its icon, then its label; a tap runs onClick.
 */
@Composable
fun EditMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { Text(text, color = AppTheme.colors.foreground) },
        onClick = onClick,
        modifier = modifier,
        leadingIcon = { Image(painter = painterResource(iconRes), contentDescription = null) },
    )
}
