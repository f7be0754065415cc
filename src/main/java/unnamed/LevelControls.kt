package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** A level row's slider (LevelRow): its label and value above, each whole step moved told to onValueChange. */
@Composable
fun LevelSlider(onValueChange: (Float) -> Unit, modifier: Modifier = Modifier, state: LevelSliderState) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BodyText(text = state.label, modifier = Modifier.weight(1f))
            BodyText(text = if (state.value > 0) "+${state.value}" else state.value.toString())
        }
        Slider(
            value = state.value.toFloat(),
            onValueChange = { onValueChange(it.roundToInt().toFloat()) },
            valueRange = state.min.toFloat()..state.max.toFloat(),
            steps = if (state.max - state.min > 1) state.max - state.min - 1 else 0,
        )
    }
}

/**
 * A level row's test-tone radio (LevelRow), drawn as a plain radio button; repeatCount and
 * startIndex are not used.
 */
@Composable
fun RadioIndicator(selected: Boolean, repeatCount: Int, startIndex: Int, onClick: () -> Unit) {
    RadioButton(selected = selected, onClick = onClick)
}

/** How a toggle row looks (LevelsContent's preview row). */
enum class ToggleStyle { DEFAULT, HEOS }

/**
 * A toggle row's content (LevelsContent's preview row): its key, title, subtitle, whether it can
 * be switched, whether it is on, and an icon and description (both unused by its caller).
 */
data class ToggleRowItem(
    val key: String,
    val title: String,
    val subtitle: String?,
    val enabled: Boolean,
    val checked: Boolean,
    val iconResId: Int?,
    val description: String?,
)

/** A row with a title and a switch; the new state goes to onChange (LevelsContent's ToggleRow). */
@Composable
fun toggleRow(item: ToggleRowItem, modifier: Modifier, style: ToggleStyle, onChange: (Boolean) -> Unit) {
    Row(
        modifier = modifier.clickable(enabled = item.enabled) { onChange(!item.checked) }.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            TitleText(text = item.title)
            item.subtitle?.let { SubtitleText(text = it) }
        }
        Switch(checked = item.checked, onCheckedChange = onChange, enabled = item.enabled)
    }
}
