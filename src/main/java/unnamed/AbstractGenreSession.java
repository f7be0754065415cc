package unnamed;

import com.velrelor.aios.aci.Genre;

public abstract class AbstractGenreSession extends BrowseRequest
{
    @Override
    public int getDefaultFlags() {
        // Negative default flag value passed to the browse request.
        return -150000;
    }

    @Override
    protected void cancelQuery(int flags) {
        ContentServiceWrapper service = ServiceProvider2.getMoodMix();
        if (service != null) {
            service.cancel(flags);
        }
    }

    /**
     * Requests count items from start, passing this session as the observer; returns the query
     * id, or an error code.
     */
    protected abstract int requestItems(int start, int count);

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return requestItems(startIndex, numItems);
    }

    @Override
    protected boolean isPartialAllowed() {
        return true;
    }

    @Override
    public ItemNode createGenreItem(Genre genre) {
        // Every genre item shows its end icon.
        ItemNode task = new GenreTask(genre);
        task.setEndIconVisible(true);
        return task;
    }

    /**
     * The title of the list this session loads (the page showing it takes it as its own); null
     * when the session gives none.
     */
    protected String getTitle() {
        return null;
    }
}
