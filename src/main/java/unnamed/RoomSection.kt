/*
 * Shows a list of preset rooms, plus an optional confirmation dialog with a switch, an optional
 * leader search panel and a collapsible menu, and turns each tap, long press or edit into a
 * PresetListPage.PresetAction passed to onEvent. Two saveable Boolean flags hold the UI state. The
 * menu flag opens when a row action is SelectLeader and closes through the menu's own callback.
 * The dialog flag backs the switch and is read only when the user confirms. Small private helpers
 * wrap every event and flag access, so each lambda stays a single call.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import androidx.compose.foundation.layout.ColumnScope as ItemAnimationScope
import unnamed.PresetRow as PresetRoom
import unnamed.PresetSize as PresetRoomType
import unnamed.SelectPresetLeader as LeaderSearchPanel

/**
 * Writes whichever flag it is given; RoomSectionHeader passes the dialog's switch flag, so the
 * switch shows the value it last set.
 */
private fun onMenuExpandedChange(state: MutableState<Boolean>, value: Boolean) {
    setSearchVisible(state, value)
}

/**
 * Clearing the leader search panel sends SelectLeaderCancel rather than just emptying the text.
 */
private fun onClearClicked(onEvent: (PresetListPage.PresetAction) -> Unit) {
    onEvent(PresetListPage.PresetAction.SelectLeaderCancel)
}

/**
 * Every text change in the leader search panel is sent as RenamePresetIdChange carrying the whole
 * current text.
 */
private fun onSearchTextChanged(onEvent: (PresetListPage.PresetAction) -> Unit, text: String) {
    onEvent(PresetListPage.PresetAction.RenamePresetIdChange(text))
}

/**
 * Runs inside a semantics block, so accessibility services treat the section title as a heading.
 */
private fun onRoomClicked(receiver: SemanticsPropertyReceiver) {
    receiver.heading()
}

/**
 * Bound to the section header's onClick, so tapping the title sends Edit.
 */
private fun onDeleteClicked(onEvent: (PresetListPage.PresetAction) -> Unit) {
    onEvent(PresetListPage.PresetAction.Edit)
}



/**
 * Room預設清單區段
 */
@Composable
private fun PresetRoomItem(
    state: RoomSectionState,
    onEvent: (PresetListPage.PresetAction) -> Unit,
    menuState: MutableState<Boolean>,
    scope: ItemAnimationScope
) {
    // Rows follow the order of rooms(); a row is selected when its id equals selectedId(), so if
    // no id matches, no row is selected.
    state.rooms().forEach { room ->
        val selected = state.selectedId() == room.id()
        PresetRoomRow(
            room = room,
            selected = selected,
            onClick = { onPresetSelected(onEvent, room) },
            onLongClick = { onPresetHighlighted(room, onEvent) },
            onAction = { onPresetAction(onEvent, menuState, it) }
        )
    }
}

/**
 * A plain tap sends ClickPreset with the tapped room's id.
 */
private fun onPresetSelected(onEvent: (PresetListPage.PresetAction) -> Unit, room: PresetRoom) {
    onEvent(PresetListPage.PresetAction.ClickPreset(room.id()))
}

private fun onPresetHighlighted(room: PresetRoom, onEvent: (PresetListPage.PresetAction) -> Unit) {
    // Long presses on rooms of type ALL are dropped, so such a room never becomes the long-pressed
    // preset.
    if (room.type() != PresetRoomType.ALL) {
        onEvent(PresetListPage.PresetAction.LongClickPreset(room.id()))
    }
}

// Clears the long-pressed preset before forwarding the action
private fun onPresetAction(onEvent: (PresetListPage.PresetAction) -> Unit, state: MutableState<Boolean>, action: PresetListPage.PresetAction) {
    onEvent(PresetListPage.PresetAction.LongClickPreset(null))
    onEvent(action)
    // Only SelectLeader opens the menu, and only after both events have been sent.
    when (action) {
        is PresetListPage.PresetAction.SelectLeader -> {
            setMenuExpanded(state, true)
        }
        else -> {}
    }
}

/**
 * The menu starts collapsed; RoomSection keeps this flag with rememberSaveable.
 */
