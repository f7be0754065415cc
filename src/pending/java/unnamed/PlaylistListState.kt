/*
 * Playlist list UI state; it starts out loading, with no tiles and scrolled to the top.
 */
package unnamed

data class State(
    val playlistStates: List<CollectionTileState> = emptyList(),
    val loading: Boolean = true,
    val isEmpty: Boolean = false,
    val lazyListState: LazyListState = LazyListState(0),
)
