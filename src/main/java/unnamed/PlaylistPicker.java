package unnamed;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.MediaListPresenter;

/**
 * The page that lists the user's playlists so that one track can be added to one of them: the
 * given request loads the playlists, the track is the one to add (its view adds it to the clicked
 * playlist), and the view id names the picker view it is shown in.
 */
public class PlaylistPicker extends MediaListPresenter {
    private Track track;
    private int viewId;

    public PlaylistPicker(BrowseRequest loader) {
        super(loader);
    }

    /** The track to add to the picked playlist. */
    public void setTrack(Track track) {
        this.track = track;
    }

    public Track getTrack() {
        return track;
    }

    /** Whether a track is waiting to be added (the picker was opened from a track's menu). */
    public boolean hasTrack() {
        return track != null;
    }

    /** Browsing the library's playlists (no track to add): a playlist row opens its tracks. */
    public boolean isLibraryMode() {
        return track == null;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
