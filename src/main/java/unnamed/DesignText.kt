package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The design system's text composables: each one is a Text in one of AppTheme's text styles,
 * with the colour, alignment and line limits the screens pass.
 */

@Composable
internal fun StyledText(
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
fun SmallBodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.bodyText,
    textAlign: TextAlign? = null,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphS, textAlign, TextOverflow.Ellipsis, Int.MAX_VALUE)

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

/**
 * A note in the general-note text style. When annotatedText is given it is shown (with its spans)
 * in place of text.
 */
@Composable
fun renderTextGeneralNote(
    text: String,
    annotatedText: AnnotatedString? = null,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.noteText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) {
    if (annotatedText != null) {
        Text(
            text = annotatedText,
            modifier = modifier,
            color = color,
            style = AppTheme.typography.generalNote,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
        )
    } else {
        StyledText(text, modifier, color, AppTheme.typography.generalNote, textAlign, overflow, maxLines)
    }
}

@Composable
fun ActionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.actionText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.link, textAlign, overflow, maxLines)

/**
 * Body text given as an annotated string (links, bold spans); text is the same text as a plain
 * string.
 */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier,
    annotatedText: AnnotatedString,
    color: Color = AppTheme.colors.bodyText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = annotatedText,
        modifier = modifier,
        color = color,
        style = AppTheme.typography.body,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
    )
}

@Composable
fun TextCellSecondary(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = AppTheme.colors.secondaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, textColor, AppTheme.typography.paragraphM, textAlign, overflow, maxLines)

/** Light text at 20sp, as in a text field's placeholder. */
@Composable
fun TextLight20Source(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.placeholder,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(
    text, modifier, color,
    AppTheme.typography.paragraphL.copy(fontSize = 20.sp, fontWeight = FontWeight.Light),
    textAlign, overflow, maxLines,
)

/**
 * The editorial screens' full-width button: backgroundColor and textColor while enabled,
 * disabledColor behind the text while disabled.
 */
@Composable
fun ButtonEditorial(
    modifier: Modifier = Modifier,
    text: String,
    disabledColor: Color = AppTheme.colors.primaryDisabled,
    backgroundColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.onPrimary,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = disabledColor,
            disabledContentColor = textColor,
        ),
    ) {
        Text(text = text, color = textColor, style = AppTheme.typography.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** The value shown at the end of a settings row, next to its label. */
@Composable
fun TextCellValue(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = AppTheme.colors.secondaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, textColor, AppTheme.typography.paragraphM, textAlign, overflow, maxLines)

/** Secondary (smaller, dimmer) text under or beside a title. */
@Composable
fun SecondaryText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.secondaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphS, textAlign, overflow, maxLines)

/** Text in the link style; the caller makes it clickable. */
@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.link,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, AppTheme.typography.link, textAlign, overflow, maxLines)

/** A row's data text (a choice in a list of options). */
@Composable
fun DataText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.listText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphL, textAlign, overflow, maxLines)

/** DataText of the selected row: the same text in the selected style. */
@Composable
fun SelectedDataText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.radioSelected,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.paragraphL.copy(fontWeight = FontWeight.SemiBold), textAlign, overflow, maxLines)

/** The text it is called on as a large, emphasised one-line heading. */
@Composable
fun String.renderTextGeneralHeadingLEmp(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.headingText,
) = StyledText(this, modifier, color, AppTheme.typography.title, null, TextOverflow.Ellipsis, 1)

/** A list row's title. */
@Composable
fun TextGeneralTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.titleText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines)

/**
 * A list row's subtitle. When annotatedText is given it is shown (with its spans) in place of
 * text.
 */
@Composable
fun renderTextGeneralSubtitle(
    text: String,
    annotatedText: AnnotatedString? = null,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
) {
    if (annotatedText != null) {
        Text(
            text = annotatedText,
            modifier = modifier,
            color = color,
            style = AppTheme.typography.subtitle,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
        )
    } else {
        StyledText(text, modifier, color, AppTheme.typography.subtitle, textAlign, overflow, maxLines)
    }
}

/** A tile's title under its artwork. */
@Composable
fun TileTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines)

/** A tile's subtitle under its title. */
@Composable
fun TileSubtitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.secondaryText,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) = StyledText(text, modifier, color, AppTheme.typography.subtitle, textAlign, overflow, maxLines)

/** A tile's title drawn over its artwork. */
@Composable
fun TileOverlayTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2,
) = StyledText(text, modifier, color, AppTheme.typography.title, textAlign, overflow, maxLines)
