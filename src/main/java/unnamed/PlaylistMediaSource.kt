package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Playlist

/**
 * Loads the media of a playlist for playback.
 */
interface PlaylistMediaSource {
    /**
     * Loads the given playlist for playback.
     *
     * @param playlist The playlist to load.
     */
    suspend fun loadPlaylistMedia(
        playlist: Playlist?,
        logTag: String,
        endpointLabel: String
    ): LoadResult<out Media>?
}
