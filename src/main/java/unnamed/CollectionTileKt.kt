/*
 * Renders a collection tile in one of three forms chosen from CollectionTileState: a skeleton of
 * placeholder-colored blocks while loading, an artwork card with the heading centered over it, or
 * artwork with heading and subheading stacked below. The artwork card is defined once as a lambda
 * and reused by both loaded layouts. Click and long-click handling is attached only when the
 * artwork state is not EMPTY, and the impression callback runs only in the stacked layout.
 * PlayListImage separately loads a URL image with Coil and falls back to a drawable.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.size.Scale
import com.velrofen.heos.phone.R

/**
 * Collection tile: a skeleton placeholder while the tile is loading, otherwise the
 * artwork card with either a centered title on top of it or a title and subtitle below it.
 */
@Composable
fun CollectionTile(
    tile: CollectionTileState,
    modifier: Modifier = Modifier,
    placeholderColor: Color = AppTheme.colors.lightFillColor,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onImpression: suspend (CollectionTileState) -> Unit = {},
) {
    // The skeleton uses the same width and height resources as the stacked loaded layout, so
    // replacing it with content keeps the tile's footprint.
    if (tile.loading) {
        Column(
            modifier = modifier
                .width(dimensionResource(R.dimen.collection_tile_artwork_size))
                .height(dimensionResource(R.dimen.collection_tile_height))
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Card(
                    modifier = Modifier.size(dimensionResource(R.dimen.collection_tile_artwork_size)),
                    shape = AppTheme.shapes.mediaTile,
                ) {
                    // A flat fill stands in for artwork and is clipped to the card's mediaTile
                    // shape.
                    Spacer(Modifier.fillMaxSize().background(placeholderColor))
                }
            }
            Spacer(Modifier.size(dimensionResource(R.dimen.collection_tile_title_spacing)))
            // Placeholder bars are as tall as the text they stand in for
            val titleHeight = with(LocalDensity.current) { AppTheme.typography.title.fontSize.toDp() }
            val subtitleHeight = with(LocalDensity.current) { AppTheme.typography.subtitle.fontSize.toDp() }
            // The title and subtitle bars have fixed widths from resources, so they do not depend
            // on the text they replace.
            Spacer(
                Modifier
                    .width(dimensionResource(R.dimen.collection_tile_title_placeholder_width))
                    .height(titleHeight)
                    .background(placeholderColor)
            )
            Spacer(Modifier.size(dimensionResource(R.dimen.collection_tile_subtitle_spacing)))
            Spacer(
                Modifier
                    .width(dimensionResource(R.dimen.collection_tile_subtitle_placeholder_width))
                    .height(subtitleHeight)
                    .background(placeholderColor)
            )
        }
    } else {
        // EMPTY tiles get the caller's modifier unchanged, so they are neither clickable nor
        // merged for accessibility. Other tiles merge descendant semantics so the title and
        // subtitle are read as one node, and they carry labels for the click and long-click
        // actions.
        val tileModifier = if (tile.artworkState == ArtworkState.EMPTY) {
            modifier
        } else {
            modifier
                .semantics(mergeDescendants = true) {}
                .combinedClickable(
                    onClickLabel = stringResource(R.string.collection_tile_click_label),
                    onLongClickLabel = stringResource(R.string.collection_tile_long_click_label),
                    onLongClick = onLongClick,
                    onClick = onClick,
                )
        }
        // Only MEDIA tiles get the rounded mediaTile shape. Every other type is square-cornered,
        // and both get the same 0.5dp outline border.
        val artwork: @Composable () -> Unit = {
            Card(
                modifier = Modifier.size(dimensionResource(R.dimen.collection_tile_artwork_size)),
                shape = if (tile.type == TileType.MEDIA) {
                    AppTheme.shapes.mediaTile
                } else {
                    RectangleShape
                },
                border = BorderStroke(0.5.dp, AppTheme.colors.outline),
            ) {
                AlbumArtwork(tile, Modifier.fillMaxSize())
            }
        }
        // In the overlay layout, the clickable modifier is sized to the artwork square. This
        // layout shows no subheading and launches no impression callback.
        if (tile.showThumbnail) {
            Column {
                Box(
                    modifier = tileModifier.size(dimensionResource(R.dimen.collection_tile_artwork_size)),
                    contentAlignment = Alignment.Center,
                ) {
                    artwork()
                    // Box draws its children in order, so the heading is painted on top of the
                    // artwork. It is white unless the tile supplies a heading color.
                    TileOverlayTitle(
                        text = tile.heading,
                        modifier = Modifier.fillMaxWidth(),
                        color = if (tile.headingColor != null) {
                            resolveTileColor(tile.headingColor)
                        } else {
                            Color.White
                        },
                        textAlign = TextAlign.Center,
                    )
                }
                // This spacer sits outside the Box that carries tileModifier, so it is not part of
                // the touch target.
                Spacer(Modifier.height(dimensionResource(R.dimen.collection_tile_bottom_spacing)))
            }
        } else {
            // Here the clickable modifier wraps the whole column, so tapping the text triggers the
            // same actions as tapping the artwork.
            Column(
                modifier = tileModifier
                    .width(dimensionResource(R.dimen.collection_tile_artwork_size))
                    .height(dimensionResource(R.dimen.collection_tile_height))
            ) {
                artwork()
                Spacer(Modifier.size(dimensionResource(R.dimen.collection_tile_title_spacing)))
                TileTitle(
                    text = tile.heading,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (tile.headingColor != null) {
                        resolveTileColor(tile.headingColor)
                    } else {
                        AppTheme.colors.primaryText
                    },
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.collection_tile_subtitle_spacing)))
                TileSubtitle(
                    text = tile.subHeading,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (tile.subHeadingColor != null) {
                        resolveTileColor(tile.subHeadingColor)
                    } else {
                        AppTheme.colors.secondaryText
                    },
                )
                // The effect is keyed on the tile. It runs when this branch enters composition,
                // runs again whenever a tile that is not equal is passed, and is cancelled if the
                // branch leaves composition while onImpression is still suspended.
                LaunchedEffect(tile) {
                    onImpression(tile)
                }
            }
        }
    }
}

/**
 * Playlist image loaded from [url]; shows the [placeholder] drawable alone when the url is blank,
 * and while loading or on error otherwise.
 */
@Composable
fun PlayListImage(
    modifier: Modifier = Modifier,
    url: String = "",
    placeholder: Int = R.drawable.playlist_placeholder,
    ratio: Float = 1.0f,
) {
    // The painter is resolved before branching because it serves as the blank-url image and also
    // as the loading and error image.
    val placeholderPainter = painterResource(placeholder)
    // isBlank covers empty and whitespace-only urls. Only this branch applies aspectRatio; for
    // example, ratio 1.5 at a width of 120dp gives a height of 80dp.
    if (url.isBlank()) {
        Image(
            placeholderPainter,
            contentDescription = null,
            modifier = modifier.aspectRatio(ratio),
        )
    } else {
        val context = LocalContext.current
        // The request is rebuilt only when url, placeholder or context changes, not on every
        // recomposition.
        val request = remember(url, placeholder, context) {
            // The crossfade is disabled, so the loaded image replaces the placeholder at once.
            // Scale.FIT fits the image within the target size, and allowHardware(false) asks Coil
            // for software rather than hardware bitmaps.
            ImageRequest.Builder(context)
                .data(url)
                .crossfade(false)
                .scale(Scale.FIT)
                .allowHardware(false)
                .build()
        }
        // The same placeholder drawable is shown while loading and after a failed load.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier,
            placeholder = placeholderPainter,
            error = placeholderPainter,
        )
    }
}
