package unnamed

/**
 * What the search content (SearchUi's Search) shows below the service chips: nothing, a prompt for
 * an empty search, the search running, its results (data: the services' results, a List<Service2>)
 * or the search history.
 */
sealed class SearchState {
    object Idle : SearchState()
    object Empty : SearchState()
    object Searching : SearchState()
    data class Results(val data: Any?) : SearchState()
    data class History(val items: List<HistoryItem>) : SearchState()
}

/** One service's search results: its categories, or its loading or error state. */
data class Service2(
    val id: String,
    val title: String,
    val categories: List<Category> = emptyList(),
    val loadState: LoadState = LoadState.Done,
) {
    val isLoading: Boolean
        get() = loadState is LoadState.Loading
}

/** One category of a service's results: its tiles, whether it has more, and its load state. */
data class Category(
    val id: String,
    val name: String,
    val tiles: List<CollectionTileState> = emptyList(),
    val hasMore: Boolean = false,
    val loadState: LoadState = LoadState.Done,
) {
    val isLoading: Boolean
        get() = loadState is LoadState.Loading
}

/** A search that found nothing (shown as "no results" rather than as an error). */
class NoResultsException : Exception("No results")
