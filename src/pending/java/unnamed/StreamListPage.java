package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * Rdio's list of stream qualities of the current track, filled by the fetcher the menu starts; each
 * row carries its stream id (ViewIds.streamId).
 */
public class StreamListPage extends MediaListPresenter {

    public StreamListPage(BrowseRequest fetcher) {
        super(fetcher);
    }
}
