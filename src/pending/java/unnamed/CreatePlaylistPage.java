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
        CreatePlaylistView createPlaylist = (CreatePlaylistView)getInflater().inflate(getLayoutId(), null);
        createPlaylist.initViews(getLayoutId());
        return createPlaylist;
    }
}
