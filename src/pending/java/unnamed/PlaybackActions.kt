package unnamed

/**
 * Plays the phone's own songs on the current speaker: MediaManager queues them through the
 * phone's media server. A page opens one session (PlaybackHandle) and plays through it; the
 * session keeps the header of what it last played.
 */
object PlaybackActions {

    fun newSession(): PlaybackHandle = PlaybackHandle()

    /** Queues the song's context (the song alone when it has none) and records the header. */
    fun play(handle: PlaybackHandle, song: SongBase, header: CollectionTileState) {
        handle.nowPlaying = header
        MediaManager.addTracks(song.context?.songs ?: listOf(song))
    }
}

/** A page's playback session: the header of the album or track it last played. */
class PlaybackHandle {
    var nowPlaying: CollectionTileState? = null
}
