package unnamed;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.rdio.CreatePlaylistView;
import com.velrofen.heos.phone.R;

public class CreatePlaylistPage extends BaseFragmentPage {
    private Track track;

    public CreatePlaylistPage(Track track_) {
        super();
        track = track_;
    }

    @Override
    public void cancel() {
        track = null;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(
            R.string.create_playlist);
    }

    public int getLayoutId() {
        return R.layout.create_playlist_view;
    }

    public Track getTrack() {
        return track;
    }

    @Override
    public CreatePlaylistView getView() {
        CreatePlaylistView createPlaylist = (CreatePlaylistView)createLayoutInflater().inflate(getLayoutId(), null);
        createPlaylist.initViews(getLayoutId());
        return createPlaylist;
    }

    private Runnable pendingAction;

    /**
     * The data the page's view is given: the track the new playlist starts from.
     */
    public Track getData() {
        return track;
    }

    /**
     * Sets what runs once the playlist is created (a hosting dialog closes itself with it).
     */
    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    /**
     * Runs the pending action once, if one is set; its view calls this after the playlist is
     * created.
     */
    public void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
}
