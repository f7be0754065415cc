package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sleep-timer dialog's state ([State]) and its closing: TimerStartCoroutine and
 * TimerStopCoroutine update [timerState] once the device has taken the command, then [dismiss] the
 * dialog through [onDismiss].
 */
class TimerViewModel(private val onDismiss: () -> Unit = {}) {
    val timerState = MutableStateFlow(State())

    fun dismiss() {
        onDismiss()
    }
}
