package unnamed

/**
 * What the sleep-timer dialog asks of the timer: [Start] a timer of [Start.minutes] minutes on the
 * cinema page's device (TimerStartCoroutine carries it out).
 */
sealed class TimerAction {
    data class Start(val minutes: Long) : TimerAction()
}
