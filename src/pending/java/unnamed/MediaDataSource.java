package unnamed;

import com.velrelor.aios.aci.Genre;

/**
 * A browse request paged through MediaRequests (the current TIDAL service): subclasses issue the page
 * request, passing themselves as the observer. Genre rows come from createItem; getEmptyText is what
 * the list shows when nothing came back.
 */
public abstract class MediaDataSource extends BrowseRequest {

    /**
     * Requests count items from firstItem; returns the query id, or an error code.
     */
    protected abstract int requestPage(int firstItem, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return requestPage(startIndex, numItems);
    }

    @Override
    protected void cancelQuery(int queryId) {
        MediaRequests.cancelRequest(queryId);
    }

    @Override
    protected BindableItem createGenreItem(Genre genre) {
        return createItem(genre);
    }

    public ItemNode createItem(Genre item) {
        return new GenreItem(item);
    }

    protected String getEmptyText() {
        return "";
    }

    /**
     * Starts loading the first page.
     */
    public void load() {
        startRequest();
    }
}
