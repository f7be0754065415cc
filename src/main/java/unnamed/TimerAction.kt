package unnamed

/**
 * What the sleep timer dialog asks for: a duration chosen (minutes), the timer started with one,
 * stopped, or paused.
 */
sealed class TimerAction {
    data class SetDuration(val minutes: Long) : TimerAction()
    data class Start(val minutes: Long) : TimerAction()
    data object Stop : TimerAction()
    data object Pause : TimerAction()
}
