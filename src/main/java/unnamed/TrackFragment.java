/*
 * List item for a track that holds its media, plus a pending media and a playlist set later
 * through setters. cancel() drops all three before the base cancel runs. The title comes from the
 * held media.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.media.deezer.TrackView;
import com.velrofen.heos.phone.AppResources;

public class TrackFragment extends IndexedItemList {
    private Playlist playlist;
    private Media media;
    private Media pendingMedia;

    @Override
    public boolean isRemovable() {
        return true;
    }

    public TrackFragment(Media media) {
        super();
        this.media = media;
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.track_view;
    }

    @Override
    public Media getMedia() {
        return this.media;
    }

    public Media getPendingMedia() {
        return this.pendingMedia;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    @Override
    public TrackView getView() {
        // The view is inflated with no parent and then given the same layout id to set up its
        // child views.
        TrackView view = (TrackView)createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        // The references are cleared before super.cancel(), so nothing the base class triggers can
        // see the old media or playlist.
        this.media = null;
        this.pendingMedia = null;
        this.playlist = null;
        super.cancel();
    }

    public void setPendingMedia(Media media) {
        this.pendingMedia = media;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public String getTitle() {
        // Needs a non-null media, so it must not be called after cancel() or when the fragment was
        // built with null.
        return media.getTitle();
    }
}
