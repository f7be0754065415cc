/*
 * Renders an artist page: a header with artwork, heading and favourite icon, then a lazy list with
 * a description, a collection title, an optional play-all row, item rows and two carousels for
 * albums and similar artists. ArtistScreenComposable routes each gesture to one of three
 * callbacks: onEvent for menu events, onItemEvent for tap or long-press on an item, and the
 * suspend onCollectionItem hook when a tile is shown. While headerState is Loading, the header and
 * every list entry are left out and a centred spinner is drawn instead. One infinite transition
 * produces the progress value that each still-loading carousel receives.
 */
package unnamed

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * Draws the artwork card, then a row holding the heading and a 26dp icon button. onCollectionItem
 * runs from a coroutine tied to state.row, and onClick is passed through unchanged as the button's
 * tap handler.
 */
@Composable
fun ArtistHeader(
    modifier: Modifier = Modifier, state: ArtistHeaderState,
    onCollectionItem: suspend (CollectionTileState) -> Unit = {},
    onClick: () -> Unit = {},
) {

    Column(
        modifier = modifier.padding(horizontal = dimensionResource(R.dimen.screen_margin)),
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(24.dp))

        // Media tiles use the theme's shape, everything else is shown round
        val shape = if (state.row.type == TileType.MEDIA) {
            AppTheme.shapes.medium
        } else {
            CircleShape
        }

        Card(
            modifier = Modifier
                .size(dimensionResource(R.dimen.artist_image_size))
                .align(Alignment.CenterHorizontally),
            shape = shape,
            border = BorderStroke(width = 0.5.dp, color = AppTheme.colors.outline),
        ) {
            AlbumArtwork(
                item = state.row,
                modifier = Modifier.fillMaxSize()
            )
            // Keyed on state.row, so onCollectionItem runs when the card first composes and again
            // only when row changes by equality. A new row cancels a call that is still suspended.
            // Recomposing with an equal row does not rerun it.
            LaunchedEffect(state.row) {
                onCollectionItem(state.row)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left after the 8dp spacer and the 26dp
            // button, so a long heading gets narrower instead of pushing the button off the row.
            TitleText(
                text = state.heading, modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.size(8.dp))
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(26.dp)
            ) {
                // The icon and its description both come from state. This button only emits
                // onClick and never changes the icon itself, so the new icon appears only after
                // the caller supplies a new state.
                Image(
                    painter = painterResource(state.favouriteIcon),
                    contentDescription = stringResource(state.iconDescriptionRes),
                    modifier = Modifier.size(26.dp)
                )
            }
        }
    }
}

/**
 * Builds the whole artist screen from ArtistUiState. Back and close go to onBack and onClose
 * through the top bar. Section taps become MenuEvent values, item taps become ItemAction values,
 * and shown tiles call onCollectionItem.
 */
