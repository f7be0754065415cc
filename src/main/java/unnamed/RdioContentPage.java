package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * Rdio's content screen (RdioMusicService.createContentScreen): the Rdio welcome, for a user the
 * service is not linked for. A WelcomePage (welcome_view, rooted in rdio WelcomeView,
 * whose OAuth step casts its presenter to WelcomePage) for the Rdio service.
 */
public class RdioContentPage extends WelcomePage {

    public RdioContentPage(boolean backEnabled) {
        super(backEnabled);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.rdio_welcome_title);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.welcome_view;
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getRdio();
    }
}
