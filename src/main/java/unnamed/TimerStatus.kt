package unnamed

/**
 * Whether the sleep timer of [State] is counting down.
 */
enum class TimerStatus {
    STOPPED,
    RUNNING
}
