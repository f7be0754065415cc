package unnamed;

import com.velrofen.heos.control.ui.settings.tidal.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * TIDAL's content screen (TidalSource.createContentScreen): the TIDAL welcome, for a user the
 * service is not enabled for; its view offers the sign-up and the OAuth sign-in.
 */
public class TidalEntryPage extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public TidalEntryPage(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.tidal_welcome_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getTidal();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.tidalWelcomeView;
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
