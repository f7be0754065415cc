/*
 * Provides two themed text composables that pass every argument straight to material3 Text. They
 * differ only in the typography style they apply. Both default to the theme's track text color, at
 * most two lines and an ellipsis on overflow.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text styled with the theme's trackPlaying typography.
 */
@Composable
fun TextTrackPlaying(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.trackText,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.trackPlaying
    )
}

/**
 * Same as TextTrackPlaying except that it uses the trackTimer typography.
 */
@Composable
fun TextTrackTimer(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.trackText,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = AppTheme.typography.trackTimer
    )
}
