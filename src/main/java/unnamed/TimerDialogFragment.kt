/*
 * Hosts a Compose timer dialog that collects timerState, so each new State recomposes the content,
 * and passes onTimerChange on as the callback.
 */
package unnamed

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow

class TimerDialogFragment : DialogFragmentBase() {
    /**
     * By default, changes are ignored.
     */
    var onTimerChange: (TimerAction) -> Unit = { /* 忽略 */ }
    var timerState: MutableStateFlow<State> = MutableStateFlow(State())

    init {
        setContent {
            val state by timerState.collectAsState()
            TimerDialogWrapper(
                modifier = Modifier,
                timerState = state,
                onTimerChange = onTimerChange
            )
        }
    }
}
