package unnamed;

/**
 * A browse request that pages its items from the Ximalaya service: subclasses issue the range request,
 * passing themselves as the observer; cancelling goes to the same service. It is one of the Ximalaya
 * requests BrowseXimalayaView takes (FilterableRequest: the filter flag, the service's error base).
 */
public abstract class ItemRequest extends FilterableRequest {

    /**
     * Requests limit items from offset; returns the query id, or an error code.
     */
    protected abstract int loadRange(int offset, int limit);

    @Override
    protected int fetch(int offset, int count) {
        return loadRange(offset, count);
    }
}
