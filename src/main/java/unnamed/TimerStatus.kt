package unnamed

/**
 * Whether the sleep timer of [State] is counting down, or a start or stop is sent and not answered
 * yet (PENDING: the timer dialog's button waits).
 */
enum class TimerStatus {
    STOPPED,
    RUNNING,
    PENDING
}
