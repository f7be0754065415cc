package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

/**
 * Quick select tile.
 *
 * @param tile The [QuickSelectTileItem] to display.
 * @param modifier The [FM] to adjust layout or behavior of the tile.
 * @param alignment The [AL] to position the tile's text.
 * @param onClick Optional callback that triggers when the item is clicked.
 * @param onLongClick Optional callback that triggers when the item is long-clicked.
 */
@Composable
fun QuickSelectTile(
    tile: QuickSelectTileItem,
    modifier: FM = FM,
    alignment: AL = AL.standard(),
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    // Click handling is applied before the background, so the clickable area is the same as the
    // painted tile area and both follow the outer modifier's size.
    val tileModifier = modifier
        .combinedClickable(
            onLongClick = onLongClick,
            onClick = onClick,
        )
        .background(
            color = ColorResources.color(tile.backgroundColor ?: AppResources.ColorIds.quickSelectTileBackground),
            shape = AppTheme.shapes.tile,
        )

    // The alignment positions the title text inside the tile rather than positioning the tile
    // itself.
    Box(
        modifier = tileModifier,
        contentAlignment = alignment,
    ) {
        // With a null title the box is drawn empty, as a plain coloured tile that still responds
        // to clicks.
        tile.title?.also { tileTitle ->
            Text(
                text = tileTitle,
                modifier = FM.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 8.dp,
                ),
                color = ColorResources.color(tile.textColor ?: AppResources.ColorIds.quickSelectTileText),
            )
        }
    }
}
