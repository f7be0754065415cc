package unnamed

/**
 * The user's favourite stations as the favourites repository last fetched them, and whether
 * that fetch is still running.
 */
data class FavoritesState(
    val items: List<ImageDataItem> = emptyList(),
    val status: FetchStatus = FetchStatus.LOADING,
)
