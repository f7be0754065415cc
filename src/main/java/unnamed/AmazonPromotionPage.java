/*
 * Fragment page for a promotion view: it reports a fixed type code, takes its title from a content
 * service when one is available, and inflates and initialises its view from the layout id that
 * getLayoutId() supplies.
 */
package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.wizard.amazonpromo.AmazonPromotionView;
import com.velrofen.heos.phone.AppResources;

public class AmazonPromotionPage extends BaseFragmentPage {

    @Override
    public int getType() {
        return 1024;
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper service = ServiceProvider2.getAmazon();
        // When ServiceProvider2 returns no service, the title falls back to a string resource.
        if (service != null)
            return service.getName();
        else
            return StringResources2.getString(AppResources.StringIds.amazonTitle);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.amazonPromotionView;
    }

    @Override
    public BaseDataView getView() {
        AmazonPromotionView view = (AmazonPromotionView) createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }
}
