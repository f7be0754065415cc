package unnamed

/**
 * The paged list behind a browse page: the callers' name for [BrowsePagingRequest] (constructed
 * from a ContentRequestSpec and an optional page size, as the marshals' createMediaPager does).
 */
typealias PagedData = BrowsePagingRequest
