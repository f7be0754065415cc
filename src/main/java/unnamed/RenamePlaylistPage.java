/*
 * Page that hosts the rename-playlist screen for one Playlist: it keeps the playlist passed at
 * construction for the view to read through getPlaylist, and inflates a RenamePlaylistView from
 * its layout id.
 */
package unnamed;

import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.media.deezer.RenamePlaylistView;
import com.velrofen.heos.phone.AppResources;

public class RenamePlaylistPage extends BaseFragmentPage {
    private Playlist playlist;

    public RenamePlaylistPage(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void cancel() {
        // Dropping the reference on cancel means getPlaylist returns null from then on.
        this.playlist = null;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(AppResources.string.rename_playlist);
    }

    public int getLayoutId() {
        return AppResources.layout.rename_playlist_view;
    }

    public Playlist getPlaylist() {
        return this.playlist;
    }

    @Override
    public RenamePlaylistView getView() {
        RenamePlaylistView inflate = (RenamePlaylistView) createLayoutInflater().inflate(getLayoutId(), null);
        inflate.initViews(getLayoutId());
        return inflate;
    }
}
