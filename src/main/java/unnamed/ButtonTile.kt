/*
 * Renders a clickable tile from a Tile model as a Surface with an optional border, whose inner
 * column stacks an optional icon above an optional title of up to two lines. Colors come from the
 * model when set and from AppTheme otherwise, and a two-color pair is drawn as a horizontal
 * gradient on the column rather than on the Surface. The column's semantics are replaced by one
 * button description built in applyContentDescription, so screen readers hear a single label
 * instead of the icon and text separately.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

@Composable
fun ButtonTile(path: Tile, tileModifier: Modifier = Modifier, onTileClick: () -> Unit = {}) {
    // Two background colors are drawn as a gradient; a single one becomes the surface color
    val background = if (path.backgroundColor != null && path.gradientEndColor != null) {
        Modifier.background(
            Brush.horizontalGradient(
                listOf(colorResource(path.backgroundColor), colorResource(path.gradientEndColor))
            )
        )
    } else {
        Modifier
    }

    // A thin 0.5 dp theme-colored border appears only when the model asks for one; null leaves the
    // Surface without a border.
    val border = if (path.showBorder) {
        BorderStroke(0.5.dp, AppTheme.colors.border)
    } else {
        null
    }

    // This mirrors the gradient check. With both colors set, the Surface keeps the theme tile
    // background under the gradient column. With only gradientEndColor set, that color is ignored.
    val surfaceColor = if (path.backgroundColor != null && path.gradientEndColor == null) {
        colorResource(path.backgroundColor)
    } else {
        AppTheme.colors.tileBackground
    }

    // The caller's tileModifier comes first in the chain and clickable is appended after it, while
    // semantics are cleared only on the inner column.
    Surface(
        modifier = tileModifier.clickable { onTileClick() },
        shape = AppTheme.shapes.tile,
        color = surfaceColor,
        border = border
    ) {
        val defaultLabel = stringResource(AppResources.StringIds.button_tile_label)
        Column(
            modifier = background
                .clearAndSetSemantics { applyContentDescription(path, defaultLabel, this) }
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(AppResources.DimenIds.button_tile_padding)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (path.icon != null) {
                Image(painter = painterResource(path.icon), contentDescription = null)
            }
            // A gap is only needed between two items, so a tile with just an icon or just a title
            // gets no spacer.
            if (path.title != null && path.icon != null) {
                Spacer(Modifier.height(4.dp))
            }
            if (path.title != null) {
                val titleColor = if (path.titleColor != null) {
                    colorResource(path.titleColor)
                } else {
                    AppTheme.colors.text
                }
                AppText(
                    path.title,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

// The title is announced when it has text; otherwise the tile's description or the default label
private fun applyContentDescription(path: Tile, defaultLabel: String, receiver: SemanticsPropertyReceiver) {
    // The button role is set on every path, before the description is chosen.
    receiver.role = Role.Button
    val title = path.title
    if (!title.isNullOrBlank()) {
        receiver.contentDescription = title
        return
    }
    // A blank title also falls through to here; for example, title "  " with a null description
    // announces defaultLabel.
    val description = path.contentDescription
    receiver.contentDescription = description ?: defaultLabel
}
