/*
 * Renders the in-room groups screen: a full-size surface holds a large top bar screen whose lazy
 * list is filled by buildRoomGroupList, and a loading indicator is layered over it while
 * screen.isLoading is true. The list starts with a fixed add row, followed by either an
 * empty-state message or one SettingRow per group, keyed by its id. Clicks on rows reach the
 * caller through onEvent as AddClicked or RoomGroupSelected, and the top bar's navigation and
 * action open the drawer and search. Every parameter has a default, so the composable can be
 * called with no arguments.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

@Composable
fun InRoomGroupsScreenContent(
    state: TopBarState = TopBarState(),
    screen: InRoomGroupsState = InRoomGroupsState(),
    onEvent: (InRoomGroupsEvent) -> Unit = {},
    onOpenDrawer: () -> Unit = {},
    onOpenSearch: () -> Unit = {},
) {
    val colors = MaterialTheme.colors
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.background,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The list state is read from screen.listState rather than remembered here, so the
            // caller owns the scroll position.
            LargeTopBarScreen(
                listState = screen.listState,
                state = state,
                topBarContent = {
                    Text(text = stringResource(AppResources.StringIds.inRoomGroupsTitle))
                },
                backIconRes = AppResources.ColorIds2.navigationIcon,
                actionIconRes = AppResources.ColorIds2.actionIcon,
                onNavigate = onOpenDrawer,
                onAction = onOpenSearch,
            ) {
                // This trailing lambda is the LazyListScope content, and buildRoomGroupList adds
                // the items into it.
                buildRoomGroupList(
                    screen = screen,
                    onEvent = onEvent,
                )
            }

            // While loading, the list stays empty and a centered indicator is shown on top.
            if (screen.isLoading) {
                Box(modifier = Modifier.fillMaxSize()) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

private fun LazyListScope.buildRoomGroupList(
    screen: InRoomGroupsState,
    onEvent: (InRoomGroupsEvent) -> Unit,
) {
    // Returning early leaves the list with no items at all, not even the add row, so only the
    // overlay indicator is seen.
    if (screen.isLoading) {
        return
    }

    // Lazy list keys must be unique, so no group id may equal "add_in_room_group".
    item(key = "add_in_room_group") {
        AddInRoomGroupRow(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(InRoomGroupsEvent.AddClicked) },
        )
    }

    if (screen.isEmpty) {
        // fillParentMaxHeight makes the column as tall as the list viewport, so Arrangement.Center
        // places both texts in the middle of that height.
        item(key = "empty_in_room_groups") {
            Column(
                modifier = Modifier.fillParentMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(AppResources.StringIds.emptyInRoomGroupsTitle),
                )
                Text(
                    text = stringResource(AppResources.StringIds.emptyInRoomGroupsMessage),
                    textAlign = TextAlign.Center,
                )
            }
        }
    } else {
        // Each group's id is its key, so ids must be distinct within screen.groups, since Compose
        // rejects duplicate keys; the clicked group object itself is sent in RoomGroupSelected.
        items(
            items = screen.groups,
            key = { it.id },
        ) { group ->
            SettingRow(
                modifier = Modifier.fillMaxWidth(),
                state = group,
                onClick = { onEvent(InRoomGroupsEvent.RoomGroupSelected(group)) },
            )
        }
    }
}

@Composable
fun AddInRoomGroupRow(modifier: Modifier, onClick: () -> Unit) {
    // The add action is shown as a RoomGroup built on the spot, so it reuses SettingRow's layout
    // with an enabled state, a divider and its own icon.
    val label = stringResource(AppResources.StringIds.addInRoomGroup)
    SettingRow(
        modifier = modifier,
        state = RoomGroup(
            "add_in_room_group",
            label,
            enabled = true,
            showDivider = true,
            icon = AppResources.ColorIds2.addInRoomGroupIcon,
        ),
        onClick = onClick,
    )
}
