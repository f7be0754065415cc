/*
 * Three single-line text composables that wrap Material3 Text with the same defaults: color from
 * g15.a.a().l, overflow from TextOverflow.a.a(), and one max line. They differ only in the style
 * taken from g15.a.e(): g, n or i.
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
 * Uses style g; callers can override color, alignment, decoration, overflow and line count, but
 * not style.
 */
@Composable
fun TextButtonPrimary(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = g15.a.a().l,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.a.a(),
    maxLines: Int = 1,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    textDecoration = textDecoration,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = g15.a.e().g,
)

/**
 * Same as TextButtonPrimary except for style n; passing maxLines above 1 lets the text wrap.
 */
@Composable
fun TextButtonTertiary(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = g15.a.a().l,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.a.a(),
    maxLines: Int = 1,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    textDecoration = textDecoration,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = g15.a.e().n,
)

/**
 * Same as TextButtonPrimary except for style i, so typography is the only difference between these
 * variants.
 */
@Composable
fun TextButtonSecondary(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = g15.a.a().l,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.a.a(),
    maxLines: Int = 1,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    textDecoration = textDecoration,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = g15.a.e().i,
)
