package com.velrofen.heos.control.ui.v3.favoritestation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.IconButton
import androidx.compose.material3.Icon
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
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.CollectionTileState
import unnamed.FilterMenu
import unnamed.HeosContextMenuItem
import unnamed.LargeTopBarScreen
import unnamed.LoadingIndicator
import unnamed.SearchResultRow
import unnamed.StationListState
import unnamed.TopBarState

/**
 * The favourite stations list: a large top bar (back, title) whose action is the page's menu, or
 * Done while the list is in edit mode or empty; the subtitle, then one row per station. A tap on
 * a row plays the station (StationClicked), a long tap enters edit mode; in edit mode each row
 * has a delete button (DeleteStation). While loading a spinner is shown.
 */
@Composable
fun FavouriteStationsScreenContent(
    topBarState: TopBarState,
    uiState: StationListState,
    subtitle: String,
    menuItems: List<HeosContextMenuItem>,
    onEvent: (FavouriteStationAction) -> Unit,
    onBack: () -> Unit,
    onImageRequested: suspend (CollectionTileState) -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    val stations = uiState.favouriteStations
    Box(modifier = Modifier.fillMaxSize()) {
        LargeTopBarScreen(
            state = topBarState.copy(showCustomActions = true, isLarge = true),
            backIconRes = R.drawable.ic_back,
            actionIconRes = null,
            pullRefreshEnabled = false,
            onNavigate = onBack,
            topBarContent = {
                // Done leaves edit mode (or, with nothing listed, the page); otherwise the button
                // opens the page's menu.
                val done = uiState.inEditMode || uiState.isEmpty
                val icon = when {
                    done -> R.drawable.ic_done
                    menuExpanded -> R.drawable.ic_more_active
                    else -> R.drawable.ic_more
                }
                Box {
                    IconButton(
                        onClick = {
                            when {
                                uiState.inEditMode -> onEvent(FavouriteStationAction.ExitEditMode)
                                uiState.isEmpty -> onEvent(FavouriteStationAction.BackPressed)
                                else -> menuExpanded = true
                            }
                        },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(26.dp),
                    ) {
                        Image(
                            painter = painterResource(icon),
                            contentDescription = stringResource(if (done) R.string.done else R.string.more_options),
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
                item(key = "subtitle") {
                    BodyText(
                        text = subtitle,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
                if (!uiState.loading) {
                    itemsIndexed(stations) { _, station ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            SearchResultRow(
                                item = station,
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    if (!uiState.inEditMode) onEvent(FavouriteStationAction.StationClicked(station))
                                },
                                onLongClick = {
                                    if (!uiState.inEditMode) onEvent(FavouriteStationAction.EnterEditMode)
                                },
                                onItemShown = onImageRequested,
                            )
                            if (uiState.inEditMode) {
                                EditButton(R.drawable.ic_delete, enabled = true) {
                                    onEvent(FavouriteStationAction.DeleteStation(station))
                                }
                            }
                        }
                    }
                }
            },
        )
        if (uiState.loading) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/** A row's edit-mode button (delete); a disabled one is not drawn. */
@Composable
private fun EditButton(iconRes: Int, enabled: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.size(48.dp)) {
        if (enabled) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = AppTheme.colors.iconTint,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
