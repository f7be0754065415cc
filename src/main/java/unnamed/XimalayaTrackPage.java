/*
 * Page in an indexed item list that holds a media item and, once set, an album, and inflates the
 * track layout as its view. The album is not a constructor argument and only arrives through
 * setAlbum. The showTitle flag chosen at construction decides whether the title is the string
 * resource or empty.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.ximalya.XimalayaTrackView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * A page containing a {@link XimalayaTrackView}.
 */
public class XimalayaTrackPage extends IndexedItemList {
    private Media media;
    /**
     * Stays null until setAlbum is called.
     */
    private Album album = null;
    private boolean showTitle;

    public XimalayaTrackPage(Media media, boolean showTitle) {
        this.media = media;
        this.showTitle = showTitle;
    }

    public int getLayoutId() {
        return LayoutIds.XIMALAYA_TRACK_LAYOUT;
    }

    public Media getMedia() {
        return media;
    }

    public Album getAlbum() { return album; }

    @Override
    public XimalayaTrackView getView() {
        // The cast needs the layout's root to be a XimalayaTrackView.
        XimalayaTrackView view = (XimalayaTrackView) createLayoutInflater().inflate(
                getLayoutId(),
                null);
        view.initViews(getLayoutId());
        return view;
    }

    public boolean isShowTitle() { return showTitle; }

    /**
     * True once the page has the track's album (setAlbum); XimalayaTrackView then lays the page
     * out vertically, without a menu button.
     */
    public boolean isAlbumBased() { return album != null; }

    /**
     * Passing null makes isAlbumBased false again.
     */
    public void setAlbum(Album album) { this.album = album; }

    /**
     * Returns true whatever the media or album.
     */
    public boolean isPlayable() {
        return true;
    }

    @Override
    public String getTitle() {
        // A hidden title is the empty string, not null.
        return showTitle ? StringResources.getString(StringIds.XIMALAYA_TITLE) : "";
    }
}
