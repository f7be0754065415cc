package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * A Tidal list loaded a page at a time: subclasses ask MediaRequests for one page with
 * loadItems, passing themselves as the observer. A data source bound to a playlist or an album
 * loads that media's items.
 */
public abstract class ContentDataSource extends PagedLoader {

    /**
     * Requests numItems items from startingIndex; returns the query id, or an error code.
     */
    protected abstract int loadItems(int startingIndex, int numItems);

    @Override
    protected int loadPage(int start, int count) {
        return loadItems(start, count);
    }

    /**
     * What the list shows when the source returned no items; nothing by default.
     */
    protected String getEmptyText() {
        return "";
    }

    /**
     * Lists are sortable unless a source says otherwise (a playlist keeps its own order).
     */
    protected boolean isSortable() {
        return true;
    }

    /**
     * True for the featured lists of a genre.
     */
    protected boolean isFeatured() {
        return false;
    }

    /**
     * Binds the source to the playlist or album it lists and starts loading its first page.
     */
    public void bindMedia(Media media) {
        startContainerRequest(media);
    }

    /**
     * Starts loading the first page.
     */
    public void start() {
        startRequest();
    }
}
