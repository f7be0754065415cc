package unnamed;

import com.velrofen.heos.control.ui.settings.deezer.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Deezer's content screen (DeezerContentService.createContentScreen): the Deezer welcome, for a
 * user the service is not enabled for; its view starts the Deezer OAuth sign-in.
 */
public class DeezerContentScreen extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public DeezerContentScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.deezer_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getDeezer();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.deezer_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
