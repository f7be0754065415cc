package com.velrofen.heos.control.ui.v3.playlists

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.CollectionTileState
import unnamed.FilterMenu
import unnamed.HeosContextMenuItem
import unnamed.LargeTopBarScreen
import unnamed.LoadingIndicator
import unnamed.PlaylistUiData
import unnamed.PlaylistsState
import unnamed.SearchResultRow
import unnamed.TopBarState

/**
 * The account's playlists list: a large top bar (back, title, the page's menu: create playlist ...),
 * then one row per playlist (its name and artwork; the playlist now playing highlighted). A tap
 * opens the playlist (View), a long tap its queue options (Queue); a row coming into view asks
 * for its artwork. While the first load runs a spinner is shown.
 */
@Composable
fun PlaylistsScreenContent(
    topBarState: TopBarState,
    uiState: PlaylistsState,
    menuItems: List<HeosContextMenuItem>,
    onEvent: (UiAction) -> Unit,
    onBack: () -> Unit,
    loadImage: suspend (PlaylistUiData) -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        LargeTopBarScreen(
            listState = uiState.scrollState,
            state = topBarState.copy(showCustomActions = menuItems.isNotEmpty(), isLarge = true),
            backIconRes = R.drawable.ic_back,
            actionIconRes = null,
            onNavigate = onBack,
            onRefresh = { onEvent(UiAction.Refresh) },
            topBarContent = {
                Box {
                    IconButton(
                        onClick = { menuExpanded = true },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(26.dp),
                    ) {
                        Image(
                            painter = painterResource(if (menuExpanded) R.drawable.ic_more_active else R.drawable.ic_more),
                            contentDescription = stringResource(R.string.more_options),
                            modifier = Modifier.size(26.dp),
                        )
                    }
                    FilterMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                        items = menuItems,
                    )
                }
            },
            listContent = {
                if (!uiState.isLoading) {
                    items(uiState.data) { playlist ->
                        SearchResultRow(
                            item = playlist.toTile(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { onEvent(UiAction.View(playlist)) },
                            onLongClick = { onEvent(UiAction.Queue(playlist)) },
                            onItemShown = { loadImage(playlist) },
                        )
                    }
                }
            },
        )
        if (uiState.isLoading) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/** The list row's tile for a playlist: its name, artwork and load state; an account playlist. */
internal fun PlaylistUiData.toTile(): CollectionTileState = CollectionTileState(
    id = id,
    heading = name,
    thumbnailPath = image,
    artworkState = artworkState,
    heosPlaylist = true,
    highlighted = isPlaying,
    selectable = isSelected,
)