@Composable
fun ArtistScreenComposable(
    modifier: Modifier = Modifier,
    state: ArtistUiState,
    topBarState: TopBarState,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onEvent: (MenuEvent) -> Unit = {},
    onItemEvent: (ItemAction) -> Unit = {},
    onCollectionItem: suspend (CollectionTileState) -> Unit = {},
) {
    AppTheme {
        // Shared progress for every collection that is still loading
        val loadingProgress by rememberInfiniteTransition("Collection Loading Animation").animateLoadingProgress()
        // The Box exists so the loading spinner can be layered over the full-size top-bar screen.
        Box(modifier = modifier) {
            LargeTopBarScreen(
                modifier = Modifier.fillMaxSize(),
                state = topBarState,
                headerContent = {
                    if (state.headerState !is ContentState.Loading) {
                        // Visibility depends on state.headerState, but the content comes from
                        // state.header. A tap on the favourite icon is sent as
                        // MenuEvent.ToggleFavourite.
                        ArtistHeader(
                            state = state.header,
                            onCollectionItem = onCollectionItem,
                            onClick = {
                                onEvent(MenuEvent.ToggleFavourite)
                            }
                        )
                    }
                },
                backIconRes = R.drawable.ic_back,
                actionIconRes = R.drawable.ic_close,
                onNavigate = onBack,
                onAction = onClose,
                listContent = {
                    if (state.headerState is ContentState.Loading) {
                        // Returns from the listContent lambda before any item is added, so the
                        // list stays empty while the header is loading. Without this return,
                        // sections would appear under a missing header.
                        return@LargeTopBarScreen
                    }

                    if (state.description.isNotEmpty()) {
                        // Fixed keys such as "artistDesc" and "albums" keep each section's
                        // identity and scroll position when the sections above it appear or
                        // disappear. The keys must stay unique within this list.
                        item(key = "artistDesc") {
                            // At most two lines are shown, with an ellipsis. The rest of the text
                            // is reached only through the "read more" row below, which emits
                            // MoreDescClick.
                            Text(
                                text = state.description,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(R.dimen.screen_margin)),
                                color = AppTheme.colors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTheme.typography.body,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // With indication set to null there is no ripple or highlight on tap.
                            // The remembered interaction source is kept with this list item's
                            // composition.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(R.dimen.screen_margin))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            onEvent(MenuEvent.MoreDescClick)
                                        }
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                LabelText(
                                    text = stringResource(R.string.read_more),
                                    modifier = Modifier,
                                    color = AppTheme.colors.accent,
                                )
                                Icon(
                                    painter = painterResource(R.drawable.ic_read_more),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = AppTheme.colors.accent,
                                )
                            }
                        }
                    }

                    item(key = "collectionHeader") {
                        Spacer(modifier = Modifier.height(24.dp))
                        // The collection title doubles as a link and emits MoreTracksClick. It is
                        // shown even when collectionItems is empty.
                        TitleText(
                            text = state.collectionTitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(R.dimen.screen_margin))
                                .clickable {
                                    onEvent(MenuEvent.MoreTracksClick)
                                },
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_margin)))
                    }

                    if (state.hasPlayAll && state.tracks.isNotEmpty()) {
                        // Needs both conditions. For example, hasPlayAll true with an empty tracks
                        // list shows no play-all row or divider.
                        item(key = "playAll") {
                            ContainerHeader(state.tracks, onClick = {
                                onEvent(MenuEvent.PlayAllMenuClick)
                            })
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dimensionResource(R.dimen.screen_margin)),
                                thickness = 2.dp,
                                color = AppTheme.colors.divider
                            )
                        }
                    }

                    items(state.collectionItems) { item ->
                        SearchResultRow(
                            item,
                            Modifier.fillMaxWidth(),
                            onClick = {
                                onItemEvent(ItemAction.Select(item))
                            },
                            onLongClick = {
                                onItemEvent(ItemAction.More(item))
                            },
                            onItemShown = { onCollectionItem(it) },
                        )
                    }

                    if (state.hasAlbums) {
                        // Uses the same wiring as the similar-artist carousel: tapping the section
                        // emits MoreAlbumClick, tiles map to Select or More, and a shown tile
                        // calls onCollectionItem. The second argument of onItemShown is ignored.
                        item(key = "albums") {
                            Spacer(modifier = Modifier.height(24.dp))
                            CollectionRow(
                                collection = state.albumSection,
                                modifier = Modifier.fillMaxWidth(),
                                progress = if (state.albumSection.contentState is ContentState.Loading) {
                                    // Receives the shared progress only while the album section is
                                    // Loading, otherwise null. If both carousels are loading, they
                                    // animate in step because the progress comes from one
                                    // transition.
                                    loadingProgress
                                } else null,
                                onTap = {
                                    onEvent(
                                        MenuEvent.MoreAlbumClick
                                    )
                                },
                                onSelect = { item ->
                                    onItemEvent(ItemAction.Select(item))
                                },
                                onLongSelect = { item ->
                                    onItemEvent(ItemAction.More(item))
                                },
                                onItemShown = { item, _ ->
                                    onCollectionItem(item)
                                },
                            )
                        }
                    }

                    if (state.hasSimilarArtists) {
                        // Similar-artist carousel. Tapping the section emits MoreArtistClick, and
                        // items are handled the same way as albums.
                        item(key = "similarArtist") {
                            Spacer(modifier = Modifier.height(24.dp))
                            CollectionRow(
                                collection = state.similarSection,
                                modifier = Modifier.fillMaxWidth(),
                                progress = if (state.similarSection.contentState is ContentState.Loading) {
                                    // Progress is passed only while similarSection is Loading,
                                    // otherwise null, just as for albums.
                                    loadingProgress
                                } else null,
                                onTap = {
                                    onEvent(
                                        MenuEvent.MoreArtistClick
                                    )
                                },
                                onSelect = { item ->
                                    onItemEvent(ItemAction.Select(item))
                                },
                                onLongSelect = { item ->
                                    onItemEvent.invoke(ItemAction.More(item))
                                },
                                onItemShown = { item, _ ->
                                    onCollectionItem(item)
                                },
                            )
                            // This bottom margin sits inside the similar-artist item, so it exists
                            // only when hasSimilarArtists is true. Without that section, the list
                            // ends right after the albums or the item rows.
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_margin)))
                        }
                    }
                }
            )
            // Declared after LargeTopBarScreen inside the Box, so it draws on top, centred. It
            // shows under the same condition that hides the header and the list.
            if (state.headerState is ContentState.Loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
