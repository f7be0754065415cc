package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * What the Rooms tab's presets section (RoomSection) draws: the presets as rows, the selected one,
 * whether the section shows (isLoading and isEmpty: RoomSection composes only while neither holds),
 * whether the all-rooms confirm shows (hasSearch) and the leader choice (leaderSearch).
 */
data class RoomSectionState(
    val presets: List<PresetRow> = emptyList(),
    val selected: String? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val hasSearch: Boolean = false,
    val leaderSearch: PresetState = PresetState(),
) {
    fun rooms(): List<PresetRow> = presets
    fun selectedId(): String? = selected
}

/** The preset whose menu the presets section opens (CollapseMenuContent). */
data class RoomSectionConfig(val presetId: String = "")

/**
 * A preset's leader choice (SelectPresetLeader): the preset being set up (query, empty while no
 * choice is open), its name and the candidates.
 */
data class PresetState(
    val query: String = "",
    val name: String = "",
    val presets: List<PresetLeaderCandidate> = emptyList(),
)

/** Where a LabeledSwitch puts its switch beside the label. */
enum class SwitchPosition { LEFT, RIGHT }

/** A switch with its label; the switch sits at position. */
@Composable
fun LabeledSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, position: SwitchPosition = SwitchPosition.RIGHT, label: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (position == SwitchPosition.LEFT) HeosSwitch(checked, onCheckedChange, label)
        BodyText(label, Modifier.weight(1f).padding(horizontal = 8.dp))
        if (position == SwitchPosition.RIGHT) HeosSwitch(checked, onCheckedChange, label)
    }
}

/** A confirm dialog with its content: confirm, cancel, and a dismiss (back or a tap outside). */
@Composable
fun ConfirmationDialog(
    title: String,
    confirmText: String,
    cancelText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    MessageDialog(title, content, confirmText, onConfirm, cancelText, onCancel, onDismissRequest = onDismiss)
}

/** A section's heading; a tap runs onClick when clickable. */
@Composable
fun SectionHeader(text: String, clickable: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit = {}, color: Color = AppTheme.colors.headingText) {
    HeaderText(text, if (clickable) modifier.clickable(onClick = onClick) else modifier, color = color)
}

/** The card that holds the presets section's rows. */
@Composable
fun RoomListCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppTheme.shapes.card, color = AppTheme.colors.cardBackground) {
        Column(content = content)
    }
}

/**
 * A preset's row: its name (in the accent colour when selected); a tap runs onClick, a long press
 * onLongClick and, for a preset that isn't the all-rooms one, opens its menu (PresetItemMenu),
 * whose entries go to onAction. The menu opens on the long press.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PresetRoomRow(room: PresetRow, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, onAction: (PresetListPage.PresetAction) -> Unit) {
    var menuOpen by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()
        .combinedClickable(onClick = onClick, onLongClick = { onLongClick(); menuOpen = room.scope != PresetSize.ALL })
        .padding(horizontal = 16.dp, vertical = 12.dp)) {
        BodyText(room.name, color = if (selected) AppTheme.colors.accent else AppTheme.colors.bodyText)
        PresetItemMenu(room.id, room.active, menuOpen, { menuOpen = false; onAction(it) }, DpOffset.Zero)
    }
}

/** The menu of the preset in config; an entry's action goes to onEvent, then onCollapse closes it. */
@Composable
fun CollapseMenuContent(config: RoomSectionConfig, onEvent: (PresetListPage.PresetAction) -> Unit, onCollapse: () -> Unit) {
    PresetItemMenu(config.presetId, false, true, { onEvent(it); onCollapse() }, DpOffset.Zero)
}
