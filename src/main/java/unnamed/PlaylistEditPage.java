package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.media.juke.RenamePlaylistView;
import com.velrofen.heos.phone.AppResources;

/**
 * The playlist editor of BrowseJukeView (a playlist tapped in edit mode): the rename page of
 * RenamePlaylistView for that playlist.
 */
public class PlaylistEditPage extends RenamePlaylistDataSet {

    private final Playlist playlist;

    public PlaylistEditPage(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public Media getTrack() {
        return playlist;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.rename_playlist);
    }

    @Override
    public RenamePlaylistView getView() {
        RenamePlaylistView view = (RenamePlaylistView) createLayoutInflater().inflate(AppResources.LayoutIds.jukeRenamePlaylistView, null);
        view.initViews(AppResources.LayoutIds.jukeRenamePlaylistView);
        return view;
    }
}
