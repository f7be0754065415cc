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
        ContentRequests.cancel(queryID);
    }

    public ControlState getQueueState() {
        return (ControlState) super.getListener();
    }

    @Override
    public ItemNode createPlaylistItem(Playlist playlist) {
        ItemNode fab = new NowPlayingController(playlist);
        fab.setSpanSize(getAddedCount());
        return fab;
    }

    @Override
    protected boolean isEnabled() {
        ControlState state = getQueueState();
        return state == null || !state.isReady();
    }
}
