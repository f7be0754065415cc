package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * What the track list details page shows: whether its content is loading, the header for the
 * container itself, the track tiles, the actions on the whole container, whether the header's
 * subtitle row is shown, and whether more tracks are loading below the ones shown.
 */
data class TrackListUiState(
    val contentState: ContentState = ContentState.Loading(),
    val header: Header = Header(),
    val tiles: List<CollectionTileState> = emptyList(),
    val events: List<DataAction> = emptyList(),
    val showsSubtitle: Boolean = false,
    val isLoadingMore: Boolean = false,
) {
    /**
     * The container's own tile with its subtitle, and whether it is in the user's library, with
     * the icon for that.
     */
    data class Header(
        val tile: CollectionTileState = CollectionTileState(),
        val subtitle: String = "",
        val isInLibrary: Boolean = false,
        val libraryIcon: Int = AppResources.Library.notInLibrary,
    )
}
