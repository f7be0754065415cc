package unnamed;

import com.velrofen.heos.control.ui.settings.qqmusic.WelcomeView;
import com.velrofen.heos.phone.AppResources;

/**
 * QQ Music's content screen (QqMusicHelper.createContentScreen): the QQ Music welcome, for a user
 * the service is not enabled for.
 */
public class QqMusicContentPage extends InputErrorHandler {

    /**
     * backEnabled is the flag createContentScreen is given.
     */
    public QqMusicContentPage(boolean backEnabled) {
        setBackEnabled(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.qqmusic_welcome_title);
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getQq();
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.R.layout.qqmusic_welcome; // its own welcome layout (welcome_view is WelcomePage's)
    }

    @Override
    public WelcomeView getView() {
        WelcomeView view = (WelcomeView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
