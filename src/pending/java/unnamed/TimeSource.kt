package unnamed

/**
 * The unit is fixed as nanoseconds, so callers can subtract two readings to get elapsed time.
 */
@InterfaceMarker
internal interface TimeSource {
    /**
     * Returns the current timestamp in nanoseconds.
     */
    fun currentNanos(): Long
}
