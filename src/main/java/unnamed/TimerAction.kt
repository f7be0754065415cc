package unnamed

/**
 * What the sleep-timer dialog asks of the timer: [Start] a timer of [Start.minutes] minutes on the
 * cinema page's device (TimerStartCoroutine carries it out), a duration chosen in its list
 * ([SetDuration]), the timer stopped or paused.
 */
sealed class TimerAction {
    data class Start(val minutes: Long) : TimerAction()
    data class SetDuration(val minutes: Long) : TimerAction()
    data object Stop : TimerAction()
    data object Pause : TimerAction()
}
