package unnamed;

import com.velrofen.heos.control.ui.settings.tunein.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * TuneIn's content screen (TuneInService.createContentScreen): the TuneIn welcome, for a user the
 * service is not enabled for. Its view sends the user to the TuneIn app to sign in, and its help
 * opens the TuneIn sign-in page with this page's flag (getPlayerState).
 */
public class PlayerViewModel extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public PlayerViewModel(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    /**
     * The flag the sign-in page opened from here is given (whether Back may leave it).
     */
    public boolean getPlayerState() {
        return isBackEnabled();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.kp);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getTuneIn();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.tunein_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
