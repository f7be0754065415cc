package unnamed

/**
 * One speaker channel of an AVR signal as the more-info screen shows it: which channel, and
 * whether a signal is active on it (its cell is drawn in the accent colour then).
 */
data class ChannelSignal(
    val channel: SpeakerChannel,
    val active: Boolean,
)
