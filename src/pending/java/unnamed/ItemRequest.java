package unnamed;

/**
 * A browse request that pages its items from the Ximalaya service: subclasses issue the range request,
 * passing themselves as the observer; cancelling goes to the same service.
 */
public abstract class ItemRequest extends BrowseRequest {

    /**
     * Requests limit items from offset; returns the query id, or an error code.
     */
    protected abstract int loadRange(int offset, int limit);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return loadRange(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
        if (ximalaya != null) {
            ximalaya.cancel(queryId);
        }
    }
}
