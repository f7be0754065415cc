package unnamed;

import com.velrofen.heos.control.ui.settings.napster.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Napster's content screen (NapsterBrowseSource.createContentScreen): the Napster welcome, for a
 * user the service is not linked for; its view (napster WelcomeView) opens the Napster sign-in
 * and help pages for this page's service.
 */
public class NapsterWelcomeScreen extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public NapsterWelcomeScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.napster_welcome_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getNapster();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.napster_welcome; // its own layout, rooted in napster WelcomeView
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
