package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/**
 * The one-line label inside the primary and secondary buttons (ButtonSecondary), in the primary
 * button's text style (PrimaryButton).
 */
@Composable
fun PrimaryButtonContent(text: String, color: Color = AppTheme.colors.foreground, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = color, style = AppTheme.typography.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
