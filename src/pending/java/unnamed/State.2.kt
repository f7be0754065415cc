package unnamed

/**
 * Defaults are the starting screen: not loading, no songs and no error.
 */
data class State(
    val albumState: CollectionTileState = CollectionTileState(),
    val isLoading: Boolean = false,
    val songList: List<SongItem> = emptyList(),
    val errorMsg: String? = null,
)
