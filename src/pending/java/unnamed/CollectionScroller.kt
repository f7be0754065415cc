/*
 * Renders one titled, horizontally scrolling collection of tiles as a composable, with two private
 * sample states built alongside it. CollectionScroller first decides from the state's flags
 * whether to draw nothing, the loaded content or a loading and error skeleton. Loaded content
 * stacks a heading, then either a banner or an optional featured tile plus a tile row. The
 * skeleton draws ten loading tiles under the heading and can overlay a centred error title and
 * message. Every tile interaction is passed up through the caller's callbacks, and no state is
 * held here.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * Sample loaded state: five row tiles plus a separate featured tile, with a title long enough to
 * wrap over several lines.
 */
private val newMusic = CollectionState(
    status = CollectionStatus.Ready,
    heading = "New Music",
    isHeadingClickable = false,
    tiles = listOf(
        CollectionTileState(
            title = "A Very long  () title that (wraps) multiple lines ()",
            subTitle = "TuneIn"
        ),
        CollectionTileState(
            title = "Fire and the Flood",
            subTitle = "Vance Joy - Dream"
        ),
        CollectionTileState(
            title = "Anti-Hero",
            subTitle = "Taylor Swift"
        ),
        CollectionTileState(
            title = "Rain On Me",
            subTitle = "Lady Gaga"
        ),
        CollectionTileState(
            title = "Smile",
            subTitle = "Katy Perry"
        )
    ),
    displayedTile = CollectionTileState(
        title = "Kings",
        subTitle = "Florence and the Machine"
    ),
    additionalSubHeading = "Top recommended"
)

/**
 * Sample state with ten tiles, empty artwork, no featured tile and the placeholder flag turned
 * off.
 */
private val emptyCollection = CollectionState(
    status = CollectionStatus.Ready,
    heading = "New Music",
    isHeadingClickable = false,
    tiles = List(10) {
        CollectionTileState(
            artwork = ArtworkState.EMPTY
        )
    },
    displayedTile = null,
    additionalSubHeading = "Top recommended",
    isPlaceholder = false
)

/**
 * The banner, featured tile, row and title all use collection_horizontal_padding on both sides so
 * their edges line up; headingColor only tints the loading tiles' text, and contentPadding only
 * feeds the loading row's graphics layer.
 */
