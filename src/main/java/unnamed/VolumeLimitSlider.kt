package unnamed

import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The volume limit page's content as VolumeLimitSliderScreen draws it: VolumeLimitSliderContent
 * with the screen's callbacks. The slider's steps while dragged are the "min volume"
 * callback (shown only), the value let go the "max volume" one (sent to the device).
 */
object VolumeLimitSlider {
    @Composable
    fun Content(
        limit: VolumeLimitState,
        onMinVolumeChanged: (Int) -> Unit,
        onMaxVolumeChanged: (Int) -> Unit,
        onLimitEnabledChanged: (Boolean) -> Unit,
    ) {
        VolumeLimitSliderContent(
            state = limit,
            onSliderIntChange = onMinVolumeChanged,
            onSliderIntChangeFinished = onMaxVolumeChanged,
            onMuteToggle = onLimitEnabledChanged,
        )
    }
}

/** The limit's on/off switch (VolumeLimitSliderContent's toggle). */
@Composable
fun VolumeMuteToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.padding(horizontal = 8.dp))
}

/**
 * A slider of whole values: each step moved is told to onChange, the value let go to onFinished.
 */
@Composable
fun VolumeSlider(state: VolumeSliderState, onFinished: (Int) -> Unit, onChange: (Int) -> Unit) {
    var last by remember { mutableIntStateOf(state.value) }
    val span = state.range.last - state.range.first
    Slider(
        value = state.value.toFloat(),
        onValueChange = {
            last = it.roundToInt()
            onChange(last)
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        enabled = state.enabled,
        valueRange = state.range.first.toFloat()..state.range.last.toFloat(),
        steps = if (span > 1) span - 1 else 0,
        onValueChangeFinished = { onFinished(last) },
    )
}
