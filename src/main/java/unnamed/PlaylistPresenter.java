package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Track;

/**
 * TIDAL's create-playlist page for a track (tidal SelectPlayListView hands it to
 * AddToPlaylistFragment, which shows a CreatePlaylistPage): its media is the track the new
 * playlist gets, and close runs the action the dialog left (the dialog closes).
 */
public class PlaylistPresenter extends CreatePlaylistPage {

    public PlaylistPresenter(Track track) {
        super(track);
    }

    @Override
    public Media getMedia() {
        return getTrack();
    }

    public void close() {
        runPendingAction();
    }
}
