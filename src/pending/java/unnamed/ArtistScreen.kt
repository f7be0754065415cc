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
        val shape = if (state.collectionTile.type == ItemType.MEDIA) {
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
            TileArtwork(
                tile = state.collectionTile,
                modifier = Modifier.fillMaxSize()
            )
            // Keyed on the tile, so the callback runs once when the header's tile first appears
            // and again only when a different tile is supplied; recomposition with the same tile
            // does not repeat it.
            LaunchedEffect(state.collectionTile) {
                onCollectionItem(state.collectionTile)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The heading takes all width left after the icon button, so a long heading shrinks
            // rather than pushing the button off screen.
            TitleText(
                text = state.heading, modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The button and its image share the 26 dp size, so the touch target is no larger than
            // the icon.
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(26.dp)
            ) {
                Image(
                    painter = painterResource(state.iconRes),
                    contentDescription = stringResource(state.iconDescriptionRes),
                    modifier = Modifier.size(26.dp)
                )
            }
        }
    }
}

@Composable
fun ArtistScreenComposable(
    modifier: Modifier = Modifier,
    state: ArtistState,
    topBarState: TopBarState,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onEvent: (MenuEvent) -> Unit = {},
    onItemEvent: (ItemEvent) -> Unit = {},
    onCollectionItem: suspend (CollectionTileState) -> Unit = {},
) {
    ScreenTheme {
        // Shared progress for every collection that is still loading
        val loadingProgress by rememberInfiniteTransition("Collection Loading Animation").animateLoadingProgress()
        Box(modifier = modifier) {
            LargeTopBarScreen(
                modifier = Modifier.fillMaxSize(),
                topBarState = topBarState,
                headerContent = {
                    if (state.state !is ContentState.Loading) {
                        ArtistHeader(
                            state = state.header,
                            onCollectionItem = onCollectionItem,
                            onClick = {
                                onEvent(MenuEvent.HeaderMenuClick)
                            }
                        )
                    }
                },
                backIcon = R.drawable.ic_back,
                closeIcon = R.drawable.ic_close,
                showTitle = false,
                showActions = false,
                onBack = onBack,
                onClose = onClose,
                onTitleClick = {},
                actions = {},
                content = {
                    if (state.state is ContentState.Loading) {
                        // While loading, no list items are emitted at all; the header is hidden
                        // too, so only the centered progress indicator below is visible.
                        return@LargeTopBarScreen
                    }

                    if (state.description.isNotEmpty()) {
                        // Fixed keys on the single items keep their identity stable in the lazy
                        // list when optional sections such as this one appear or disappear.
                        item(key = "artistDesc") {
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
                        // The count and subtitle are switched off, and this title is never shown
                        // in a loading state.
                        CollectionTitle(
                            title = state.collectionTitle,
                            showCount = false,
                            subtitle = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(R.dimen.screen_margin)),
                            onClick = {
                                onEvent(MenuEvent.MoreTracksClick)
                            },
                            onLongClick = {},
                            loading = false,
                        )
                        // The bottom gap uses the screen margin so the spacing below the title
                        // matches the side padding.
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_margin)))
                    }

                    if (state.hasPlayAll && state.actions.isNotEmpty()) {
                        item(key = "playAll") {
                            PlayAllHeader(state.actions, onMenuClick = {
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

                    items(state.items) { item ->
                        renderItem(
                            item,
                            Modifier.fillMaxWidth(),
                            onClick = {
                                onItemEvent(ItemEvent.Selected(item))
                            },
                            onLongClick = {
                                onItemEvent(ItemEvent.LongPressed(item))
                            },
                            onOptionsClick = {
                                onItemEvent(ItemEvent.OptionsPressed(item))
                            },
                            onVisible = { onCollectionItem(it) },
                            progress = loadingProgress,
                        )
                    }

                    if (state.hasAlbums) {
                        item(key = "albums") {
                            Spacer(modifier = Modifier.height(24.dp))
                            CollectionRow(
                                collection = state.albums,
                                modifier = Modifier.fillMaxWidth(),
                                progress = if (state.albums.isLoading) {
                                    loadingProgress
                                } else null,
                                onTap = {
                                    onEvent(
                                        MenuEvent.MoreAlbumClick
                                    )
                                },
                                onSelect = { item ->
                                    onItemEvent(ItemEvent.Selected(item))
                                },
                                onLongSelect = { item ->
                                    onItemEvent(ItemEvent.LongPressed(item))
                                },
                                onItemShown = { item, _ ->
                                    onCollectionItem(item)
                                },
                            )
                        }
                    }

                    if (state.hasSimilar) {
                        item(key = "similarArtist") {
                            Spacer(modifier = Modifier.height(24.dp))
                            CollectionRow(
                                collection = state.similar,
                                modifier = Modifier.fillMaxWidth(),
                                progress = if (state.similar.isLoading) {
                                    loadingProgress
                                } else null,
                                onTap = {
                                    onEvent(
                                        MenuEvent.MoreArtistClick
                                    )
                                },
                                onSelect = { item ->
                                    onItemEvent(ItemEvent.Selected(item))
                                },
                                onLongSelect = { item ->
                                    onItemEvent.invoke(ItemEvent.LongPressed(item))
                                },
                                onItemShown = { item, _ ->
                                    onCollectionItem(item)
                                },
                            )
                            // The final spacer leaves a screen-margin gap below the last section.
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.screen_margin)))
                        }
                    }
                }
            )
            // Drawn after the list inside the Box, so it sits on top of the screen and is centered
            // over it while the content is empty.
            if (state.state is ContentState.Loading) {
                // This indicator is separate from the shared progress value used by the
                // placeholders.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
