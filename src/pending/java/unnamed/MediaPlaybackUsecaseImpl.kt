package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.PlayQueue
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Turns player listener callbacks into a flow of accumulated playback state.
 */
class MediaPlaybackUsecaseImpl : IMediaPlaybackUsecase {
    override fun getCurrentPlaybackFlow(): Flow<PlaybackState> {
        return callbackFlow {
            // Each callback copies this state with only its own fields changed, so every emission
            // carries the latest value of every field.
            var current = PlaybackState()

            val listener = object : DevicePlayer.PlayerListener {
                override fun onPlayerRemoved() {}

                override fun onQueueChanged() {}

                override fun onDeviceChanged(device: AiosDevice?, index: Int, first: Boolean, second: Boolean) {}

                override fun onPlayerStateChanged(state: MediaPlayer.PlayerState?) {
                    // A null state is ignored and nothing is emitted.
                    state?.let {
                        current = current.copy(playerState = it)
                        trySend(current)
                    }
                }

                override fun wantsUpdates(): Boolean = true

                override fun onLevelChanged(value: Int, maximum: Int, first: Boolean, second: Boolean, extra: Int) {}

                override fun newEntry(entry: MediaEntry?, time: Long, mode: MediaPlayer.PlayTimeMode?) {
                    current = current.copy(entry = entry)
                    trySend(current)
                }

                override fun playbackRateChanged(rate: Int) {
                    // An unknown rate falls back to NORMAL rather than failing.
                    val playbackRate = PlaybackRate.entries.firstOrNull { it.rate == rate } ?: PlaybackRate.NORMAL
                    current = current.copy(playbackRate = playbackRate)
                    trySend(current)
                }

                override fun progress(entry: MediaEntry?, position: Long, duration: Long, mode: MediaPlayer.PlayTimeMode?) {
                    // Null mode or entry keep the previous values, while position and duration
                    // always take the new ones.
                    val playTimeMode = mode ?: current.playTimeMode
                    current = current.copy(
                        entry = entry ?: current.entry,
                        position = position,
                        duration = duration,
                        playTimeMode = playTimeMode,
                    )
                    // trySend does not suspend; if the buffer is full the update is dropped.
                    trySend(current)
                }

                override fun onQueueModeChanged(mode: PlayQueue.Mode?) {
                    mode?.let {
                        current = current.copy(queueMode = it)
                        trySend(current)
                    }
                }

                override fun randomChanged(random: Boolean) {
                    current = current.copy(random = random)
                    trySend(current)
                }
            }

            DevicePlayer.addListener(listener)

            // The listener stays registered until the collector cancels or the channel closes.
            awaitClose {
                DevicePlayer.removeListener(listener)
            }
        }
    }
}
