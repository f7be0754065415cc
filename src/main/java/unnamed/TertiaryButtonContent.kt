package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/**
 * The one-line label inside the tertiary buttons (ButtonTertiaryOutlined, ButtonTertiarySolid).
 */
@Composable
fun TertiaryButtonContent(text: String, color: Color) {
    Text(text = text, color = color, style = AppTheme.typography.paragraphM, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
