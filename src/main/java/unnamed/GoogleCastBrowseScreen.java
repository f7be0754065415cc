package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

/**
 * The Google Cast page: the cast-enabled apps the Google Cast service lists. Its view is
 * GoogleCastRootView, which opens a tapped app (or its store page).
 *
 * GoogleCastSource.resolvePage names the page createBrowseScreen returns
 * a GoogleCastBrowseScreen (a MediaListPresenter over the service's request).
 */
public class GoogleCastBrowseScreen extends MediaListPresenter {

    public GoogleCastBrowseScreen(BrowseRequest request) {
        super(request);
    }

    @Override
    public int getLayoutId() {
        return R.layout.google_cast_root_view;
    }
}
