/*
 * Page that holds one Track and builds a NewPlaylistView from a fixed layout resource, titled with
 * the new-playlist string. Calling cancel drops the track reference, so getTrack returns null
 * afterward.
 */
package unnamed;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.deezer.NewPlaylistView;
import com.velrofen.heos.phone.AppResources;

public class NewPlaylistPage extends BaseFragmentPage {
    private Track track;

    public NewPlaylistPage(Track track) {
        this.track = track;
    }

    @Override
    public void cancel() {
        track = null;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.new_playlist);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.new_playlist_view;
    }

    public Track getTrack() {
        return track;
    }

    @Override
    public NewPlaylistView getView() {
        // Each call inflates a fresh view with no parent, and the same layout id is then passed to
        // initViews.
        NewPlaylistView view = (NewPlaylistView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
