package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.rooms.RoomsPage
import com.velrofen.heos.phone.R

/**
 * The presets section at the top of the Rooms tab (RoomsSection's content): its heading (a tap sends
 * Edit, as RoomSection's heading does: the presets list opens), a row per
 * preset (a tap recalls it: ClickPreset) and a row that starts a new preset (ClickNewPreset).
 */
@Composable
fun RoomsSectionContent(
    modifier: Modifier = Modifier,
    listUiState: PresetListState,
    detailUiState: PresetDetailState,
    onItemSelected: (PresetListPage.PresetAction) -> Unit,
    onAction: (RoomsPage.ListAction) -> Unit,
) {
    Column(modifier = modifier) {
        Text(stringResource(R.string.presets_title), color = AppTheme.colors.foreground,
            modifier = Modifier.clickable { onItemSelected(PresetListPage.PresetAction.Edit) }
                .padding(horizontal = 16.dp, vertical = 8.dp))
        listUiState.presets.forEach { preset ->
            Text(preset.name, color = if (preset.active) AppTheme.colors.primary else AppTheme.colors.foreground,
                modifier = Modifier.fillMaxWidth()
                    .clickable { onItemSelected(PresetListPage.PresetAction.ClickPreset(preset.id)) }
                    .padding(horizontal = 16.dp, vertical = 12.dp))
        }
        Text(stringResource(R.string.newPresetTitle), color = AppTheme.colors.foreground,
            modifier = Modifier.fillMaxWidth()
                .clickable { onItemSelected(PresetListPage.PresetAction.ClickNewPreset) }
                .padding(horizontal = 16.dp, vertical = 12.dp))
    }
}

/** Frames a section drawn in its own compose view (RoomsSection) in the app's theme. */
@Composable
fun SectionContainer(content: @Composable () -> Unit) {
    AppTheme { content() }
}
