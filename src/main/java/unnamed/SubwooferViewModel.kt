package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import com.velrofen.heos.phone.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The subwoofer level of a speaker (SubwooferUsecaseImpl): its state, a level set (drags are
 * throttled), a reset to the centre, and the events that end the sheet (the capability lost).
 */
interface SubwooferUsecase {
    fun observeState(): Flow<SubwooferEvent>

    fun setSubwooferLevel(level: Int, isDragFinished: Boolean): Boolean

    fun getState(): SubwooferState

    fun reset(): Boolean
}

/**
 * The subwoofer sheet's slider: its name, level and range, whether it can be changed (not while
 * the source is direct), and the labels at its start, centre and end.
 */
data class SubwooferState(
    val name: String = "",
    val value: Int = 0,
    val maxValue: Int = 0,
    val minValue: Int = 0,
    val isEnabled: Boolean = false,
    val minLabel: String = "",
    val centerLabel: String = "",
    val maxLabel: String = "",
)

/** The subwoofer sheet's events: the level moved (and let go), reset, closed, the capability lost. */
sealed class SubwooferEvent {
    data class LevelChanged(val level: Int, val isDragFinished: Boolean) : SubwooferEvent()
    object Reset : SubwooferEvent()
    object Dismiss : SubwooferEvent()
    object CapabilityLost : SubwooferEvent()
}

/**
 * The subwoofer sheet's model (SubwooferFragment): the level of the device firstValue (paired with
 * the group's player at secondValue) read through SubwooferUsecaseImpl; a lost capability closes
 * the sheet.
 */
class SubwooferViewModel(
    firstValue: Int,
    secondValue: Int,
    private val onDismiss: () -> Unit,
    private val usecase: SubwooferUsecase = SubwooferUsecaseImpl(firstValue, secondValue),
) {
    private val scope = MainScope()
    private val state = MutableStateFlow(usecase.getState())
    val uiState: StateFlow<SubwooferState> = state.asStateFlow()

    init {
        scope.launch {
            usecase.observeState().collect { if (it == SubwooferEvent.CapabilityLost) onDismiss() }
        }
    }

    fun onEvent(event: SubwooferEvent) {
        when (event) {
            is SubwooferEvent.LevelChanged -> {
                state.value = state.value.copy(value = event.level)
                usecase.setSubwooferLevel(event.level, event.isDragFinished)
            }
            SubwooferEvent.Reset -> if (usecase.reset()) state.value = usecase.getState()
            SubwooferEvent.Dismiss, SubwooferEvent.CapabilityLost -> onDismiss()
        }
    }

    fun clear() {
        scope.cancel()
    }
}

/** The subwoofer sheet: the name, the level slider with its labels, and reset and done. */
@Composable
fun SubwooferPanel(modifier: Modifier = Modifier, state: SubwooferState, onEvent: (SubwooferEvent) -> Unit) {
    Column(modifier) {
        TitleText(state.name)
        Slider(
            value = state.value.toFloat(),
            onValueChange = { onEvent(SubwooferEvent.LevelChanged(it.toInt(), false)) },
            onValueChangeFinished = { onEvent(SubwooferEvent.LevelChanged(state.value, true)) },
            valueRange = state.minValue.toFloat()..state.maxValue.coerceAtLeast(state.minValue).toFloat(),
            enabled = state.isEnabled,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            CaptionText(state.minLabel)
            CaptionText(state.centerLabel)
            CaptionText(state.maxLabel)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            ButtonTertiaryOutlined(text = stringResource(R.string.reset), onClick = { onEvent(SubwooferEvent.Reset) }, enabled = state.isEnabled)
            ButtonTertiaryOutlined(text = stringResource(R.string.done), onClick = { onEvent(SubwooferEvent.Dismiss) })
        }
    }
}
