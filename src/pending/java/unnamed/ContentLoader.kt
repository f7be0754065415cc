package unnamed

/**
 * A browse request over one of the Tidal service's lists: each page is asked for with
 * request(start, count), which returns the query id or an error status; cancelling goes to the
 * Tidal service. A loader that does not support paging stops after its first page.
 */
abstract class ContentLoader : BrowseRequest() {

    /**
     * Requests count items from start, with this loader as the observer.
     */
    protected abstract fun request(start: Int, count: Int): Int

    /**
     * Whether further pages are requested after the first one.
     */
    open fun supportsPaging(): Boolean = false

    /**
     * Whether the list may be loaded again from its start.
     */
    open fun supportsRefresh(): Boolean = false

    /**
     * The text for an empty result, or null for the list's default.
     */
    protected open fun getEmptyMessage(): String? = null

    override fun sendRequest(startIndex: Int, numItems: Int): Int {
        return request(startIndex, numItems)
    }

    override fun cancelQuery(queryId: Int) {
        ServiceProvider2.getTidal()?.cancel(queryId)
    }

    override fun hasMoreResults(): Boolean {
        return supportsPaging() && super.hasMoreResults()
    }
}
