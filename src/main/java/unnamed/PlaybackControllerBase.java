package unnamed;

import com.velrelor.aios.aci.Playlist;

public abstract class PlaybackControllerBase extends BrowseRequest {
    public interface ControlState  extends BrowseRequest.BrowseListener {
        boolean isReady();
    }

    @Override
    public int getDefaultFlags() {
        return ContentRequests.getServiceVersion();
    }

    @Override
    protected void cancelQuery(int queryID) {
        ContentRequests.cancelRequest(queryID);
    }

    /**
     * Requests itemCount items from startItem, passing this request as the observer; returns the
     * query id, or an error code.
     */
    protected abstract int requestItems(int startItem, int itemCount);

    /**
     * The header of the list this request fills; none unless a request names one.
     */
    protected String getHeaderText() {
        return null;
    }

    @Override
    protected int sendRequest(int startIndex, int numItems) {
        return requestItems(startIndex, numItems);
    }

    public ControlState getQueueState() {
        return (ControlState) super.getListener();
    }

    @Override
    public ItemNode createPlaylistItem(Playlist playlist) {
        ItemNode fab = new PlaylistItem(playlist);
        fab.setSpanSize(getAddedCount());
        return fab;
    }

    @Override
    protected boolean isEnabled() {
        ControlState state = getQueueState();
        return state == null || !state.isReady();
    }
}
