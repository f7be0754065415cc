package unnamed;

import com.velrofen.heos.control.ui.settings.sonyhires.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Sony Hi-Res's content screen (SonyHiResSource.createContentScreen): the Sony Hi-Res welcome, with
 * sign-in through the service's OAuth page.
 */
public class SectionScreen extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public SectionScreen(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.sonyHiResTitle);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSonyHiRes();
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.sonyHiResWelcome;
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
