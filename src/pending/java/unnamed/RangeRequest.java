package unnamed;

/**
 * A browse request of the Ximalaya service: each page is fetched by fetchRange, and a pending
 * query is cancelled on the service, if it is still there.
 */
public abstract class RangeRequest extends BrowseRequest {

    protected abstract int fetchRange(int start, int range);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return fetchRange(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        XimalayaHelper helper = ServiceProvider2.getXimalaya();
        if (helper != null) {
            helper.cancel(queryId);
        }
    }
}
