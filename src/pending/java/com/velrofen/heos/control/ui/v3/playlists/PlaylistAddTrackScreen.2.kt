package com.velrofen.heos.control.ui.v3.playlists

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AiosDivider
import unnamed.AiosItemRow
import unnamed.AiosTextEditorial
import unnamed.AppTheme
import unnamed.LoadingIndicator
import unnamed.MediaItem
import unnamed.PlaylistAddTrackState
import unnamed.lma
import unnamed.paragraphM

/**
 * Content for the "Add Track to Playlist" screen.
 *
 * Shows a loading indicator while [state] is loading; otherwise a title, a subtitle
 * and a list that starts with a "new playlist" entry followed by the items of [state].
 *
 * Stateless composable: all data arrives via [state] and all user actions are
 * forwarded through [onEvent].
 *
 * @param modifier Optional layout modifier for the root container.
 * @param state Immutable snapshot of the screen state.
 * @param onEvent Callback that receives user actions declared in [PlaylistsEvent].
 * @param onTrackAdded Suspending callback handed to every item row.
 */
@Composable
private fun PlaylistAddTrackScreenContent(
    modifier: Modifier = Modifier,
    state: PlaylistAddTrackState = PlaylistAddTrackState(),
    onEvent: (PlaylistsEvent) -> Unit = { },
    onTrackAdded: suspend (MediaItem) -> Unit = { },
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        when {
            // While loading, neither the title nor the list is composed, so any scroll position in
            // the list is dropped until loading ends.
            state.isLoading -> {
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The semantics block passes this node's properties to lma.r.
                    AiosTextEditorial(
                        text = stringResource(R.string.playlist_add_track_title),
                        modifier = Modifier
                            .semantics { lma.r(this) }
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                    )

                    paragraphM(
                        text = stringResource(R.string.playlist_add_track_subtitle),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )

                    Spacer(modifier = Modifier.height(32.dp))
                    // The weight makes the list take only the height left after the title,
                    // subtitle and spacer, so it scrolls inside the column instead of pushing past
                    // the screen bottom.
                    LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        // The fixed key keeps this entry distinct from item keys, so it must not
                        // equal any item id; it always stays first, even when the item list is
                        // empty.
                        item(key = "newPlaylist") {
                            AiosPLaylistNewPlaylist(
                                modifier = Modifier.fillMaxWidth(),
                                onEvent = onEvent
                            )
                            // The divider is drawn in the same item as the new-playlist entry, so
                            // it scrolls with that entry and sits only between it and the first
                            // item.
                            val indent = dimensionResource(R.dimen.divider_horizontal_padding)
                            AiosDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = indent),
                                thickness = 2.dp,
                                color = AppTheme.colors.divider
                            )
                        }
                        // Item ids serve as keys, so duplicate ids in the state would make the
                        // list throw; unique keys also keep row state attached to the right item
                        // when the list changes.
                        items(
                            items = state.items,
                            key = { item -> item.id },
                        ) { item ->
                            AiosItemRow(
                                item = item,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    onEvent(
                                        PlaylistsEvent.ItemClicked(item)
                                    )
                                },
                                onTrackAdded = onTrackAdded
                            )
                        }
                    }
                }
            }
        }
    }
}
