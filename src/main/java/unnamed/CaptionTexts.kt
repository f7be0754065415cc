package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/*
 * Two more of the design system's texts (see DesignText.kt): the caption over a section and
 * the short label inside a badge or cell.
 */

@Composable
fun SectionCaptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.secondaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.generalNote, textAlign, overflow, maxLines)

@Composable
fun BadgeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primaryText,
    textAlign: TextAlign? = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphS.copy(fontWeight = FontWeight.SemiBold), textAlign, overflow, maxLines)
