package unnamed;

import com.velrofen.heos.control.ui.settings.ServiceWebSettings;

/**
 * The in-app OAuth sign-in page of SoundCloud (its welcome view opens it with the OAuth URL the
 * service returns): a service web page on that URL, which refreshes the user's data once the
 * service has been added. backEnabled is the sign-in state the welcome view had when it was
 * shown, passed on as whether Back may leave the page.
 */
public class OAuthWebPage extends ServiceWebSettings {

    public OAuthWebPage(boolean backEnabled, String url) {
        super(backEnabled, url);
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper service = getService();
        return service != null ? service.getName() : "";
    }

    @Override
    public ContentServiceWrapper getService() {
        return ServiceProvider2.getSoundCloud();
    }
}
