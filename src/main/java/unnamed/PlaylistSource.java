package unnamed;

import com.velrofen.heos.control.ui.settings.amazon.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Amazon Music's content screen (AmazonMusicService.createContentScreen): the Amazon welcome, for
 * a user the service is not enabled for. hasHeader is the flag createContentScreen is given (as
 * the other services' welcome pages take it, whether Back may leave the page); swapScreens is
 * Amazon's screen switch, which the welcome view reads as isServiceOffline to show the
 * service's show/hide toggle.
 */
public class PlaylistSource extends InputErrorHandler {

    private final boolean swapScreens;

    public PlaylistSource(boolean hasHeader, boolean swapScreens) {
        setBackEnabled(hasHeader);
        this.swapScreens = swapScreens;
    }

    public boolean isServiceOffline() {
        return swapScreens;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.amazon_welcome_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getAmazon();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.amazon_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
