package unnamed

import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import com.velrofen.heos.phone.R

/**
 * Which items the now-playing transport bar shows for the source playing. NowPlayingViewModel2
 * picks the provider again for each playback snapshot (from that snapshot's source) and asks it
 * for the items; an empty list means the source has no transport of its own.
 */
sealed class TransportControlProvider {

    abstract fun options(state: PlaybackState): List<TransportBarItem>

    /**
     * Nothing playing, or a physical or AV input: no transport items.
     */
    object NoControls : TransportControlProvider() {
        override fun options(state: PlaybackState): List<TransportBarItem> = emptyList()
    }

    /**
     * Rated radio (thumbs): thumb down, play/pause, skip ahead, thumb up. Stations cannot go back.
     */
    object RatedStation : TransportControlProvider() {
        override fun options(state: PlaybackState): List<TransportBarItem> = listOf(
            TransportBarItem(NowPlayingViewModel2.TransportItem.THUMBDOWN, R.drawable.ic_thumb_down, state.entry != null),
            playItem(state),
            TransportBarItem(NowPlayingViewModel2.TransportItem.FORWARD_CLICK, R.drawable.ic_forward, state.entry != null),
            TransportBarItem(NowPlayingViewModel2.TransportItem.THUMBUP, R.drawable.ic_thumb_up, state.entry != null),
        )
    }

    /**
     * Spoken word (audiobooks): back 15 seconds, play/pause, ahead 30 seconds while playing and
     * 15 otherwise (as the scan-forward button of the now-playing controls does).
     */
    object SpokenWord : TransportControlProvider() {
        override fun options(state: PlaybackState): List<TransportBarItem> {
            val playing = state.playerState == MediaPlayer.PlayerState.PLAYING
            return listOf(
                TransportBarItem(NowPlayingViewModel2.TransportItem.SCAN_RWD_15, R.drawable.ic_rewind, state.entry != null),
                playItem(state),
                if (playing) {
                    TransportBarItem(NowPlayingViewModel2.TransportItem.SCAN_FWD_30, R.drawable.ic_scan_forward_30, true)
                } else {
                    TransportBarItem(NowPlayingViewModel2.TransportItem.SCAN_FWD_15, R.drawable.ic_scan_forward_15, state.entry != null)
                },
            )
        }
    }

    /**
     * Queue playback (services, USB, servers ...): shuffle, back, play/pause, forward, repeat; the
     * shuffle and repeat icons show the queue's current mode.
     */
    object Queue : TransportControlProvider() {
        override fun options(state: PlaybackState): List<TransportBarItem> {
            val hasEntry = state.entry != null
            val repeatIcon = when (state.queueMode) {
                PlayQueue.Mode.REPEAT_QUEUE -> R.drawable.repeat_queue_icon
                PlayQueue.Mode.REPEAT_TRACK -> R.drawable.repeat_track_icon
                else -> R.drawable.repeat_off_icon
            }
            return listOf(
                TransportBarItem(
                    NowPlayingViewModel2.TransportItem.SHUFFLE,
                    if (state.random) R.drawable.shuffle_on_icon else R.drawable.shuffle_off_icon,
                    hasEntry
                ),
                TransportBarItem(NowPlayingViewModel2.TransportItem.BACK_CLICK, R.drawable.ic_back, hasEntry),
                playItem(state),
                TransportBarItem(NowPlayingViewModel2.TransportItem.FORWARD_CLICK, R.drawable.ic_forward, hasEntry),
                TransportBarItem(NowPlayingViewModel2.TransportItem.REPEAT, repeatIcon, hasEntry),
            )
        }
    }

    companion object {
        /**
         * Play while stopped or paused, pause while playing; disabled when nothing is loaded.
         */
        private fun playItem(state: PlaybackState): TransportBarItem = TransportBarItem(
            NowPlayingViewModel2.TransportItem.PLAY,
            if (state.playerState == MediaPlayer.PlayerState.PLAYING) R.drawable.ic_pause else R.drawable.ic_play,
            state.entry != null
        )

        @JvmStatic
        fun forSource(source: SourceType?): TransportControlProvider = when {
            source == null -> NoControls
            SourceType.isPhysicalInput(source) || SourceType.isExtendedInput(source)
                || SourceType.isAvInput(source) -> NoControls
            source == SourceType.PANDORA || source == SourceType.MOODMIX -> RatedStation
            source == SourceType.AUDIBLE || source == SourceType.KINDLE -> SpokenWord
            else -> Queue
        }
    }
}
