package unnamed;

import com.velrofen.heos.control.ui.settings.ConfigureServiceView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.AppResources;

/**
 * Settings page of one music service (the page ContentServiceWrapper.createNowPlayingScreen
 * gives for services without a screen of their own): its view ConfigureServiceView shows the
 * signed-in user, removes the service, and links to the service's app when showServiceLink.
 */
public class InfoPanel extends SettingsPage {
    private final ContentServiceWrapper service;
    private final boolean showServiceLink;
    private boolean removing;

    public InfoPanel(ContentServiceWrapper service) {
        this(service, true);
    }

    public InfoPanel(ContentServiceWrapper service, boolean showServiceLink) {
        this.service = service;
        this.showServiceLink = showServiceLink;
    }

    public ContentServiceWrapper getService() {
        return service;
    }

    /** Set while the service is being removed from the account. */
    public void markRemoving() {
        removing = true;
    }

    public boolean canShowService() {
        return showServiceLink;
    }

    @Override
    public String getTitle() {
        return service != null ? service.getName() : "";
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.configureServiceView;
    }

    @Override
    public ConfigureServiceView createView() {
        ConfigureServiceView view = (ConfigureServiceView) getInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
