package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R

/**
 * The sound controls sheet: the selected control's level ([value] from [min] to [max]), its title,
 * and the segments of the controls the player has (bass and treble, then width and height).
 */
data class SoundControlsState(
    val value: Int = 0,
    val max: Int = 10,
    val min: Int = 0,
    val segmentsState: SegmentedControlState = SegmentedControlState(SoundControl.values().map { it.toSegment() }),
    val titleRes: Int = AppResources.StringIds.bass,
)

/** What the sheet asks of SoundControlsStateHolder (Dismiss closes the sheet and never reaches it). */
sealed class SoundCommand {
    object Reset : SoundCommand()

    data class SelectById(val id: Int) : SoundCommand()

    data class SetValue(val value: Int) : SoundCommand()

    object Dismiss : SoundCommand()
}

/**
 * The sheet's content: the control's title, the segments to pick a control, its level slider (the
 * level is set when the drag ends), and reset and done buttons.
 */
@Composable
fun ControlsContentHost(state: SoundControlsState, onAction: (SoundCommand) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        TitleText(stringResource(state.titleRes))
        SegmentedControl(state.segmentsState, Modifier.fillMaxWidth()) { index ->
            (state.segmentsState.tabs.getOrNull(index)?.category as? Int)?.let { onAction(SoundCommand.SelectById(it)) }
        }
        var level by remember(state.value) { mutableStateOf(state.value) }
        Slider(
            value = level.toFloat(),
            onValueChange = { level = it.toInt() },
            onValueChangeFinished = { onAction(SoundCommand.SetValue(level)) },
            valueRange = state.min.toFloat()..state.max.coerceAtLeast(state.min).toFloat(),
            modifier = Modifier.fillMaxWidth(),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            ButtonTertiaryOutlined(text = stringResource(R.string.reset), onClick = { onAction(SoundCommand.Reset) })
            ButtonTertiaryOutlined(text = stringResource(R.string.done), onClick = { onAction(SoundCommand.Dismiss) })
        }
    }
}
