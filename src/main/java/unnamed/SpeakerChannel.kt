package unnamed

/**
 * The speaker channels an AVR reports for its input and output signals, by the short names
 * the more-info screen prints on each cell. Each channel has a place in the room diagram: a
 * row from front to back and a column from left to right (2 is the centre).
 */
enum class SpeakerChannel(val row: Int, val column: Int) {
    FDL(0, 0), FHL(0, 1), CH(0, 2), FHR(0, 3), FDR(0, 4),
    FWL(1, 0), FL(1, 1), C(1, 2), FR(1, 3), FWR(1, 4),
    LFE(2, 1), SW(2, 2), EXT(2, 3),
    TFL(3, 1), TS(3, 2), TFR(3, 3),
    TML(4, 1), TMR(4, 3),
    SL(5, 0), SDL(5, 1), SDR(5, 3), SR(5, 4),
    SHL(6, 1), SHR(6, 3),
    TRL(7, 1), TRR(7, 3),
    RHL(8, 0), BDL(8, 1), BDR(8, 3), RHR(8, 4),
    SBL(9, 1), SB(9, 2), SBR(9, 3);

    companion object {
        /**
         * Lays the channels out as the rows of the room diagram, front to back: one list per
         * row that has a channel, left to right. A channel reported twice keeps its last state.
         */
        fun groupChannels(channels: List<ChannelSignal>): List<List<ChannelSignal>> {
            val byChannel = linkedMapOf<SpeakerChannel, ChannelSignal>()
            for (signal in channels) {
                byChannel[signal.channel] = signal
            }
            return byChannel.values
                .groupBy { it.channel.row }
                .toSortedMap()
                .values
                .map { row -> row.sortedBy { it.channel.column } }
        }
    }
}
