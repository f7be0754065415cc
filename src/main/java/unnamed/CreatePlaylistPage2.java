/*
 * Page that holds one track while a playlist-creation view is shown. The track is given at
 * construction, read back through getTrack() and dropped by cancel(), after which getTrack()
 * returns null.
 */
package unnamed;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.juke.CreatePlaylistView;
import com.velrofen.heos.phone.AppResources;

public class CreatePlaylistPage2 extends BaseFragmentPage {

    /**
     * This is null after cancel(), so callers of getTrack() must handle null.
     */
    private Track track;

    public CreatePlaylistPage2(Track track) {
        this.track = track;
    }

    @Override
    public void cancel() {
        this.track = null;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(AppResources.StringIds.createPlaylistTitle);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.createPlaylistView;
    }

    public Track getTrack() {
        return track;
    }

    @Override
    public CreatePlaylistView getView() {
        CreatePlaylistView view = (CreatePlaylistView) createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }
}
