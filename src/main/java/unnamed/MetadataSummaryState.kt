/*
 * Holds the track metadata shown for current playback and derives display text and visibility
 * flags from it once, at construction, so every copy recomputes them.
 */
package unnamed

import android.net.Uri
import com.velrofen.heos.phone.AppResources

/**
 * Metadata summary of the current track.
 */
data class MetadataSummaryState(
    val trackTitle: String = StringResources.getString(AppResources.StringIds.defaultTrackTitle),
    val trackNameVisible: Boolean = true,
    val artist: String = "",
    val station: String = "",
    val albumName: String = "",
    val albumArtUri: Uri? = null,
    val qualityBadge: Int? = null,
    val showAlbumName: Boolean = false,
    val loading: Boolean = false
) {
    /**
     * While loading, the localized loading label replaces the summary; otherwise artist "A" with
     * station "" gives "A", both set gives "A - S", and both empty gives "".
     */
    val summaryText: String = if (loading) StringResources.getString(AppResources.StringIds.loadingLabel) else {
        when {
            artist.isEmpty() -> station
            station.isEmpty() -> artist
            else -> "$artist - $station"
        }
    }
    val artistDisplay: String = if (loading) StringResources.getString(AppResources.StringIds.loadingLabel) else artist
    val hasTitle: Boolean = !trackTitle.isBlank()
    /**
     * While loading, this is true whenever the loading label is non-blank, even if artist is
     * empty.
     */
    val hasArtistText: Boolean = !artist.isBlank() || !artistDisplay.isBlank()
    val hasStation: Boolean = !station.isBlank()
    val hasSummary: Boolean = !summaryText.isBlank()
    val hasQualityBadge: Boolean = qualityBadge != null
}
