package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.thisphone.playlists.PlaylistView;
import com.velrofen.heos.phone.R;

/**
 * Presenter of the phone's playlist list (This Phone > Playlists): its view, PlaylistView, lists the
 * playlists from getAdapter() and opens the songs of a tapped playlist.
 */
public class PlaylistsPage extends BaseFragmentPage {
    private final boolean playAllEnabled;
    private final Media.MediaType mediaType;
    private PlaylistAdapter adapter;

    public PlaylistsPage(boolean playAllEnabled, Media.MediaType mediaType) {
        this.playAllEnabled = playAllEnabled;
        this.mediaType = mediaType;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public boolean isPlayAllEnabled() {
        return playAllEnabled;
    }

    public Media.MediaType getMediaType() {
        return mediaType;
    }

    public int getLayoutId() {
        return R.layout.playlist_view;
    }

    @Override
    public BaseDataView getView() {
        PlaylistView view = (PlaylistView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    public PlaylistAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PlaylistAdapter(PlaylistRepository.getAllPlaylists(AppContext.get()), getLayoutId());
        }
        return adapter;
    }

    @Override
    public void cancel() {
        adapter = null;
        super.cancel();
    }
}
