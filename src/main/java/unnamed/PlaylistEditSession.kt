package unnamed

import com.velrelor.aios.aci.Playlist

/**
 * The playlist the playlist page is editing. Edits (removing and moving tracks) act on the
 * playlist's own media object, so opening the session fetches it once, before the first edit;
 * opening it again for the same playlist does nothing.
 */
object PlaylistEditSession {
    private var current: Playlist? = null

    fun open(playlist: Playlist?) {
        if (playlist == null || playlist === current) return
        current = playlist
        if (!playlist.isFetched) {
            playlist.prefetch()
        }
    }
}
