package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Source of the active player's playback state as a stream.
 */
interface IMediaPlaybackUsecase {
    /**
     * Emits the whole playback state again each time one of its fields changes.
     */
    fun getCurrentPlaybackFlow(): Flow<PlaybackState>
}
