package unnamed;

import com.velrofen.heos.control.ui.settings.soundcloud.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * SoundCloud's content screen (SoundCloudService.createContentScreen): the SoundCloud welcome, for
 * a user the service is not enabled for; its view starts the OAuth sign-in in an OAuthWebPage.
 */
public class ContentScreen extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public ContentScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.soundcloud_welcome_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSoundCloud();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.soundcloud_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