@Composable
fun CollectionScroller(
    collectionState: CollectionState,
    modifier: Modifier = Modifier,
    contentPadding: Float? = null,
    headingColor: Color = AppTheme.colors.headingText,
    onClick: () -> Unit = {},
    onTileClick: (CollectionTileState) -> Unit = {},
    onTileLongClick: (CollectionTileState) -> Unit = {},
    onItemAction: suspend (CollectionTileState, CollectionState) -> Unit = { _, _ -> }
) {
    // An empty, loaded collection that would show a banner draws nothing at all. With showBanner
    // false, the same empty collection still reaches the loaded branch and draws its heading and
    // an empty row.
    if (collectionState.isEmpty && collectionState.showBanner && collectionState.isLoaded) {
        return
    }

    // The skeleton branch below is taken whenever isLoading is true or isLoaded is false, so a
    // state flagged both loading and loaded still shows placeholders.
    if (!collectionState.isLoading && collectionState.isLoaded) {
        Column(modifier = modifier) {
            if (collectionState.heading != null) {
                // In this branch the heading gets no subtitle, unlike the skeleton heading further
                // down.
                CollectionTitle(
                    title = collectionState.heading,
                    isClickable = collectionState.isHeadingClickable,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.collection_horizontal_padding),
                        end = dimensionResource(R.dimen.collection_horizontal_padding)
                    ),
                    onClick = onClick,
                    titleBadgeColor = if (collectionState.subHeadingColor != null) {
                        colorResource(collectionState.subHeadingColor)
                    } else {
                        null
                    }
                )
            }
            // All three conditions are needed: with showBanner true but a null thumbnailPath or
            // defaultThumbnail, the code falls through to the featured tile and row instead.
            if (collectionState.showBanner && collectionState.thumbnailPath != null && collectionState.defaultThumbnail != null) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.collection_banner_top_spacing)))
                CollectionBanner(
                    defaultThumbnail = collectionState.defaultThumbnail,
                    thumbnailPath = collectionState.thumbnailPath,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.collection_horizontal_padding),
                            end = dimensionResource(R.dimen.collection_horizontal_padding)
                        )
                        .fillMaxWidth(),
                    onClick = onClick
                )
                // The banner replaces both the featured tile and the tile row; it shares the
                // heading's onClick rather than the tile callbacks.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.collection_banner_bottom_spacing)))
            } else {
                // The featured tile is optional; when it is null, the row follows the heading
                // after a single spacer.
                if (collectionState.displayedTile != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.collection_item_spacing)))
                    // Its click, long-click and item-action callbacks all report displayedTile,
                    // and the item action also receives the whole collection state.
                    FeaturedCollectionTile(
                        tile = collectionState.displayedTile,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.collection_horizontal_padding),
                            end = dimensionResource(R.dimen.collection_horizontal_padding)
                        ),
                        label = collectionState.additionalSubHeading,
                        labelColor = collectionState.additionalSubHeadingColor,
                        onClick = { onTileClick(collectionState.displayedTile) },
                        onLongClick = { onTileLongClick(collectionState.displayedTile) },
                        onItemAction = { onItemAction(collectionState.displayedTile, collectionState) }
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.collection_item_spacing)))
                // Scroll position lives in collectionState.listState, so it is held by whoever
                // owns the state rather than by this composable.
                HorizontalCollectionRow(
                    items = collectionState.tiles,
                    state = collectionState.listState,
                    itemSpacing = dimensionResource(R.dimen.collection_item_spacing),
                    contentPadding = PaddingValues(
                        start = dimensionResource(R.dimen.collection_horizontal_padding),
                        end = dimensionResource(R.dimen.collection_horizontal_padding)
                    )
                ) { tile, _, _ ->
                    CollectionTile(
                        tile = tile,
                        onClick = { onTileClick(tile) },
                        onLongClick = { onTileLongClick(tile) },
                        onItemAction = { onItemAction(it, collectionState) }
                    )
                }
            }
        }
    } else {
        // Placeholder tiles shown until the collection content is available
        val placeholderTiles = List(10) {
            CollectionTileState(
                isLoading = true
            )
        }
        // The layer block runs only when the caller supplied contentPadding; otherwise the row is
        // drawn with an untouched layer.
        val rowModifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                if (contentPadding != null) {
                    i(contentPadding)
                }
            }
        // The Box lets the error column below be centred on top of the skeleton column.
        Box(modifier = modifier) {
            Column(modifier = Modifier.fillMaxWidth()) {
                if (collectionState.heading != null) {
                    // The placeholder look is used only when isPlaceholder is set and kpb.j0
                    // accepts the heading. The badge colour is resolved from a resource id only
                    // when one is present.
                    CollectionTitle(
                        title = collectionState.heading,
                        isClickable = collectionState.isHeadingClickable,
                        subtitle = collectionState.subHeading,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.collection_horizontal_padding),
                            end = dimensionResource(R.dimen.collection_horizontal_padding)
                        ),
                        onClick = onClick,
                        showPlaceholder = collectionState.isPlaceholder && kpb.j0(collectionState.heading),
                        titleBadgeColor = collectionState.subHeadingColor?.let { colorResource(it) }
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.collection_item_spacing)))
                }
                // This row gets no listState and no click callbacks, so loading tiles do not react
                // to input and do not share the loaded row's scroll position.
                HorizontalCollectionRow(
                    items = placeholderTiles,
                    modifier = rowModifier,
                    itemSpacing = dimensionResource(R.dimen.collection_item_spacing),
                    contentPadding = PaddingValues(
                        start = dimensionResource(R.dimen.collection_horizontal_padding),
                        end = dimensionResource(R.dimen.collection_horizontal_padding)
                    )
                ) { tile, _, _ ->
                    CollectionTile(
                        tile = tile,
                        textColor = headingColor
                    )
                }
            }
            // The error overlay is drawn after the skeleton column, so it appears over the loading
            // tiles.
            if (collectionState.hasError) {
                // A Failed status always uses the fixed error strings. Any other status supplies
                // its own messageRes and titleRes, which may be null. For example, a Failed status
                // shows collection_error_title over collection_error_message.
                val message = if (collectionState.status is CollectionStatus.Failed) {
                    R.string.collection_error_message
                } else {
                    collectionState.status.messageRes
                }
                val title = if (collectionState.status is CollectionStatus.Failed) {
                    R.string.collection_error_title
                } else {
                    collectionState.status.titleRes
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title and message are each optional, so a status with only a messageRes
                    // shows just the body text.
                    if (title != null) {
                        HeadlineText(
                            text = stringResource(title),
                            color = AppTheme.colors.titleText,
                            textAlign = TextAlign.Center
                        )
                    }
                    if (message != null) {
                        BodyText(
                            text = stringResource(message),
                            color = AppTheme.colors.messageText,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
