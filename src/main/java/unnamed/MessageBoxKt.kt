/*
 * Draws a full-width card with an optional icon on the left and, beside it, a column with an
 * optional title, message and action button. Each part appears only when its field in
 * MessageBoxContent is non-null. Title, message and action are string resource ids that are
 * resolved here.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults are the theme surface colour, 16dp inner padding and 8dp rounded corners.
 */
@Composable
fun MessageBox(
    content: MessageBoxContent,
    modifier: Modifier = Modifier,
    background: Color = AppTheme.colors.surface,
    contentPadding: Dp = 16.dp,
    shape: Shape = RoundedCornerShape(8.dp),
) {
    // fillMaxWidth is chained after the caller's modifier, so the card fills whatever width that
    // chain leaves.
    Surface(
        shape = shape,
        color = background,
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is a drawable resource drawn at 26dp with a null content description, so
            // screen readers skip it; the 10dp gap appears only when an icon is present.
            content.icon?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                )
                Spacer(Modifier.width(10.dp))
            }
            // weight(1f) gives the text column all the width left after the icon, so long text
            // wraps instead of pushing the card wider.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                content.title?.let { title ->
                    TitleText(
                        text = stringResource(title),
                    )
                    // The 8dp gap follows the title only, so a message-only box starts with no top
                    // gap.
                    Spacer(Modifier.height(8.dp))
                }

                // With Int.MAX_VALUE as maxLines, the message wraps to as many lines as it needs.
                content.message?.let { message ->
                    BodyText(
                        text = stringResource(message),
                        maxLines = Int.MAX_VALUE,
                    )
                }

                // The 12dp spacer sits before the button, so it shows even when there is no title
                // or message; clicking runs content.onClick.
                content.action?.let { action ->
                    Spacer(Modifier.height(12.dp))
                    ButtonTertiarySolid(
                        text = stringResource(action),
                        onClick = content.onClick,
                    )
                }
            }
        }
    }
}
