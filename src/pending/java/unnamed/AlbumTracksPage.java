package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * The tracks of one album, loaded by the given request; the album is the list's parent, so the
 * title, the play-all header and the album track rows come from it.
 */
public class AlbumTracksPage extends MediaListPresenter {
    private final Album album;

    public AlbumTracksPage(BrowseRequest request, Album album) {
        super(request);
        this.album = album;
    }

    @Override
    public Media getParentMedia() {
        return album;
    }
}
