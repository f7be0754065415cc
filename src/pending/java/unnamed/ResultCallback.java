package unnamed;

import com.velrelor.aios.aci.Metadata;

/**
 * A browse request that pages its items from the Amazon music service: subclasses issue the page request,
 * passing themselves as the observer; cancelling goes to the same service.
 */
public abstract class ResultCallback extends BrowseRequest {

    /**
     * Requests count items from start; returns the query id, or an error code.
     */
    protected abstract int requestItems(int start, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return requestItems(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        AmazonMusicService amazon = ServiceProvider2.getAmazon();
        if (amazon != null) {
            amazon.cancel(queryId);
        }
    }

    /**
     * The reference of the page to continue from, as the service's container calls take it.
     */
    protected Metadata getMetadata() {
        return getNextRef();
    }
}
