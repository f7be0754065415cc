package unnamed;

/**
 * Browse request that loads its list a page at a time: subclasses say how one page is requested
 * (loadPage returns the query id or an error code). Queries are cancelled through MediaRequests'
 * current service.
 */
public abstract class PagedLoader extends BrowseRequest {

    protected abstract int loadPage(int start, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return loadPage(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        MediaRequests.cancelRequest(queryId);
    }
}
