package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.media.deezer.TrackView;
import com.velrofen.heos.phone.AppResources;

/**
 * The Deezer action page of one track or album (its "more" menu), shown by TrackView, which builds
 * the rows from the media, the media now playing and the playlist the media was picked from.
 */
public class PlaylistView2 extends IndexedItemList {
    private final Media media;
    private MediaEntry streamEntry;
    private Playlist playlist;

    public PlaylistView2(Media media) {
        this.media = media;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    /**
     * The entry the player is playing, when the page was opened from now playing; otherwise null.
     */
    public MediaEntry getPlayingMedia() {
        return streamEntry;
    }

    public void setStreamEntry(MediaEntry streamEntry) {
        this.streamEntry = streamEntry;
    }

    /**
     * The user playlist the media was picked from, or null; its tracks can be removed from it.
     */
    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * Whether the page may change the library or playlists; true unless a page says otherwise.
     */
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getTitle() {
        return media != null ? media.getTitle() : "";
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.track_view;
    }

    @Override
    public TrackView getView() {
        TrackView view = (TrackView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