private fun createMenuState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isMenuExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setMenuExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Passed to CollapseMenuContent as its close callback, which is the only place the menu flag goes
 * back to false.
 */
private fun collapseMenu(state: MutableState<Boolean>) {
    setMenuExpanded(state, false)
}

/**
 * The dialog's switch starts off each time the dialog enters composition.
 */
private fun createSearchState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isSearchVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setSearchVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
private fun RoomSectionHeader(state: MutableState<Boolean>) {
    Column {
        BodyText(
            stringResource(R.string.all_rooms_dialog_message),
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(12.dp))
        LabeledSwitch(
            isSearchVisible(state),
            { onMenuExpandedChange(state, it) },
            position = SwitchPosition.RIGHT,
            label = stringResource(R.string.all_rooms_dialog_option)
        )
    }

}

@Composable
fun RoomSection(
    modifier: Modifier = Modifier,
    state: RoomSectionState,
    config: RoomSectionConfig,
    onEvent: (PresetListPage.PresetAction) -> Unit = {},
    onFilterEvent: (PresetLeaderCandidate) -> Unit = {}
) {
    // Everything here is composed only while neither isLoading nor isEmpty holds. The remembered menu
    // and dialog flags leave composition with this branch and start again at false when it
    // returns.
    if (!state.isLoading && !state.isEmpty) {
        // 狀態管理
        val menuVisible = rememberSaveable { createMenuState() }

        // The menu is composed only while the flag is true.
        if (isMenuExpanded(menuVisible)) {
            CollapseMenuContent(config, onEvent) { collapseMenu(menuVisible) }
        }

        if (state.hasSearch) {
            // This flag is remembered inside the hasSearch branch, so it resets to false every
            // time hasSearch goes from false to true.
            val searchState = rememberSaveable { createSearchState() }
            ConfirmationDialog(
                stringResource(R.string.all_rooms_dialog_title),
                stringResource(R.string.all_rooms_dialog_confirm),
                stringResource(R.string.all_rooms_dialog_cancel),
                onConfirm = { onToggleChanged(onEvent, searchState) },
                onCancel = { onCancelClicked(onEvent) },
                onDismiss = { onDismissClicked(onEvent) }
            ) {
                RoomSectionHeader(searchState)
            }
        }

        // The panel appears only while the query is non-empty.
        if (state.leaderSearch.query.isNotEmpty()) {
            LeaderSearchPanel(
                Modifier.fillMaxWidth(),
                state.leaderSearch,
                { onClearClicked(onEvent) },
                { onSearchTextChanged(onEvent, it) },
                onFilterEvent
            )
        }

        // The caller's modifier is applied first, then 16dp horizontal and 20dp bottom padding.
        Column(
            modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 20.dp)
        ){
            SectionHeader(
                stringResource(R.string.rooms_section_title),
                true,
                modifier = Modifier.semantics { onRoomClicked(this) },
                onClick = { onDeleteClicked(onEvent) },
                color = AppTheme.colors.accent
            )
            Spacer(modifier = Modifier.height(12.dp))
            // RoomListCard's content receiver is handed on as scope, since ItemAnimationScope is
            // ColumnScope under another name.
            RoomListCard {
                PresetRoomItem(
                    state = state,
                    onEvent = onEvent,
                    menuState = menuVisible,
                    scope = this
                )
            }
        }
    }
}

/**
 * Confirm reports the switch's current value; Cancel and Dismiss both send DenyAllRooms, so the
 * switch value leaves this section only on confirm.
 */
private fun onToggleChanged(onEvent: (PresetListPage.PresetAction) -> Unit, state: MutableState<Boolean>) {
    onEvent(PresetListPage.PresetAction.ConfirmAllRooms(isSearchVisible(state)))
}

private fun onCancelClicked(onEvent: (PresetListPage.PresetAction) -> Unit) {
    onEvent(PresetListPage.PresetAction.DenyAllRooms)
}

private fun onDismissClicked(onEvent: (PresetListPage.PresetAction) -> Unit) {
    onEvent(PresetListPage.PresetAction.DenyAllRooms)
}
