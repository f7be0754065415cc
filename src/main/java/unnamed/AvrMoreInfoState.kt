package unnamed

/**
 * What the AVR more-info screen shows for a zone: the source name ("Living Room - TV Audio"),
 * the incoming signal format, the sound mode, and the input and output channels as the rows
 * of the room diagram (SpeakerChannel.groupChannels).
 */
data class AvrMoreInfoState(
    val sourceName: String = "",
    val signalFormat: String = "",
    val soundMode: String = "",
    val inputChannels: List<List<ChannelSignal?>> = emptyList(),
    val outputChannels: List<List<ChannelSignal?>> = emptyList(),
)
