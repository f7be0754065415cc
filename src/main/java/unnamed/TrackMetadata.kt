package unnamed

import android.net.Uri
import com.velrelor.aios.aci.MediaEntry

/**
 * What the now-playing screen shows of the current track: its texts and artwork, the entries
 * playing, where they come from, and the loading flags. The view model replaces it with copies.
 */
data class TrackMetadata(
    val title: String = "",
    val album: String = "",
    val artist: String = "",
    val hdType: String = "",
    val albumArtUri: Uri? = null,
    val mediaEntry: MediaEntry? = null,
    val albumEntry: MediaEntry? = null,
    val origin: SourceType? = null,
    val subtitle: String? = null,
    val releaseDate: String? = null,
    val artistLabel: String? = null,
    val service: AbstractMusicService? = null,
    val ratingTitle: String? = null,
    val ratingSubtitle: String? = null,
    val isSeekable: Boolean = false,
    val duration: Int = 0,
    val isLoading: Boolean = false,
    val isBuffering: Boolean = false,
) {
    /**
     * The metadata slice of the track: its artwork.
     */
    val metadata: NowPlayingMetadata
        get() = NowPlayingMetadata(albumArtUri?.let { Artwork(it) })

    /**
     * The artwork address as text, or null when there is no artwork.
     */
    fun albumArtUrl(): String? = albumArtUri?.toString()
}

/**
 * Where the track plays from: its source type (the origin), or null when unknown.
 */
fun TrackMetadata.playbackInfo(): SourceType? = origin
