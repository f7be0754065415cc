/*
 * Immutable track value whose fields default to empty and ArtworkState.LOADED.
 */
package unnamed

data class TrackState(
    val id: String = "", val thumbnailPath: List<String> = emptyList(), val artworkState: ArtworkState = ArtworkState.LOADED
)
