package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * What the account's playlists screen shows: the rows, whether the first load is running (no rows
 * yet), whether there are no playlists, and the list's scroll position (kept by the screen).
 */
data class PlaylistsState(
    val data: List<PlaylistUiData> = emptyList(),
    val isLoading: Boolean = true,
    val isEmpty: Boolean = false,
    val scrollState: LazyListState = LazyListState(),
)
