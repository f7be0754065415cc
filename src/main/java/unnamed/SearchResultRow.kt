/*
 * Draws a search result row in one of two forms, chosen by the item's loading flag: a placeholder
 * with an empty framed tile and two grey bars, or the full row with artwork, labels and optional
 * trailing controls. Both forms share the same row padding, tile shape rule, tile size and 8dp
 * gaps, so the row keeps its layout when loading ends. The private helpers supply the placeholder
 * bars, the artwork fill and the menu icon. Taps go to the caller's click and long-click
 * callbacks, and the caller is told once a loaded item has been composed.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * Renders one search result row: an artwork tile followed by the heading (with an optional
 * quality badge), an optional subtitle, an optional disclosure icon and an optional menu button.
 * While the item is still loading, placeholder bars are shown in place of the labels.
 */
@Composable
fun SearchResultRow(
    item: CollectionTileState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onItemShown: suspend (CollectionTileState) -> Unit = {},
) {
    // Only the loaded branch holds the LaunchedEffect, so onItemShown never runs for a loading
    // item.
    if (item.loading) {
        Row(
            modifier = modifier.tileClickable(onLongClick = onLongClick, onClick = onClick).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty Surface uses the same shape, size and border as the artwork tile, so the
            // placeholder takes the same space as the loaded row.
            Surface(
                shape = if (item.type == TileType.MEDIA) MaterialTheme.shapes.medium else CircleShape,
                modifier = Modifier.size(dimensionResource(AppResources.Dimens.search_result_image_size)),
                border = BorderStroke(0.5f.dp, MaterialTheme.colorScheme.outline)) {}

            Spacer(modifier = Modifier.size(8f.dp))

            val densityHeading = LocalDensity.current
            // Converting the font size from sp to dp makes each bar as tall as one line's font
            // size at the current font scale; for example, 16sp at font scale 1.5 gives a 24dp
            // bar.
            val headerHeight = densityHeading.run { MaterialTheme.typography.titleMedium.fontSize.toDp() }
            val densitySubtitle = LocalDensity.current
            val subtitleHeight = densitySubtitle.run { MaterialTheme.typography.bodyMedium.fontSize.toDp() }

            // BoxWithConstraints gives the helper the width left after the tile and spacer, and
            // the bar widths are taken from that width.
            BoxWithConstraints(modifier = Modifier.weight(1f)) {
                ResultLabels(headerHeight, subtitleHeight, this)
            }
        }
    } else {
        Row(
            modifier = modifier.tileClickable(onLongClick = onLongClick, onClick = onClick).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Artwork tile.
            Surface(
                shape = if (item.type == TileType.MEDIA) MaterialTheme.shapes.medium else CircleShape,
                modifier = Modifier.size(dimensionResource(AppResources.Dimens.search_result_image_size)),
                border = BorderStroke(0.5f.dp, MaterialTheme.colorScheme.outline)) {
                // The artwork fills the whole clipped tile, so the tile's shape and border frame
                // the image.
                ResultSeparator(item)
            }

            Spacer(modifier = Modifier.size(8f.dp))

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // Heading label with an optional quality badge.
                Row(modifier = Modifier.wrapContentWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1 lets the heading take the width left over, so the quality badge
                    // stays at the end, and long headings are cut with an ellipsis after two
                    // lines.
                    TextGeneralTitle(item.heading,
                        Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2)

                    // The badge and its 8dp spacer appear only when qualityIcon is non-null; the
                    // icon is scaled to 14dp high with its own width.
                    item.qualityIcon?.let {
                        Spacer(modifier = Modifier.size(8f.dp))

                        Image(painterResource(it),
                            contentDescription = null,
                            modifier = Modifier.height(14f.dp).wrapContentWidth())
                    }
                }

                // Blank or whitespace-only subheadings are skipped together with their 2dp spacer,
                // so a single heading line stays centred.
                if(!item.subHeading.isBlank()) {
                    Spacer(modifier = Modifier.size(2f.dp))

                    renderTextGeneralSubtitle(
                        item.subHeading,
                        null,
                        Modifier.fillMaxWidth(1f),
                        color = MaterialTheme.colorScheme.onSurface)
                }
            }

            if(item.showDisclosure) {
                Spacer(modifier = Modifier.size(8f.dp))

                Image(
                    painterResource(AppResources.Drawables.ic_disclosure),
                    contentDescription = null,
                    modifier = Modifier.size(26f.dp))
            }

            if (item.showMenu) {
                Spacer(modifier = Modifier.size(8f.dp))

                // The menu button calls onLongClick, so tapping it does the same as a long press
                // on the row.
                IconButton(onLongClick, modifier = Modifier.size(26f.dp)) {
                    ResultActionIcon(item)
                }
            }

            // Keyed on item, the effect runs once when the loaded row enters composition and again
            // when an unequal item is passed in; it is cancelled if the row leaves composition or
            // goes back to loading.
            LaunchedEffect(item) {
                onItemShown(item)
            }
        }
    }
}

@Composable
private fun ResultLabels(headerHeight: Dp, subtitleHeight: Dp, headerScope: BoxWithConstraintsScope) {
    // remember has no keys, so both widths come from the first maxWidth and stay fixed after that;
    // for example, 200dp gives a 150dp heading bar and a 100dp subtitle bar.
    val headerWidth = remember { headerScope.maxWidth * 0.75f }
    val subtitleWidth = remember { headerScope.maxWidth * 0.50f }

    // The bars are separated by the same 2dp gap as the loaded heading and subtitle.
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        Spacer(
            modifier = Modifier.width(headerWidth).height(headerHeight).background(MaterialTheme.colorScheme.surfaceVariant))

        Spacer(modifier = Modifier.size(2f.dp))

        Spacer(
            modifier = Modifier.width(subtitleWidth).height(subtitleHeight).background(MaterialTheme.colorScheme.surfaceVariant))
    }
}

@Composable
private fun ResultSeparator(he: CollectionTileState) {
    AlbumArtwork(he, modifier = Modifier.fillMaxSize())
}

@Composable
private fun ResultActionIcon(he: CollectionTileState) {
    // The three-dot icon takes its tint from the item's menuTint(), so each item sets its own menu
    // icon colour.
    Icon(
        painterResource(AppResources.Drawables.ic_more),
        contentDescription = null,
        modifier = Modifier.size(26f.dp),
        tint = he.menuTint()
    )
}
