package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * The tracks of a Deezer library playlist (deezer PlayListView opens it from a library playlist
 * row), asked of the Deezer service as BrowseDeezerView's playlist pages ask them, under the
 * playlist's title.
 */
public class PlaylistDetailPage extends MediaListPresenter {

    private final Playlist playlist;

    public PlaylistDetailPage(final Playlist playlist) {
        super(new LoaderBase() {
            @Override
            protected int loadPage(int start, int count) {
                DeezerContentService service = ServiceProvider2.getDeezer();
                return service != null ? service.getPlaylistTracks(start, count, this, playlist)
                        : Status.Result.INVALID_NULL_ARG.getCode();
            }
        });
        this.playlist = playlist;
        getDataSource().startRequest();
    }

    @Override
    public Media getMedia() {
        return playlist;
    }

    @Override
    public String getTitle() {
        return playlist.getTitle();
    }
}
