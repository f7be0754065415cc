package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * A composable that displays text using the headingL editorial text style.
 * Shows at most two lines by default.
 *
 * @param text The text to be displayed.
 * @param textDecoration The decoration to be applied to the text.
 * @param textAlign The alignment of the text.
 */
@Composable
public fun headingL(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textPrimary,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2,
    minLines: Int = 1
) {
    // With maxLines 2 and Ellipsis, a longer heading is cut at the end of the second line. Passing
    // minLines above maxLines is an invalid pair for Text, so keep minLines no larger than
    // maxLines.
    Text(
        text = text,
        style = AppTheme.typography.headingL,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines
    )
}

/**
 * A composable that displays text using the headingM editorial text style.
 * Shows at most two lines by default.
 *
 * @param text The text to be displayed.
 * @param textDecoration The decoration to be applied to the text.
 * @param textAlign The alignment of the text.
 */
@Composable
public fun headingM(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textPrimary,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 2,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) {
    // Only this heading variant forwards onTextLayout, so callers can read the laid-out result,
    // for example to check whether the two-line limit cut the text off. A null callback is passed
    // straight through to Text.
    Text(
        text = text,
        style = AppTheme.typography.headingM,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout
    )
}

/**
 * A composable that displays text using the paragraphL editorial text style.
 * The number of lines is not limited by default.
 *
 * @param text The text to be displayed.
 * @param textDecoration The decoration to be applied to the text.
 * @param textAlign The alignment of the text.
 */
@Composable
public fun paragraphL(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.textPrimary,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1
) {
    // Int.MAX_VALUE as maxLines means no line limit, so the Ellipsis overflow only takes effect
    // when a caller passes a smaller maxLines or the modifier bounds the height.
    Text(
        text = text,
        style = AppTheme.typography.paragraphL,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines
    )
}

/**
 * A composable that displays text using the paragraphM editorial text style.
 * When [link] is given, it is shown instead of [text].
 *
 * @param text The text to be displayed.
 * @param link The annotated text to be displayed instead of [text].
 * @param textDecoration The decoration to be applied to the text.
 * @param textAlign The alignment of the text.
 */
@Composable
public fun paragraphM(
    text: String = "",
    modifier: Modifier = Modifier,
    link: AnnotatedString? = null,
    color: Color = AppTheme.colors.textPrimary,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1
) {
    // A non-null link always wins, even when text is also non-empty, so text is silently ignored
    // whenever link is passed. The link branch exists because Text takes either a String or an
    // AnnotatedString, and the two overloads cannot share one call.
    if (link != null) {
        // The color, decoration and style given here apply to the whole annotated string. Spans
        // inside link that set their own style override these values for their range.
        Text(
            text = link,
            style = AppTheme.typography.paragraphM,
            modifier = modifier,
            color = color,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines
        )
    } else {
        // This branch is reached with the default empty text when a caller passes neither text nor
        // link, and then it lays out as one empty line, since minLines defaults to 1.
        Text(
            text = text,
            style = AppTheme.typography.paragraphM,
            modifier = modifier,
            color = color,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines
        )
    }
}

/**
 * A composable that displays text using the paragraphS editorial text style.
 * When [link] is given, it is shown instead of [text].
 *
 * @param text The text to be displayed.
 * @param link The annotated text to be displayed instead of [text].
 * @param textDecoration The decoration to be applied to the text.
 * @param textAlign The alignment of the text.
 */
@Composable
public fun paragraphS(
    text: String = "",
    modifier: Modifier = Modifier,
    link: AnnotatedString? = null,
    color: Color = AppTheme.colors.textPrimary,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE
) {
    // A non-null link always wins over text, as in TextEdParagraphM. This variant has no minLines
    // parameter, so both branches fall back to the minimum line count of Text itself.
    if (link != null) {
        Text(
            text = link,
            style = AppTheme.typography.paragraphS,
            modifier = modifier,
            color = color,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    } else {
        Text(
            text = text,
            style = AppTheme.typography.paragraphS,
            modifier = modifier,
            color = color,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}
