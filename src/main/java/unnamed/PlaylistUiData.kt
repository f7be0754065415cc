package unnamed

/**
 * One row of the account's playlists list: the playlist's id and name, its position, its artwork
 * (paths and load state, and the placeholder colour meanwhile), and whether the row is
 * selected, can be dragged to reorder, and is the playlist now playing.
 */
data class PlaylistUiData(
    val id: String = "",
    val name: String = "",
    val index: Int = 0,
    val image: List<String> = emptyList(),
    val artworkState: ArtworkState = ArtworkState.LOADING,
    val placeholderColorRes: Int = 0,
    val isSelected: Boolean = false,
    val isReorderable: Boolean = false,
    val isPlaying: Boolean = false,
)

/** The row for a playlist's browse item: its stable id and name; the artwork is still to load. */
fun BrowseItem.toPlaylistUiData(): PlaylistUiData = PlaylistUiData(
    id = stableId ?: "",
    name = primaryText ?: "",
)
