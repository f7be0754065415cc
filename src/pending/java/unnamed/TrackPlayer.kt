/*
 * Declares a track player: it loads or skips to a track within a media query, starts playback,
 * gets and sets the position, track index and entry, and exposes playback status as a stream.
 */
package unnamed

interface TrackPlayer {

    fun load(mediaQuery: MediaQuery, trackIndex: Long, trackItem: TrackItem, eager: Boolean)

    fun skipTo(
        mediaQuery: MediaQuery,
        skipIndex: Long,
        queueLength: Long,
        hasTrackListChanged: Boolean,
        trackItem: TrackItem,
        eager: Boolean,
    ): Boolean

    fun start()

    fun getPosition(): Long
    fun setPosition(position: Long)
    fun setTrackIndex(trackIndex: Long)
    fun setTrackEntry(trackEntry: TrackEntry)
    fun updateTrackEntry(trackEntry: TrackEntry): TrackEntry
    fun statusStream(): ValueStream<PlaybackStatus>
}
