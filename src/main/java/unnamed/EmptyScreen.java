package unnamed;

import com.velrofen.heos.control.ui.settings.awa.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * AWA's content screen (AwaBrowseSource.createContentScreen): the AWA welcome, shown while the
 * service is not enabled for the user; its view links the account when the app resumes from the
 * AWA sign-in page.
 */
public class EmptyScreen extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public EmptyScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.ColorIds2.awaTitle);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getAwa();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.awa_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
