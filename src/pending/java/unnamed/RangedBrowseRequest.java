package unnamed;

/**
 * A browse request of the Qobuz service (StationSearchHandler): each page is fetched by
 * fetchRange(start, count), which returns the query id or an error code. Qobuz queries cannot be
 * cancelled on the service (QobuzService's own browse request cancels nothing either), so a
 * cancelled query's results are simply no longer wanted.
 */
public abstract class RangedBrowseRequest extends BrowseRequest {

    protected abstract int fetchRange(int start, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return fetchRange(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
    }
}
