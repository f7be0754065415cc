package unnamed

import android.net.Uri

/**
 * The metadata slice of the now-playing track, as the more-info screen binds it.
 */
data class NowPlayingMetadata(
    val artwork: Artwork? = null,
)

/**
 * Artwork of the now-playing track, by its address.
 */
data class Artwork(
    val uri: Uri,
)
