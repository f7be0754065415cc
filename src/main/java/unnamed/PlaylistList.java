package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * The account's playlists, the data set of the classic PlaylistsView: the rows its request
 * loads; a long press on one deletes it.
 */
public class PlaylistList extends MediaListPresenter {

    public PlaylistList(BrowseRequest request) {
        super(request);
    }

    /** The request has loaded everything and found no playlist. */
    public boolean isEmptyResult() {
        return isAllLoaded() && hasNoItems();
    }

    public BindableItem getItemAt(int position) {
        return getItem(position);
    }
}
