package unnamed

/**
 * One row of a media list screen (recents): the id of the browse item it shows, its title, the
 * line below it and the type label ("Track", "Station" ...), its place in the list, the artwork
 * (paths and load state, and the placeholder shown meanwhile), and whether the row is selected,
 * can be played and can be opened, and whether swiping it aside (to remove it) is off.
 */
data class MediaItem(
    val id: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val typeLabel: String = "",
    val order: Double = 0.0,
    val thumbnailPath: List<String> = emptyList(),
    val artworkState: ArtworkState = ArtworkState.LOADING,
    val placeholderRes: Int = 0,
    val isSelected: Boolean = false,
    val isPlayable: Boolean = false,
    val isBrowsable: Boolean = false,
    val isSwipeDisabled: Boolean = false,
)

/**
 * The row for a browse item: its stable id, its title (the primary text) and the second line
 * of its texts as the subtitle; the artwork is still to be loaded.
 */
fun BrowseItem.toMediaItem(): MediaItem = MediaItem(
    id = stableId ?: "",
    title = primaryText ?: "",
    subtitle = textInfo?.secondLine,
)
