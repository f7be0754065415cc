package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/*
 * Text composables of the design system that DesignText.kt does not hold: the plain app text
 * (with its primary, secondary, title and subtitle forms), section headers and captions. Each is a
 * Text in one of AppTheme's text styles.
 */

/** Body text of a screen. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphM, textAlign, overflow, maxLines)

object AppText {

    /** The main line of an item. */
    @Composable
    fun primary(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = AppTheme.colors.mainText,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        maxLines: Int = 1,
    ) = StyledText(text, modifier, color, AppTheme.typography.paragraphL, textAlign, overflow, maxLines)

    /** The second, quieter line of an item. */
    @Composable
    fun secondary(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = AppTheme.colors.subtleText,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        maxLines: Int = 1,
    ) = StyledText(text, modifier, color, AppTheme.typography.paragraphS, textAlign, overflow, maxLines)

    @Composable
    fun title(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = AppTheme.colors.titleText,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        maxLines: Int = 1,
    ) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines)

    @Composable
    fun subtitle(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = AppTheme.colors.subtitleText,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Ellipsis,
        maxLines: Int = 1,
    ) = StyledText(text, modifier, color, AppTheme.typography.subtitle, textAlign, overflow, maxLines)
}

/** Header of a screen or a section. */
@Composable
fun HeaderText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.headingText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2,
) = StyledText(text, modifier, color, AppTheme.typography.headingM, textAlign, overflow, maxLines)

/** Small note text (captions, counters, slider labels). */
@Composable
fun CaptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.noteText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.generalNote, textAlign, overflow, maxLines)
