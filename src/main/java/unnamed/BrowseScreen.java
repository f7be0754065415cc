package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * SoundCloud's browse screen (SoundCloudService.createBrowseScreen): one row per section of the
 * service's pager (SoundCloudHighlights), titled as the section; a row opens the section's page on
 * its own request, as the service's home sections do.
 */
public class BrowseScreen extends ItemListScreen {

    public BrowseScreen() {
        SoundCloudService service = ServiceProvider2.getSoundCloud();
        Pager pager = service != null ? service.createPager() : null;
        if (pager != null) {
            for (final Pager.Item section : pager.getItems()) {
                addItem(((MenuItem2) new MenuItem2(section.getTitle(), 0).setEndIconVisible(true)).setItemAction(new Runnable() {
                    @Override
                    public void run() {
                        Page page = section.buildAction(section.getBadge(), section.getTitle());
                        if (page != null) {
                            // A list page's first request is started as it is pushed (RadioBrowseScreen's sections do the same).
                            if (page instanceof com.velrofen.heos.control.ui.media.MediaListPresenter) {
                                ((com.velrofen.heos.control.ui.media.MediaListPresenter) page).getDataSource().startRequest();
                            }
                            ViewHandlerProvider.pushView(page);
                        }
                    }
                }));
            }
        }
    }

    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public String getTitle() {
        SoundCloudService service = ServiceProvider2.getSoundCloud();
        return service != null ? service.getName() : "";
    }
}
