package unnamed

/**
 * What a [BrowsePagingRequest] holds: the items loaded so far and how far loading has got
 * (IDLE before the first request, LOADING, then PARTIAL or COMPLETED).
 */
data class PagingState(
    val items: List<BrowseItem> = emptyList(),
    val state: LoadState = LoadState.IDLE
)
