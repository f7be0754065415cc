/*
 * Page that carries the playlist to rename and inflates the rename view for it; cancel drops the
 * playlist, so getPlaylist returns null afterwards.
 */
package unnamed;

import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.media.rdio.RenamePlaylistView;
import com.velrofen.heos.phone.AppResources;

public class RenamePlaylistDialog extends BaseFragmentPage {
    private Playlist playlist;

    public RenamePlaylistDialog(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void cancel() {
        playlist = null;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.rename_playlist);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.rename_playlist_view;
    }

    @Override
    public RenamePlaylistView getView() {
        // Each call inflates a new view with no parent, then calls initViews on it with the same
        // layout id.
        RenamePlaylistView rootView = (RenamePlaylistView) createLayoutInflater().inflate(getLayoutId(), null);
        rootView.initViews(getLayoutId());
        return rootView;
    }

    public Playlist getPlaylist() {
        return playlist;
    }
}
