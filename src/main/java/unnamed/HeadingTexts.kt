package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/*
 * The medium heading and the light note of the design system's general text scale, in the same
 * form as DesignText's renderTextGeneralNote: the emphasised heading is AppTheme's headingM
 * (bold), the plain one the same size at normal weight.
 */

@Composable
fun renderTextGeneralHeadingM(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.foreground,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.headingM.copy(fontWeight = FontWeight.Normal), textAlign, overflow, maxLines)

@Composable
fun renderTextGeneralHeadingMEmp(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.foreground,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.headingM, textAlign, overflow, maxLines)

@Composable
fun renderTextGeneralNoteLight(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.noteText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.generalNoteLight, textAlign, overflow, maxLines)

/** The small emphasised heading: AppTheme's title style. */
@Composable
fun renderTextGeneralHeadingSEmp(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.foreground,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines)

/** The large heading: AppTheme's headingL. */
@Composable
fun renderTextGeneralHeadingL(
    state: String,
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    color: Color = AppTheme.colors.foreground,
) = StyledText(state, modifier, color, AppTheme.typography.headingL, align, TextOverflow.Ellipsis, Int.MAX_VALUE)
