package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;

/**
 * The Deezer action page of one track or album (its "more" menu), shown by TrackView, which builds
 * the rows from the media, the media now playing and the playlist the media was picked from.
 */
public class PlaylistView2 extends TrackFragment {

    public PlaylistView2(Media media) {
        super(media);
    }

    /**
     * The entry the player is playing, when the page was opened from now playing; otherwise null.
     */
    public Media getPlayingMedia() {
        return getPendingMedia();
    }

    public void setStreamEntry(MediaEntry streamEntry) {
        setPendingMedia(streamEntry);
    }

    /**
     * Whether the page may change the library or playlists; true unless a page says otherwise.
     */
    public boolean isEditable() {
        return true;
    }
}
