package unnamed

import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue

/**
 * One snapshot of the active player's playback: its state, the entry playing with its position and
 * duration (ms), the rate, and the queue's repeat and shuffle modes.
 */
data class PlaybackState(
    val playerState: MediaPlayer.PlayerState = MediaPlayer.PlayerState.UNKNOWN,
    val entry: MediaEntry? = null,
    val playbackRate: PlaybackRate = PlaybackRate.NORMAL,
    val position: Long = 0L,
    val duration: Long = 0L,
    val playTimeMode: MediaPlayer.PlayTimeMode? = null,
    val queueMode: PlayQueue.Mode = PlayQueue.Mode.NORMAL,
    val random: Boolean = false,
) {
    /**
     * The source of the entry playing, or null when nothing plays.
     */
    val source: SourceType?
        get() = entry?.let { SourceType.getSource(it) }

    /** Whether the player is playing (the cinema screen shows its playback row only then). */
    fun isPlayingState(): Boolean = playerState == MediaPlayer.PlayerState.PLAYING

    /** What the cinema screen's playback row says: the title of the entry playing (null when none). */
    fun getDescription(): String? = entry?.title
}
