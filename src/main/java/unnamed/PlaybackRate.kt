package unnamed

/**
 * Playback rates the player reports: 100 is normal speed, 1200 and -1200 are the fast forward and
 * rewind scans.
 */
enum class PlaybackRate(val rate: Int) {
    NORMAL(100),
    FORWARD(1200),
    REWIND(-1200),
}
