package unnamed;

import com.velrofen.heos.control.ui.settings.amazon.AmazonServiceURLView;
import com.velrofen.heos.phone.AppResources;

/**
 * Amazon Music's service page (AmazonMusicService.getFragmentPage), opened by the service button
 * of its settings view (ConfigureServiceView): the Amazon service URL page, whose view asks the
 * service for its server-change URL and shows it. Titled with the service's name.
 */
public class FavoritesSource extends BaseFragmentPage {

    @Override
    public String getTitle() {
        ContentServiceWrapper service = ServiceProvider2.getAmazon();
        return service != null ? service.getName() : "";
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.amazonServiceUrlView;
    }

    @Override
    public AmazonServiceURLView getView() {
        AmazonServiceURLView view = (AmazonServiceURLView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
