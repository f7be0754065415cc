package unnamed;

/**
 * A browse request over one of the iHeartRadio service's lists (the tracks of a show): each page
 * is asked for with loadPage(start, count), which returns the query id or an error status;
 * cancelling goes to the iHeartRadio service.
 */
public abstract class ShowResultLoader extends BrowseRequest {

    /**
     * Requests count items from start, with this loader as the observer.
     */
    protected abstract int loadPage(int start, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return loadPage(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        // Nothing to cancel when the service is gone.
        IHeartRadioSource service = ServiceProvider2.getIHeart();
        if (service != null) {
            service.cancel(queryId);
        }
    }
}
