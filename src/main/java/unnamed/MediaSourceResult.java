package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * A list page over a browse request opened from a track's options (the artist's tracks,
 * playlists, followings, related artists). It is shown in the list mode of the page that opened
 * it: the mode is the page's index, which its view reads as its source id.
 */
public class MediaSourceResult extends MediaListPresenter {

    private int listMode;

    private int defaultSort;

    public MediaSourceResult(BrowseRequest request) {
        super(request);
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * The sort option (its id) the list starts in.
     */
    public void setDefaultSort(int sortId) {
        this.defaultSort = sortId;
    }

    @Override
    public int getIndex() {
        return listMode;
    }
}
