package unnamed

/**
 * The album screen of the phone's music (BrowseAlbumPage): the album header tile, whether the
 * tracks are loading, the error text of a failed load, and the track rows.
 */
data class BrowseAlbumUiState(
    val album: CollectionTileState = CollectionTileState(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val songs: List<SongRow> = emptyList()
)
