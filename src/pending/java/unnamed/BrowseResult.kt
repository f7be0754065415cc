package unnamed

/**
 * A paged list's items and load state: TrackListDetailsPage's name for [PagingState]
 * (`BrowseResult(emptyList(), LoadState.LOADING)`, read from the pager's state flow).
 */
typealias BrowseResult = PagingState
