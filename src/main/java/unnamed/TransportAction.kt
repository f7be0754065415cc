package unnamed

/** What the play button does now: play, pause, or stop (for sources that cannot pause). */
enum class TransportAction {
    PLAY,
    PAUSE,
    STOP,
}
