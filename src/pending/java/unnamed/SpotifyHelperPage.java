package unnamed;

import com.velrofen.heos.control.ui.media.spotify.HelperView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

/**
 * Page showing the Spotify helper view.
 */
public class SpotifyHelperPage extends BaseFragmentPage {
    public SpotifyHelperPage() {
        // Starts the page from its reset position each time it is created.
        resetPosition();
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.SPOTIFY_HELPER_TITLE);
    }

    public int getLayoutId() {
        return LayoutIds.SPOTIFY_HELPER_LAYOUT;
    }

    /**
     * Returns the Spotify helper view.
     * @return a <code>View</code> object representing the spotify helper page.
     */
    @Override
    public HelperView getView() {
        HelperView view = (HelperView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initialize(getLayoutId());
        return view;
    }
}
