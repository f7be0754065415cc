package com.velrofen.heos.control.ui.rooms

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velrofen.heos.control.ui.rooms.preset.ui.RoomsSection
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.EditButtonContent

/**
 * The Rooms tab: the edit button with its menu over the list of rooms; a tap on a room makes it
 * the current one. A group shows its member rooms under it; long presses (and taps while editing)
 * group and ungroup rooms (RoomsPage.onRoomDragged), and the room picked up is marked. The presets
 * section (RoomsSection) is between the edit row and the list while the presets are offered and shown.
 */
class RoomsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val model: RoomsPage?
        get() = getScreenState() as? RoomsPage

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun ScreenContent() {
        val page = model ?: return
        val rooms = page.rooms.collectAsState().value
        val editState = page.editState.collectAsState().value
        val picked = page.picked.collectAsState().value
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = page.getTitle(),
                    color = AppTheme.colors.foreground,
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp)
                )
                EditButtonContent(state = editState, onClick = page::onListAction)
            }
            if (editState.canTogglePresets && editState.arePresetsVisible) {
                AndroidView(modifier = Modifier.fillMaxWidth(), factory = { context ->
                    RoomsSection(context).apply {
                        presetState = page.presetList.uiState
                        details = page.presetList.editState
                        onItemSelected = page::onPresetAction
                        onAction = page::onListAction
                    }
                })
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(rooms) { room ->
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = room.name,
                            color = if (picked == room.id) AppTheme.colors.onSurface else AppTheme.colors.foreground,
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(onLongClick = { page.onRoomDragged(room) }) { page.onRoomSelected(room) }
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        )
                        room.members.forEach { member ->
                            Text(
                                text = member.name,
                                color = AppTheme.colors.foreground,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .combinedClickable(onLongClick = { page.onRoomDragged(member) }) { page.onRoomSelected(member) }
                                    .padding(start = 32.dp, end = 16.dp, top = 4.dp, bottom = 4.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
