package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/*
 * The design system's text composables: each one is a Text in one of AppTheme's text styles,
 * with the colour, alignment and line limits the screens pass.
 */

@Composable
private fun StyledText(
    text: String,
    modifier: Modifier,
    color: Color,
    style: TextStyle,
    textAlign: TextAlign?,
    overflow: TextOverflow,
    maxLines: Int,
    softWrap: Boolean = true,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = softWrap,
        textDecoration = textDecoration,
        onTextLayout = onTextLayout,
    )
}

@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.headingText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2,
) = StyledText(text, modifier, color, AppTheme.typography.headingM, textAlign, overflow, maxLines)

@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.titleText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines, onTextLayout = onTextLayout)

@Composable
fun SubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.subtitle, textAlign, overflow, maxLines)

@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.bodyText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    textDecoration: TextDecoration? = null,
) = StyledText(text, modifier, color, AppTheme.typography.body, textAlign, overflow, maxLines, textDecoration = textDecoration)

@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    softWrap: Boolean = true,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphM, textAlign, overflow, maxLines, softWrap)

@Composable
fun TextEditorial(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = AppTheme.colors.primaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, textColor, AppTheme.typography.paragraphL, textAlign, overflow, maxLines)

@Composable
fun TextCellGeneral(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = AppTheme.colors.listText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, textColor, AppTheme.typography.paragraphM, textAlign, overflow, maxLines)

/**
 * The full-width call-to-action button of a screen.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.onPrimary,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = AppTheme.colors.primaryDisabled,
            disabledContentColor = textColor,
        ),
    ) {
        Text(text = text, color = textColor, style = AppTheme.typography.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
